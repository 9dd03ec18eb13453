package bribetro.chestdna.client;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

import bribetro.chestdna.api.ChestDNAEvent;
import bribetro.chestdna.api.ItemOrigin;

/**
 * Client-side extension points.
 *
 * <ul>
 *   <li>{@link #TOOLTIP_LINES} - listeners get to append their own lines at
 *       the end of the tooltip body.</li>
 *   <li>{@link #setThemeProvider(Function)} - swap out the per-origin colour
 *       palette. The default is {@link PanelTheme#forOrigin}.</li>
 * </ul>
 */
public final class ChestDNAClientEvents {
    private ChestDNAClientEvents() {}

    /** Called after the standard origin info has been added to the tooltip body. */
    public static final ChestDNAEvent<TooltipLines> TOOLTIP_LINES =
            ChestDNAEvent.create(listeners -> (origin, lines) -> {
                // Listeners run in registration order and all append to the same list, so a later
                // listener sees the lines added by earlier ones.
                for (TooltipLines listener : listeners) {
                    listener.addLines(origin, lines);
                }
            });

    @FunctionalInterface
    public interface TooltipLines {
        /** Append lines for {@code origin}. */
        void addLines(ItemOrigin origin, List<Component> lines);
    }

    // ---- theme provider ---------------------------------------------------

    private static Function<ItemOrigin, PanelTheme> themeProvider = PanelTheme::forOrigin;

    /** Replace the function used to resolve a {@link PanelTheme} for an origin. */
    public static void setThemeProvider(Function<ItemOrigin, PanelTheme> provider) {
        // No null check here; a null provider would make themeFor throw on its first call, whereas
        // a provider returning null is tolerated.
        themeProvider = provider;
    }

    /**
     * Resolve the theme for {@code origin} via the configured provider.
     * A {@code null} return falls back to the default provider.
     */
    public static PanelTheme themeFor(ItemOrigin origin) {
        // Resolved each time it is called, so a provider swapped in later only affects panels
        // built after the swap.
        PanelTheme theme = themeProvider.apply(origin);
        return theme != null ? theme : PanelTheme.forOrigin(origin);
    }
}
