/*
 * Registers the /chestdna command, which reads or strips the origin on the caller's main-hand
 * stack through ChestDNAApi. Both subcommands need a player source. They return 1 on success and 0
 * on failure.
 */
package bribetro.chestdna;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ItemOrigin;
import bribetro.chestdna.api.OriginSourceType;

/**
 * Minimal inspection command for Chest DNA.
 *
 * <ul>
 *   <li>{@code /chestdna inspect} - print the origin of the held item.</li>
 *   <li>{@code /chestdna clear}   - strip the origin off the held item (ops only).</li>
 * </ul>
 */
public final class ChestDNACommand {

	private ChestDNACommand() {}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("chestdna")
				.then(Commands.literal("inspect")
						.executes(ctx -> inspect(ctx.getSource())))
				.then(Commands.literal("clear")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.executes(ctx -> clear(ctx.getSource())))
		);
	}

	private static int inspect(CommandSourceStack source) {
		ServerPlayer player = source.getPlayer();
		// getPlayer gives null for non-player sources such as the server console.
		if (player == null) {
			source.sendFailure(Component.translatable("chestdna.command.player_only"));
			return 0;
		}

		ItemStack stack = player.getMainHandItem();
		// An empty hand also yields null here, so it reports no_origin.
		ItemOrigin origin = ChestDNAApi.getOrigin(stack);
		if (origin == null) {
			source.sendFailure(Component.translatable("chestdna.command.no_origin"));
			return 0;
		}

		OriginSourceType type = origin.sourceType();
		// The header colour comes from the tier's ChatFormatting.
		source.sendSuccess(() -> Component.translatable("chestdna.command.header", stack.getHoverName())
				.withStyle(origin.tier().formatting()), false);
		source.sendSuccess(() -> Component.literal(type.glyph() + " ")
				.append(type.displayName()), false);
		// Each present field prints on its own line, indented two spaces, in this order: detail,
		// structure, biome, dimension, pos, discoverer. Absent fields are skipped, and a pos of
		// 10, 64, -3 prints as "  10 64 -3".
		origin.detail().ifPresent(value -> source.sendSuccess(
				() -> Component.literal("  " + value), false));
		origin.structure().ifPresent(value -> source.sendSuccess(
				() -> Component.literal("  " + value), false));
		origin.biome().ifPresent(value -> source.sendSuccess(
				() -> Component.literal("  " + value), false));
		origin.dimension().ifPresent(value -> source.sendSuccess(
				() -> Component.literal("  " + value), false));
		origin.pos().ifPresent(value -> source.sendSuccess(
				() -> Component.literal("  " + value.getX() + " " + value.getY() + " " + value.getZ()), false));
		origin.discoverer().ifPresent(name -> source.sendSuccess(
				() -> Component.literal("  " + name), false));
		return 1;
	}

	private static int clear(CommandSourceStack source) {
		ServerPlayer player = source.getPlayer();
		if (player == null) {
			source.sendFailure(Component.translatable("chestdna.command.player_only"));
			return 0;
		}
		ChestDNAApi.clearOrigin(player.getMainHandItem());
		// The success message is sent whether or not the stack carried an origin.
		source.sendSuccess(() -> Component.translatable("chestdna.command.cleared"), false);
		return 1;
	}
}
