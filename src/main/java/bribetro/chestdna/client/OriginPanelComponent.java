package bribetro.chestdna.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

import bribetro.chestdna.ChestDNAConfig;
import bribetro.chestdna.api.ItemOrigin;

/** The origin panel: a themed card with a gradient backdrop, frame sparkles, a double-helix
 *  rail, the tier label and a shift hint. */
public final class OriginPanelComponent implements ClientTooltipComponent {

    // Layout: border frame + inner padding around a ribbon column.

    private static final int FRAME = 2;

    private static final int PADDING = 4;

    private static final int RIBBON = 3;

    private static final int TOP_GAP = 2;

    /** Extra width reserved beside the tier label. */
    private static final int TIER_INDENT = 10;

    /** Two-strand helix depth per 2px band, twisting eight bands deep. */
    private static final int[] HELIX = {0, 1, 2, 3, 3, 2, 1, 0};

    /** Width cap and height share: never let one panel consume the whole screen. */
    private static final int MAX_TEXT_WIDTH = 260;

    private static final float MAX_HEIGHT_SHARE = 0.5f;

    private final ItemOrigin origin;

    private final PanelTheme theme;

    private final Component header;

    private final Component tier;

    private final List<FormattedCharSequence> body;

    /** Pixel widest line, bounds the decorations inside the card. */
    private final int textWidth;

    /** Whether shift reveals anything the plain panel is withholding. */
    private final boolean hasHiddenDetail;

    public OriginPanelComponent(ItemOrigin origin) {
        this.origin = origin;
        this.theme = ChestDNAClientEvents.themeFor(origin);
        this.header = OriginTooltipText.header(origin);
        this.tier = OriginTooltipText.tierLabel(origin);

        // Font and window size from the client.
        Minecraft client = Minecraft.getInstance();
        Font font = client.font;
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();
        // Wrap at the width cap, narrower on small screens.
        int wrapWidth =
                Math.max(80, Math.min(MAX_TEXT_WIDTH,
                        screenWidth - 40 - FRAME * 2 - PADDING * 2 - RIBBON));
        List<FormattedCharSequence> lines = new ArrayList<>();

        for (Component line : OriginTooltipText.body(origin)) {
            lines.addAll(font.split(line, wrapWidth));
        }

        // Cap the body's height at half the screen, ending with an ellipsis line.
        int budget = Math.round(screenHeight * MAX_HEIGHT_SHARE)
                - TOP_GAP - FRAME * 2 - PADDING * 2 - RIBBON;
        int maxRows = Math.max(1, budget / font.lineHeight - 1);

        if (lines.size() > maxRows) {
            lines = new ArrayList<>(lines.subList(0, maxRows));
            lines.set(maxRows - 1, Component.literal("...").getVisualOrderText());
        }

        this.body = List.copyOf(lines);

        // The shift hint shows only while the plain view is withholding something.
        boolean detailed = OriginTooltipText.isDetailed();
        // Only position, biome and discoverer count. An origin carrying just a dimension or
        // structure gets no shift hint.
        boolean detailAvailable =
                origin.pos().isPresent()
                        || origin.biome().isPresent()
                        || origin.discoverer().isPresent();
        this.hasHiddenDetail = !detailed && detailAvailable;

        // The tier label is drawn right-aligned on its own row; TIER_INDENT keeps 10px free to its
        // left when it is the widest line.
        int widest = Math.max(font.width(header), TIER_INDENT + font.width(tier));

        for (FormattedCharSequence line : body) {
            widest = Math.max(widest, font.width(line));
        }

        this.textWidth = Math.min(widest, wrapWidth);
    }

    /** The origin this panel draws. */
    public ItemOrigin origin() {
        return origin;
    }

    @Override
    public int getWidth(Font font) {
        return textWidth + FRAME * 2 + PADDING * 2 + RIBBON;
    }

    @Override
    public int getHeight(Font font) {
        // Must match the rows extractImage draws: the header alone when minimized, otherwise the
        // header plus the tier row, then the body. The 3px rule gap is added only when there is a
        // body.
        int rows = (OriginTooltipText.isMinimized() ? 1 : 2) + body.size();
        int ruleGap = body.isEmpty() ? 0 : RIBBON;

        return TOP_GAP + FRAME * 2 + PADDING * 2 + font.lineHeight * rows + ruleGap;
    }

    @Override
    public void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor gfx) {
        // The card starts one top gap below y.

        int top = y + TOP_GAP;
        int right = x + width;
        int bottom = y + getHeight(font);

        drawCard(gfx, x, top, right, bottom);
        drawFrame(gfx, x, top, right, bottom);
        drawHelix(gfx, x, top, bottom);

        int textX = x + FRAME + PADDING + RIBBON;
        int textY = top + FRAME + PADDING;
        gfx.text(font, header, textX, textY, theme.accent());

        // This is the tier label's row. When minimized there is no tier row, and the body follows
        // the header directly.
        int tierY = OriginTooltipText.isMinimized() ? textY : textY + font.lineHeight;

        if (!OriginTooltipText.isMinimized()) {
            gfx.text(
                    font,
                    tier,
                    right - FRAME - PADDING - font.width(tier),
                    tierY,
                    PanelTheme.withAlpha(theme.accent(), 153));
        }

        int bodyY = tierY + font.lineHeight;

        if (!body.isEmpty()) {
            // Dotted rule between the header and the body.

            for (int dotX = textX; dotX < right - FRAME - PADDING; dotX += 2) {
                gfx.fill(
                        dotX,
                        bodyY + 1,
                        dotX + 1,
                        bodyY + 2,
                        PanelTheme.withAlpha(theme.accent(), 85));
            }

            // The rule takes RIBBON pixels, the same gap getHeight reserves, so the two must
            // change together.
            bodyY += RIBBON;
        }

        for (FormattedCharSequence line : body) {
            gfx.text(font, line, textX, bodyY, 0xFFBFBFCB);
            bodyY += font.lineHeight;
        }

        if (hasHiddenDetail) {
            drawShiftHint(gfx, right, bottom);
        }
    }

    /** Shift hint corner: a small chevron shown only when shift would reveal more. */
    private void drawShiftHint(GuiGraphicsExtractor gfx, int right, int bottom) {
        int x = right - FRAME - 5;
        int y = bottom - FRAME - 4;
        int colour = PanelTheme.withAlpha(theme.accent(), 136);

        // Chevron drawn in three rows
        gfx.fill(x + 2, y, x + 3, y + 1, colour);
        gfx.fill(x + 1, y + 1, x + 4, y + 2, colour);
        gfx.fill(x, y + 2, x + 5, y + 3, colour);
    }

    /** The card: a vertical theme gradient inside the border frame. */
    private void drawCard(GuiGraphicsExtractor gfx, int left, int top, int right, int bottom) {
        // The gradient is inset one pixel. The outer ring drawn over it also stops a pixel short
        // of each end, so the four outermost corner pixels are never painted.
        gfx.fillGradient(left + 1, top + 1, right - 1, bottom - 1, theme.backdrop(), theme.backdropB());
    }

    /** The frame: a dark outer ring, a tinted inner edge and accent corners. */
    private void drawFrame(GuiGraphicsExtractor gfx, int left, int top, int right, int bottom) {
        // Outer ring.
        gfx.fill(left + 1, top, right - 1, top + 1, PanelTheme.OUTLINE);
        gfx.fill(left + 1, bottom - 1, right - 1, bottom, PanelTheme.OUTLINE);
        gfx.fill(left, top + 1, left + 1, bottom - 1, PanelTheme.OUTLINE);
        gfx.fill(right - 1, top + 1, right, bottom - 1, PanelTheme.OUTLINE);

        // Inner edge in the accent.
        int inner = PanelTheme.withAlpha(theme.accent(), 102);
        gfx.fill(left + 2, top + 1, right - 2, top + 2, inner);
        gfx.fill(left + 2, bottom - 2, right - 2, bottom - 1, inner);
        gfx.fill(left + 1, top + 2, left + 2, bottom - 2, inner);
        gfx.fill(right - 2, top + 2, right - 1, bottom - 2, inner);

        // Corners: an accent L inside each corner.

        int stud = theme.accent();
        gfx.fill(left + 1, top + 1, left + 3, top + 2, stud);
        gfx.fill(left + 1, top + 1, left + 2, top + 3, stud);
        gfx.fill(right - 3, top + 1, right - 1, top + 2, stud);
        gfx.fill(right - 2, top + 1, right - 1, top + 3, stud);
        gfx.fill(left + 1, bottom - 2, left + 3, bottom - 1, stud);
        gfx.fill(left + 1, bottom - 3, left + 2, bottom - 1, stud);
        gfx.fill(right - 3, bottom - 2, right - 1, bottom - 1, stud);
        gfx.fill(right - 2, bottom - 3, right - 1, bottom - 1, stud);

        drawSparkles(gfx, left, top, right, bottom);
    }

    /** Themed sparkle: a few motes chase the inner frame around the perimeter.
     *  Nothing is drawn when animation is off. */
    private void drawSparkles(GuiGraphicsExtractor gfx, int left, int top, int right, int bottom) {
        int count = theme.sparkles();

        if (count <= 0 || !ChestDNAConfig.get().animateFrame) {
            return;
        }

        // Motes travel the inner ring clockwise: along the top left to right, down the right side,
        // along the bottom right to left, then up the left side. Math.max keeps the perimeter
        // above zero for the modulo.
        int w = Math.max(1, right - left - 2);
        int h = Math.max(1, bottom - top - 2);
        int perimeter = 2 * (w + h);

        long time = System.currentTimeMillis();

        for (int i = 0; i < count; i++) {
            // Motes are spread evenly around the loop.

            int offset = (int) ((time / 24 + (long) i * perimeter / count) % perimeter);
            int px;
            int py;

            if (offset < w) {
                px = left + 1 + offset;
                py = top + 1;
            } else if (offset < w + h) {
                px = right - 2;
                py = top + 1 + (offset - w);
            } else if (offset < w + h + w) {
                px = right - 2 - (offset - w - h);
                py = bottom - 2;
            } else {
                px = left + 1;
                py = bottom - 2 - (offset - w - h - w);
            }

            // All motes pulse together towards white once a second.

            float pulse = 0.5f + 0.5f
                    * Mth.sin((time % 1000) / 1000f * (float) (Math.PI * 2));
            gfx.fill(px, py, px + 1, py + 1, PanelTheme.lerp(theme.accent(), 0xFFFFFFFF, pulse));
        }
    }

    /** The seam rail: a double helix in the accent and shade tones.
     *  The helix advances one band per 120 ms when animation is on. */
    private void drawHelix(GuiGraphicsExtractor gfx, int left, int top, int bottom) {
        int x = left + FRAME + 2;
        // The helix advances one band per 120 ms, a full twist of eight bands every 960 ms. With
        // animation off it stays fixed at phase 0.
        int phase =
                ChestDNAConfig.get().animateFrame
                        ? (int) ((System.currentTimeMillis() / 120) % HELIX.length)
                        : 0;
        int y = top + FRAME + 2;
        int step = 0;

        while (y < bottom - FRAME - 2) {
            int wave = HELIX[(step + phase) % HELIX.length];
            int strandA = x + wave;
            // HELIX.length / 2 - 1 is 3, the deepest wave, so strand B mirrors A across a 4px
            // column. Wave 0 puts A at x and B at x + 3, and wave 3 swaps them.
            int strandB = x + (HELIX.length / 2 - 1) - wave;

            gfx.fill(strandA, y, strandA + 1, y + 1, PanelTheme.withAlpha(theme.accent(), 224));
            gfx.fill(strandB, y, strandB + 1, y + 1, PanelTheme.withAlpha(theme.shade(), 255));
            y += 2;
            step++;
        }
    }
}
