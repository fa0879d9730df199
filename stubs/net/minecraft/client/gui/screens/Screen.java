package net.minecraft.client.gui.screens;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Screen: its size, the client's font and item renderer, and the mouse. */
public abstract class Screen extends GuiComponent {
    /** Whether a shift key is held, set by whoever plays the keyboard. */
    public static boolean shiftDown;

    public Minecraft f_96541_;
    public ItemRenderer f_96542_;
    public Font f_96547_;
    public int width;
    public int height;

    /** Ties the screen to the client at a GUI size, then lays it out. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96542_ = minecraft.m_91291_();
        this.f_96547_ = minecraft.f_91062_;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
    }

    /** The stand-in dims nothing behind a screen. */
    public void m_7333_(PoseStack pose) {
    }

    /**
     * Each line is logged at the same x and y; the game stacks them in one box.
     */
    public void m_96597_(PoseStack pose, List<Component> lines, int x, int y) {
        for (Component line : lines) {
            RenderSystem.log("tooltip", pose.m_85850_().m_85861_(), x, y, line.getString());
        }
    }

    public static boolean m_96638_() {
        return shiftDown;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }
}
