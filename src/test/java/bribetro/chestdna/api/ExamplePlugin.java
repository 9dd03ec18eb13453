package bribetro.chestdna.api;

import net.minecraft.resources.Identifier;

/** A plugin another mod declares (META-INF/services): its own source, and a classifier for its tables. */
public class ExamplePlugin implements ChestDNAPlugin {
    public static final Identifier RUINS = Identifier.fromNamespaceAndPath("examplemod", "ruins");

    @Override
    public void onChestDNAInit() {
        ChestDNARegistry.registerSource(OriginSourceType.builder(RUINS).glyph("R").tier(OriginTier.RARE).build());
        ChestDNARegistry.registerClassifier(5, (table, ctx) -> table.identifier().getNamespace().equals("examplemod") ? RUINS : null);
    }
}
