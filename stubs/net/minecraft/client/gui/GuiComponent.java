package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

/** Stand-in for Minecraft's GuiComponent: fills and blits go to the draw log. */
public abstract class GuiComponent {
    public static void m_93172_(PoseStack pose, int x1, int y1, int x2, int y2, int argb) {
        var matrix = pose.m_85850_().m_85861_();
        // Unlike the game's fill, reversed corners are not swapped.
        RenderSystem.log("fill", matrix, x1, y1, "to " + matrix.apply(x2, y2) + String.format(" #%08x", argb));
    }

    /** Blits from the bound 256x256 texture. */
    public void m_93228_(PoseStack pose, int x, int y, int u, int v, int w, int h) {
        m_93133_(pose, x, y, u, v, w, h, 256, 256);
    }

    public static void m_93133_(PoseStack pose, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        RenderSystem.log("blit", pose.m_85850_().m_85861_(), x, y,
                w + "x" + h + " " + RenderSystem.texture() + " at " + (int) u + "," + (int) v);
    }
}
