package net.minecraft.client.renderer;

/** Stand-in for Minecraft's GameRenderer: only the name of the position-texture shader. */
public final class GameRenderer {
    private GameRenderer() {}

    public static Object m_172817_() {
        // A name here; the game returns the shader instance.
        return "position_tex";
    }
}
