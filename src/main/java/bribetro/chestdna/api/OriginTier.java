package bribetro.chestdna.api;

import net.minecraft.ChatFormatting;

/**
 * How rare the discovery source is. Each tier carries a chat formatting,
 * an accent and a shade colour, and a sparkle level.
 */
public enum OriginTier {
	/**
	 * Declaration order defines rarity for atLeast() and bump(), so new tiers must go in rank
	 * order; colours are ARGB with full alpha.
	 */
	COMMON("common", ChatFormatting.GRAY, 0xFF8A8A8A, 0xFF3A3A3A, 0),
	UNCOMMON("uncommon", ChatFormatting.GREEN, 0xFF54D25B, 0xFF1C4A1F, 0),
	RARE("rare", ChatFormatting.AQUA, 0xFF4FC3F7, 0xFF13415A, 1),
	EPIC("epic", ChatFormatting.LIGHT_PURPLE, 0xFFC77DFF, 0xFF3E1E5C, 2),
	LEGENDARY("legendary", ChatFormatting.GOLD, 0xFFFFC44D, 0xFF5A3A05, 3),
	MYTHIC("mythic", ChatFormatting.RED, 0xFFFF6B57, 0xFF5A1408, 4);

	private final String key;
	private final ChatFormatting formatting;
	private final int accent;
	private final int shade;
	private final int sparkle;

	OriginTier(String key, ChatFormatting formatting, int accent, int shade, int sparkle) {
		this.key = key;
		this.formatting = formatting;
		this.accent = accent;
		this.shade = shade;
		this.sparkle = sparkle;
	}

	public String key() {
		return key;
	}

	public ChatFormatting formatting() {
		return formatting;
	}

	/** Bright accent colour. */
	public int accent() {
		return accent;
	}

	/** Darker tone colour. */
	public int shade() {
		return shade;
	}

	/** Sparkle level, from 0 upwards. */
	public int sparkle() {
		return sparkle;
	}

	public String translationKey() {
		return "chestdna.tier." + key;
	}

	public OriginTier atLeast(OriginTier other) {
		// Returns the rarer tier by declaration order; for example RARE.atLeast(EPIC) gives EPIC
		// and EPIC.atLeast(RARE) gives EPIC.
		return ordinal() >= other.ordinal() ? this : other;
	}

	public OriginTier bump() {
		int next = ordinal() + 1;
		// Saturates at the top: MYTHIC.bump() stays MYTHIC, while COMMON.bump() gives UNCOMMON.
		return next < values().length ? values()[next] : this;
	}
}
