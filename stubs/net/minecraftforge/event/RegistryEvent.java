package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's RegistryEvent. */
public class RegistryEvent extends Event {
    /** Posted on the mod bus when the registries take their entries. */
    public static class Register extends RegistryEvent {
    }
}
