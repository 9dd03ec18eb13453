// Stand-in for Forge EventBus's Event: the base of what a bus posts.
package net.minecraftforge.eventbus.api;

public class Event {
}
