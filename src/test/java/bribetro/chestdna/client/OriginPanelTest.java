/*
 * Tests the panel tooltip style on the client. Hovering a stack with an origin adds an
 * OriginPanelComponent after the name, and its text lines and painted colours follow the origin's
 * tier, the shift key and the settings. At the start a stick is crafted inside a plains village
 * through a menu class named othermod.RitualAltarMenu, giving the epic ritual origin that every
 * test hovers. After each test the config returns to defaults and shift is released.
 */
package bribetro.chestdna.client;

import static bribetro.chestdna.TestGame.config;
import static bribetro.chestdna.TestGame.game;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import bribetro.chestdna.TestGame;
import bribetro.chestdna.api.OriginTier;

/** The "panel" tooltip style: the origin panel in the hovered item's tooltip, and the rarity tint of its slot. */
class OriginPanelTest {
    /**
     * Silences the addon listener after its test, since the listener stays registered.
     */
    static boolean addon;
    /**
     * The panel's detail lines for the held stick: structure, biome with dimension, position,
     * discoverer.
     */
    static final List<String> DETAILS = List.of("Village Plains", "Plains, Overworld", "At 0, 64, 0", "Found by Steve");

    @BeforeAll
    static void start() throws Exception {
        TestGame.start("neoforge");
        TestGame.goTo(0, "minecraft:village_plains", null);
        // An epic (sparkling) origin in the main hand.
        game.craft("minecraft:stick", "othermod.RitualAltarMenu");
    }

    @AfterEach
    void defaults() throws Exception {
        config("{}");
        game.client.setShiftDown(false);
    }

    /**
     * Scans every pixel for an exact ARGB match, so blended pixels do not count.
     */
    static boolean painted(BufferedImage image, int argb) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) == argb) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void hoveringAStampedItemShowsThePanel() {
        game.client.setShiftDown(true);
        GuiGraphicsExtractor frame = game.hover();
        // Index 0 is the item name, so the panel is the second tooltip entry.
        assertTrue(frame.tooltip().get(1) instanceof OriginPanelComponent);
        List<String> texts = frame.texts();
        // The texts run: heading with glyph, tier name, then the four detail lines at indices 3 to
        // 6.
        assertEquals("✦ Ritual", texts.get(1));
        assertEquals("Epic", texts.get(2));
        assertEquals(DETAILS, texts.subList(3, 7));
        // Both epic colours appear somewhere in the frame.
        assertTrue(painted(frame.image(), OriginTier.EPIC.shade()));
        assertTrue(painted(frame.image(), OriginTier.EPIC.accent()));

        game.hold(new ItemStack(Items.STICK));
        // An unstamped stick gets only its name and no panel.
        assertEquals(1, game.hover().tooltip().size());
    }

    @Test
    void shiftRevealsWhatTheSettingsHold() throws Exception {
        // Without shift the panel shows the heading, the tier and only the first detail line.
        assertEquals(List.of("Stick", "✦ Ritual", "Epic", "Village Plains"), game.hover().texts());
        config("{\"minimizeUnlessShift\": true}");
        // minimizeUnlessShift cuts the panel down to its heading.
        assertEquals(List.of("Stick", "✦ Ritual"), game.hover().texts());
        config("{\"showOnlyWhenShift\": true}");
        // Each config call writes a whole new file, so minimizeUnlessShift is back at its default
        // and showOnlyWhenShift alone hides the panel.
        assertEquals(List.of("Stick"), game.hover().texts());
        game.client.setShiftDown(true);
        // With shift held, the name and all six panel lines appear even under showOnlyWhenShift.
        assertEquals(7, game.hover().texts().size());
    }

    @Test
    void addonsAddLinesAndColours() {
        addon = true;
        ChestDNAClientEvents.TOOLTIP_LINES.register((origin, lines) -> {
            if (addon) {
                lines.add(Component.literal("Addon line"));
            }
        });
        // This provider replaces the tier colours for every origin; the checks below find its
        // second colour painted and the epic shade gone.
        ChestDNAClientEvents.setThemeProvider(origin -> new PanelTheme(0xFF123456, 0xFF654321, 0xFF000000, 0xFF000000, 0));
        BufferedImage image = game.hover().image();
        assertTrue(game.hover().texts().contains("Addon line"));
        assertTrue(painted(image, 0xFF654321));
        assertFalse(painted(image, OriginTier.EPIC.shade()));
        // Puts back the default provider so later tests see tier colours again.
        ChestDNAClientEvents.setThemeProvider(PanelTheme::forOrigin);
        addon = false;
    }

    @Test
    void rarityTintPaintsTheSlotWithAClampedAlpha() throws Exception {
        // This pixel is on the hovered slot; with the tint off it is fully transparent (0).
        assertEquals(0, game.hover().image().getRGB(108, 128));
        config("{\"itemRarityTint\": true, \"itemRarityTintAlpha\": 250}");
        // An alpha of 250 is clamped down to 200.
        assertEquals(PanelTheme.withAlpha(OriginTier.EPIC.accent(), 200), game.hover().image().getRGB(108, 128));
        config("{\"itemRarityTint\": true, \"itemRarityTintAlpha\": 0}");
        // An alpha of 0 is raised to 16, so the alpha used stays within 16 to 200.
        assertEquals(PanelTheme.withAlpha(OriginTier.EPIC.accent(), 16), game.hover().image().getRGB(108, 128));
    }
}
