// The stand-in game's session: a loader started with the mod, an integrated server with one player, and the client.
// Each action is one call into the game, on the path the real game takes.
package standin;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.FurnaceResultSlot;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class Game {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft client;
    private int nextMenuId = 1;

    private Game(int permissionLevel) {
        server = new MinecraftServer();
        level = server.overworld();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Steve".getBytes(StandardCharsets.UTF_8)), "Steve");
        player = new ServerPlayer(level, profile, permissionLevel);
        player.setPos(new Vec3(0.5, 64, 0.5));
        ClientLevel clientLevel = new ClientLevel(level.dimension());
        client = new Minecraft(clientLevel, new LocalPlayer(clientLevel, profile), player.connection);
        client.player.setPos(player.position());
    }

    /** Starts the loader (fabric, neoforge or forge) with its mods, then the game. */
    public static Game start(String loader, Path gameDir, int permissionLevel) throws Exception {
        Bootstrap.bootStrap();
        Loader.of(loader).start(gameDir);
        return new Game(permissionLevel);
    }

    public static ItemStack stack(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item " + id);
        }
        return new ItemStack(item);
    }

    /** Puts the stack in the player's main hand. */
    public ItemStack hold(ItemStack stack) {
        player.getInventory().setItem(player.getInventory().selected, stack);
        return stack;
    }

    /** Places a structure and/or a biome with bounds 16 blocks around the player. */
    public void placeAround(@Nullable String structure, @Nullable String biome) {
        BoundingBox box = BoundingBox.around(player.blockPosition(), 16);
        if (structure != null) {
            level.structureManager().place(server.structure(Identifier.parse(structure)), box);
        }
        if (biome != null) {
            level.setBiome(box, ResourceKey.create(Registries.BIOME, Identifier.parse(biome)));
        }
    }

    /** Opens a chest beside the player; its table gives the items. The first is held, the rest go to the inventory. */
    public List<ItemStack> openChest(String table, List<String> items) {
        BlockPos chest = player.blockPosition().offset(1, 0, 0);
        return take(roll(table, items, new LootContext(level)
                .with(LootContextParams.ORIGIN, Vec3.atCenterOf(chest)).with(LootContextParams.THIS_ENTITY, player)));
    }

    /** The player kills a mob beside them; its table gives the items it drops, which the player picks up. */
    public List<ItemStack> kill(String mob, List<String> items) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(mob));
        if (type == null) {
            throw new IllegalArgumentException("Unknown mob " + mob);
        }
        Entity entity = new Entity(type, level);
        entity.setPos(new Vec3(player.position().x() + 2, player.position().y(), player.position().z()));
        return take(roll(type.getDefaultLootTable().identifier().toString(), items, new LootContext(level)
                .with(LootContextParams.THIS_ENTITY, entity).with(LootContextParams.ORIGIN, entity.position())
                .with(LootContextParams.LAST_DAMAGE_PLAYER, player)));
    }

    /** Rolls a table; one the game has not loaded yet is loaded first, made of the given items. */
    private List<ItemStack> roll(String table, List<String> items, LootContext context) {
        level.tick();
        ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse(table));
        LootTable loot = server.getLootTable(key);
        if (loot == LootTable.EMPTY) {
            loot = server.loadLootTable(key, new LootTable.Builder().withPool(new LootPool(items.stream().map(Game::stack).toList())).build());
        }
        context.setQueriedLootTableId(key.identifier());
        return loot.getRandomItems(context);
    }

    private List<ItemStack> take(List<ItemStack> loot) {
        List<ItemStack> taken = new ArrayList<>();
        for (ItemStack stack : loot) {
            taken.add(stack.copy());
            if (taken.size() == 1) {
                hold(stack);
            } else {
                player.getInventory().add(stack);
            }
        }
        return taken;
    }

    /** Crafts the item at a crafting table, or in a menu of the given class (one is made if none exists). */
    public ItemStack craft(String item, @Nullable String menuClass) throws ReflectiveOperationException {
        level.tick();
        CraftingMenu menu = (CraftingMenu) (menuClass == null ? CraftingMenu.class : menuClass(menuClass))
                .getConstructor(int.class, Player.class).newInstance(nextMenuId++, player);
        player.containerMenu = menu;
        menu.slotsChanged(stack(item));
        ItemStack crafted = menu.getSlot(0).safeTake(player);
        player.containerMenu = player.inventoryMenu;
        return hold(crafted);
    }

    /** A loaded class of that name, or else a new subclass of CraftingMenu under it (as a modded menu would be). */
    private static Class<?> menuClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            String parent = "net/minecraft/world/inventory/CraftingMenu";
            String init = "(ILnet/minecraft/world/entity/player/Player;)V";
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, name.replace('.', '/'), null, parent, null);
            MethodVisitor m = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", init, null, null);
            m.visitVarInsn(Opcodes.ALOAD, 0);
            m.visitVarInsn(Opcodes.ILOAD, 1);
            m.visitVarInsn(Opcodes.ALOAD, 2);
            m.visitMethodInsn(Opcodes.INVOKESPECIAL, parent, "<init>", init, false);
            m.visitInsn(Opcodes.RETURN);
            m.visitMaxs(0, 0);
            byte[] bytes = writer.toByteArray();
            return new ClassLoader(Game.class.getClassLoader()) {
                Class<?> define() {
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }.define();
        }
    }

    /** Takes the item out of a furnace's result slot. */
    public ItemStack smelt(String item) {
        level.tick();
        SimpleContainer furnace = new SimpleContainer(3);
        furnace.setItem(2, stack(item));
        return hold(new FurnaceResultSlot(player, furnace, 2, 116, 35).safeTake(player));
    }

    /** Takes the item out of a villager's trade result slot. */
    public ItemStack trade(String item) {
        level.tick();
        Villager villager = new Villager(level);
        villager.setPos(player.position());
        SimpleContainer slots = new SimpleContainer(3);
        slots.setItem(2, stack(item));
        return hold(new MerchantResultSlot(player, villager, slots, 2, 220, 37).safeTake(player));
    }

    /** On the client, picks the item from the creative menu and puts it in the selected hotbar slot; the server gets it. */
    public ItemStack creative(String item) {
        LocalPlayer local = client.player;
        ItemStack picked = stack(item);
        new CreativeModeInventoryScreen.ItemPickerMenu(local).setCarried(picked);
        int slot = 36 + local.getInventory().selected;
        local.inventoryMenu.getSlot(slot).set(picked);
        client.gameMode.handleCreativeModeItemAdd(picked, slot);
        return player.getMainHandItem();
    }

    /** Draws the held item's slot and hovers it, as the inventory screen does for one frame. */
    public GuiGraphicsExtractor hover() {
        // The client holds what the server sent it.
        ItemStack stack = player.getMainHandItem().copy();
        client.player.getInventory().setItem(client.player.getInventory().selected, stack);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(client);
        graphics.itemDecorations(client.font, stack, 100, 120, null);
        graphics.setTooltipForNextFrame(client.font, stack, 108, 128);
        graphics.extractDeferredElements();
        return graphics;
    }

    /** Runs a command line as the player types it; gives what the player is told. */
    public List<Component> command(String line) {
        List<Component> replies = new ArrayList<>();
        server.getCommands().performPrefixedCommand(new CommandSourceStack(player, player.permissionLevel(), replies::add), line);
        return replies;
    }
}
