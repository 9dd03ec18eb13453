// Stand-in for Fabric API's ItemTooltipCallback: fired when the game builds an item's tooltip lines.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public interface ItemTooltipCallback {
    Event<ItemTooltipCallback> EVENT = Event.create(listeners -> (stack, tooltipContext, type, lines) ->
            listeners.forEach(l -> l.getTooltip(stack, tooltipContext, type, lines)));

    void getTooltip(ItemStack stack, Item.TooltipContext tooltipContext, TooltipFlag type, List<Component> lines);
}
