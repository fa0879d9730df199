package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's client: its player, font, options, game mode, item renderer and screen. */
public class Minecraft {
    /** The GUI's size in scaled pixels. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable
    public Player f_91074_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    @Nullable
    public Screen screen;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        // The size is fixed at 427x240 here, where Minecraft passes the window's scaled GUI size.
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
