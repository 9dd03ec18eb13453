package bribetro.chestdna.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Stands for one kind of discovery source, and is not an origin itself.
 *
 * <p>A "type" is a category that many origins can refer to through
 * {@link ItemOrigin#source()}.</p>
 *
 * @param id the source id
 * @param translationKey the translation key
 * @param glyph a glyph used on tooltips
 * @param tier the origin tier
 */
public record OriginSourceType(Identifier id, String translationKey, String glyph, OriginTier tier) {

	public static Builder builder(Identifier id) {
		return new Builder(id);
	}

	/** The localized display name as a {@link Component}. */
	public Component displayName() {
		return Component.translatable(translationKey);
	}

	public static final class Builder {
		private final Identifier id;
		private String translationKey;
		/**
		 * Default glyph when none is given; tier defaults to COMMON.
		 */
		private String glyph = "◆";
		private OriginTier tier = OriginTier.COMMON;

		private Builder(Identifier id) {
			this.id = id;
			// Derived from the id, for example mymod:ruins becomes "chestdna.source.mymod.ruins".
			this.translationKey = "chestdna.source." + id.getNamespace() + "." + id.getPath();
		}

		/** Override the default {@code chestdna.source.<namespace>.<path>} key. */
		public Builder translationKey(String translationKey) {
			this.translationKey = translationKey;
			return this;
		}

		public Builder glyph(String glyph) {
			this.glyph = glyph;
			return this;
		}

		public Builder tier(OriginTier tier) {
			this.tier = tier;
			return this;
		}

		public OriginSourceType build() {
			return new OriginSourceType(id, translationKey, glyph, tier);
		}
	}
}
