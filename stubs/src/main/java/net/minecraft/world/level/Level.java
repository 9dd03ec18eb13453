// Stand-in for Minecraft's Level: a dimension with its game time and biomes laid out in boxes.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<BoundingBox, ResourceKey<Biome>> biomes = new LinkedHashMap<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void tick() {
        gameTime++;
    }

    /** The biome of the last box set over the position, plains elsewhere. */
    public Holder<Biome> getBiome(BlockPos pos) {
        // Biomes here come only from boxes given to setBiome, with plains elsewhere, while
        // Minecraft reads the biome stored in the chunk at the position.
        ResourceKey<Biome> biome = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace("plains"));
        for (Map.Entry<BoundingBox, ResourceKey<Biome>> e : biomes.entrySet()) {
            if (e.getKey().isInside(pos)) {
                biome = e.getValue();
            }
        }
        return Holder.of(biome, new Biome());
    }

    public void setBiome(BoundingBox box, ResourceKey<Biome> biome) {
        biomes.put(box, biome);
    }
}
