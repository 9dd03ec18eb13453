/*
 * Adds an item's recorded origin to its client tooltip through a callback registered once at
 * client start-up, but only when the config chooses the line style.
 */
package bribetro.chestdna.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

import bribetro.chestdna.ChestDNAConfig;
import bribetro.chestdna.api.ChestDNAApi;
import bribetro.chestdna.api.ItemOrigin;
import bribetro.chestdna.client.OriginTooltipText;

public class ChestDNAFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ItemTooltipCallback.EVENT.register((stack, tooltipContext, type, lines) -> {
            // Calling equals on the literal means a null style skips the tooltip instead of
            // throwing.
            if (!"lines".equals(ChestDNAConfig.get().tooltipStyle) || !OriginTooltipText.shouldShowOrigin()) {
                return;
            }

            ItemOrigin origin = ChestDNAApi.getOrigin(stack);
            // Stacks with no recorded origin keep their tooltip unchanged.
            if (origin == null) {
                return;
            }

            lines.add(OriginTooltipText.header(origin));
            lines.addAll(OriginTooltipText.body(origin));
        });
    }
}
