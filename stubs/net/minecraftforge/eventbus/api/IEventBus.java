// Stand-in for Forge: an event bus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class subscribes its static @SubscribeEvent methods, an object its instance ones; the same target twice is ignored. */
    void register(Object target);

    void post(Event event);
}
