package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

/** Stand-in for Minecraft's Font: 6 px a character; drawn text goes to the draw log. */
public class Font {
    public int m_92750_(PoseStack pose, String text, float x, float y, int colour) {
        RenderSystem.log("text", pose.m_85850_().m_85861_(), x, y, String.format("#%06x \"%s\"", colour, text));
        return (int) x + m_92895_(text);
    }

    public int m_92895_(String text) {
        // The game's widths vary by glyph.
        return 6 * text.length();
    }
}
