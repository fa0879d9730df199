package net.minecraft.network.chat;

/** Stand-in for Minecraft's Component: a piece of chat text. */
public interface Component {
    /** The plain text, siblings included. */
    String getString();
}
