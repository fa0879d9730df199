package net.minecraftforge.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

/** Stand-in for Forge's IIngameOverlay: one layer of the in-game HUD. */
public interface IIngameOverlay {
    void render(ForgeIngameGui gui, PoseStack pose, float partialTick, int width, int height);
}
