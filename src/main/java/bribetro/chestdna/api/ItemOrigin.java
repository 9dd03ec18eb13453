/*
 * Records where an item came from: a required source id, optional place and finder fields, and a
 * time that defaults to 0. CODEC serializes it with only the source required, and STREAM_CODEC
 * reuses that codec for network transfer. Builder assembles new origins, and toBuilder() copies an
 * existing one for editing. equals and hashCode read the global config on every call, so whether
 * two origins are equal depends on ignoreOriginForStacking at that moment.
 */
package bribetro.chestdna.api;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

import bribetro.chestdna.ChestDNAConfig;

/** Where an item came from: its source plus optional place, time and discoverer. */
public record ItemOrigin(
        Identifier source,
        Optional<Identifier> detail,
        Optional<Identifier> dimension,
        Optional<BlockPos> pos,
        Optional<Identifier> biome,
        Optional<Identifier> structure,
        long time,
        Optional<String> discoverer) {

    /**
     * Only source is required; each absent optional key decodes to Optional.empty(), and a missing
     * time decodes as 0L, the same default the Builder starts with. The order of fields in group()
     * must match the record's constructor order because apply() passes them positionally to
     * ItemOrigin::new.
     */
    public static final Codec<ItemOrigin> CODEC =
            RecordCodecBuilder.create(
                    i ->
                            i.group(
                                            Identifier.CODEC
                                                    .fieldOf("source")
                                                    .forGetter(ItemOrigin::source),
                                            Identifier.CODEC
                                                    .optionalFieldOf("detail")
                                                    .forGetter(ItemOrigin::detail),
                                            Identifier.CODEC
                                                    .optionalFieldOf("dimension")
                                                    .forGetter(ItemOrigin::dimension),
                                            BlockPos.CODEC
                                                    .optionalFieldOf("pos")
                                                    .forGetter(ItemOrigin::pos),
                                            Identifier.CODEC
                                                    .optionalFieldOf("biome")
                                                    .forGetter(ItemOrigin::biome),
                                            Identifier.CODEC
                                                    .optionalFieldOf("structure")
                                                    .forGetter(ItemOrigin::structure),
                                            Codec.LONG
                                                    .optionalFieldOf("time", 0L)
                                                    .forGetter(ItemOrigin::time),
                                            Codec.STRING
                                                    .optionalFieldOf("discoverer")
                                                    .forGetter(ItemOrigin::discoverer))
                                    .apply(i, ItemOrigin::new));

    /**
     * The network form is derived from CODEC rather than written field by field, so adding a field
     * to CODEC changes the wire format too.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemOrigin> STREAM_CODEC =
            ByteBufCodecs.fromCodec(CODEC).cast();

    /**
     * Looks the source id up in ChestDNARegistry on every call; the type is not cached on the
     * record.
     */
    public OriginSourceType sourceType() {
        return ChestDNARegistry.getOrUnknown(source);
    }

    /**
     * Tier is never stored; it always follows from the resolved source type.
     */
    public OriginTier tier() {
        return sourceType().tier();
    }

    public ItemOrigin withSource(Identifier newSource) {
        return new ItemOrigin(
                newSource, detail, dimension, pos, biome, structure, time, discoverer);
    }

    public static Builder builder(Identifier source) {
        return new Builder(source);
    }

    public static Builder builder(OriginSourceType source) {
        return new Builder(source.id());
    }

    /**
     * Seeds a Builder with every current field so a caller can change a few and build() a modified
     * copy; the source cannot be changed this way because the Builder keeps it final.
     */
    public Builder toBuilder() {
        Builder builder = new Builder(source);
        builder.detail = detail;
        builder.dimension = dimension;
        builder.pos = pos;
        builder.biome = biome;
        builder.structure = structure;
        builder.time = time;
        builder.discoverer = discoverer;

        return builder;
    }

    public static final class Builder {

        private final Identifier source;

        /**
         * Optional fields start empty and time starts at 0, matching what CODEC decodes when those
         * keys are missing.
         */
        private Optional<Identifier> detail = Optional.empty();

        private Optional<Identifier> dimension = Optional.empty();

        private Optional<BlockPos> pos = Optional.empty();

        private Optional<Identifier> biome = Optional.empty();

        private Optional<Identifier> structure = Optional.empty();

        private long time;

        private Optional<String> discoverer = Optional.empty();

        private Builder(Identifier source) {
            this.source = source;
        }

        public Builder detail(Identifier value) {
            // Passing null clears the field to empty instead of storing null, so Builder-made
            // origins never hold a null Optional.
            this.detail = Optional.ofNullable(value);
            return this;
        }

        public Builder dimension(Identifier value) {
            this.dimension = Optional.ofNullable(value);
            return this;
        }

        public Builder pos(BlockPos value) {
            // A mutable position is copied with immutable(), so later moves of the caller's
            // BlockPos do not alter the origin.
            this.pos = Optional.ofNullable(value == null ? null : value.immutable());
            return this;
        }

        public Builder biome(Identifier value) {
            this.biome = Optional.ofNullable(value);
            return this;
        }

        public Builder structure(Identifier value) {
            this.structure = Optional.ofNullable(value);
            return this;
        }

        public Builder time(long value) {
            this.time = value;
            return this;
        }

        public Builder discoverer(String value) {
            this.discoverer = Optional.ofNullable(value);
            return this;
        }

        public ItemOrigin build() {
            return new ItemOrigin(
                    source, detail, dimension, pos, biome, structure, time, discoverer);
        }
    }

    // With ignoreOriginForStacking set, all origins compare equal so stamped items still stack.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ItemOrigin other)) {
            return false;
        }

        // With the flag on, any two origins are equal whatever their fields; for example, a mined
        // origin with a position equals a fishing origin without one. The instanceof check above
        // still keeps non-origins unequal.
        if (ChestDNAConfig.get().ignoreOriginForStacking) {
            return true;
        }

        // Otherwise every component must match, time included; Optional fields compare by content,
        // so two empty biomes are equal.
        return time == other.time
                && Objects.equals(source, other.source)
                && Objects.equals(detail, other.detail)
                && Objects.equals(dimension, other.dimension)
                && Objects.equals(pos, other.pos)
                && Objects.equals(biome, other.biome)
                && Objects.equals(structure, other.structure)
                && Objects.equals(discoverer, other.discoverer);
    }

    @Override
    public int hashCode() {
        // One constant hash keeps hashCode consistent with equals while all origins are equal. The
        // flag is read per call, so changing it changes the hash of origins already stored in
        // hashed collections.
        if (ChestDNAConfig.get().ignoreOriginForStacking) {
            // All origins share one hash while they compare equal.
            return 0;
        }

        return Objects.hash(
                source, detail, dimension, pos, biome, structure, time, discoverer);
    }
}
