package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Mojang's RenderSystem. Nothing is drawn: each draw call adds a line to
 * {@link #DRAW_LOG} (what, where after the pose's transform, and its text, item, texture or colour).
 */
public final class RenderSystem {
    public static final List<String> DRAW_LOG = new ArrayList<>();
    private static final PoseStack MODEL_VIEW = new PoseStack();
    private static ResourceLocation texture;

    private RenderSystem() {}

    public static PoseStack m_157191_() {
        return MODEL_VIEW;
    }

    public static void m_157182_() {
    }

    public static void m_157427_(Supplier<?> shader) {
    }

    /**
     * Drops the colour, unlike Minecraft's RenderSystem, which keeps it for later draws.
     */
    public static void m_157429_(float r, float g, float b, float a) {
    }

    public static void m_157456_(int unit, ResourceLocation id) {
        texture = id;
    }

    public static ResourceLocation texture() {
        return texture;
    }

    /** Logs "what x,y detail", the point taken through {@code matrix}. */
    public static void log(String what, Matrix4f matrix, float x, float y, String detail) {
        DRAW_LOG.add(what + " " + matrix.apply(x, y) + " " + detail);
    }
}
