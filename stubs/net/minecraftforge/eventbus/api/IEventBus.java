package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Stand-in for Forge's IEventBus. */
public interface IEventBus {
    /** Subscribes a class's static {@link SubscribeEvent} methods. */
    void register(Object target);

    /** Subscribes a listener to the event type its parameter names. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Delivers the event; true when it was canceled. */
    boolean post(Event event);
}
