/*
 * Builds the text parts of an origin tooltip: a header with the source glyph and name, a tier
 * label, and body lines. shouldShowOrigin, isMinimized and isDetailed each combine a config flag
 * with the live shift key, so their answers can change from one frame to the next. body() gathers
 * structure, place, coordinates and discoverer, plus the raw detail id with advanced tooltips,
 * then lets addon listeners append more. Ids without a translation are turned into readable words
 * by prettyName.
 */
package bribetro.chestdna.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import bribetro.chestdna.ChestDNAConfig;
import bribetro.chestdna.api.ItemOrigin;
import bribetro.chestdna.api.OriginSourceType;
import bribetro.chestdna.api.OriginTier;

public final class OriginTooltipText {

    private OriginTooltipText() {}

    /**
     * One space separates the glyph from the display name, and the tier style applied last covers
     * both.
     */
    public static Component header(ItemOrigin origin) {
        OriginSourceType type = origin.sourceType();
        OriginTier tier = origin.tier();

        return Component.literal(type.glyph() + " ")
                .append(type.displayName())
                .withStyle(tier.formatting());
    }

    public static Component tierLabel(ItemOrigin origin) {
        return Component.translatable(origin.tier().translationKey())
                .withStyle(origin.tier().formatting());
    }

    /**
     * With showOnlyWhenShift off this is always true; with it on, the origin shows only while
     * shift is held.
     */
    public static boolean shouldShowOrigin() {
        return !ChestDNAConfig.get().showOnlyWhenShift || hasShiftDown();
    }

    /**
     * When minimized, body() returns no lines and the panel drops its tier row.
     */
    public static boolean isMinimized() {
        return ChestDNAConfig.get().minimizeUnlessShift && !hasShiftDown();
    }

    public static boolean isDetailed() {
        return !ChestDNAConfig.get().detailsRequireShift || hasShiftDown();
    }

    public static List<Component> body(ItemOrigin origin) {
        List<Component> lines = new ArrayList<>();

        // Returning here also skips the addon hook, so listeners add nothing to a minimized
        // tooltip.
        if (isMinimized()) {
            return lines;
        }

        ChestDNAConfig config = ChestDNAConfig.get();

        // Named structure, unless it only repeats the source name.

        origin.structure()
                .map(OriginTooltipText::prettyName)
                .filter(s -> !s.getString().equalsIgnoreCase(origin.sourceType().displayName().getString()))
                .ifPresent(s -> lines.add(s.copy().withStyle(ChatFormatting.GRAY)));

        // Details: place, coordinates behind their own toggle, and discoverer; each is
        // omitted when the origin does not carry it.

        if (isDetailed()) {
            // Biome and dimension merge into one place line when both exist; otherwise whichever
            // is present stands alone, so an origin with a biome but no dimension shows just the
            // biome name in gray.
            Component biome = origin.biome().map(OriginTooltipText::prettyName).orElse(null);
            Component dimension =
                    origin.dimension().map(OriginTooltipText::prettyName).orElse(null);

            if (biome != null && dimension != null) {
                lines.add(Component.translatable("chestdna.tooltip.place", biome, dimension)
                        .withStyle(ChatFormatting.GRAY));
            } else if (biome != null) {
                lines.add(biome.copy().withStyle(ChatFormatting.GRAY));
            } else if (dimension != null) {
                lines.add(dimension.copy().withStyle(ChatFormatting.GRAY));
            }

            // Coordinates need both the detailed view and showCoordinates, and are joined as "x,
            // y, z", e.g. 12, 64, -30.
            if (config.showCoordinates) {
                origin.pos()
                        .ifPresent(
                                pos ->
                                        lines.add(
                                                Component.translatable(
                                                                "chestdna.tooltip.pos",
                                                                pos.getX()
                                                                        + ", "
                                                                        + pos.getY()
                                                                        + ", "
                                                                        + pos.getZ())
                                                        .withStyle(ChatFormatting.GRAY)));
            }

            origin.discoverer()
                    .ifPresent(
                            name ->
                                    lines.add(
                                            Component.translatable("chestdna.tooltip.by", name)
                                                    .withStyle(ChatFormatting.GRAY)));

            // The raw detail id is shown only with advanced tooltips.

            if (isAdvanced()) {
                origin.detail()
                        .ifPresent(
                                detail ->
                                        lines.add(Component.literal(detail.toString())
                                                .withStyle(ChatFormatting.DARK_GRAY)));
            }
        }

        // Let addons add their own lines.

        ChestDNAClientEvents.TOOLTIP_LINES.invoker().addLines(origin, lines);

        // The returned list is mutable and has already been handed to the addon listeners.
        return lines;
    }

    /** Readable name for an id: a translation wins over a name built from the path. */
    private static Component prettyName(Identifier id) {
        // The key flattens the id; for example, minecraft:village/plains becomes
        // chestdna.name.minecraft.village.plains.
        String key = "chestdna.name." + id.getNamespace() + "." + id.getPath().replace('/', '.');

        // Without a client instance the language table is not consulted and the built name is used
        // instead.
        if (Minecraft.getInstance() != null && Language.getInstance().has(key)) {
            return Component.translatable(key);
        }

        // Last path segment of a namespaced id, turned into words.

        String path = id.getPath();
        // Only the last path segment is kept, so village/plains becomes plains.
        int slash = path.lastIndexOf('/');

        if (slash >= 0) {
            path = path.substring(slash + 1);
        }

        StringBuilder words = new StringBuilder(path.length());
        boolean upper = true;

        // Each underscore becomes a space and capitalizes the next character, while other
        // characters keep their case; ancient_city gives Ancient City.
        for (char c : path.toCharArray()) {
            if (c == '_') {
                words.append(' ');
                upper = true;
            } else {
                words.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }

        return Component.literal(words.toString());
    }

    /**
     * False when no client exists, which keeps the raw detail id hidden.
     */
    private static boolean isAdvanced() {
        Minecraft client = Minecraft.getInstance();

        return client != null && client.options.advancedItemTooltips;
    }

    /**
     * The null check lets the shift-based switches run without a client, where shift always reads
     * as not held.
     */
    public static boolean hasShiftDown() {
        return Minecraft.getInstance() != null && Minecraft.getInstance().hasShiftDown();
    }
}
