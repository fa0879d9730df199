package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's FMLClientSetupEvent: client setup, with work for the main thread. */
public class FMLClientSetupEvent extends Event {
    /** The stand-in has one thread, so the work runs at once. */
    public void enqueueWork(Runnable work) {
        // Forge's version returns a CompletableFuture; this one returns nothing.
        work.run();
    }
}
