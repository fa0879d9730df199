package iskallia.vault.client.render;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import iskallia.vault.client.render.hud.module.InventoryHudModule;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import net.minecraft.client.Minecraft;

/** Stand-in for Vault Hunters' InventoryHudRenderer: its HUD modules, drawn each frame. */
public final class InventoryHudRenderer {
    private static final List<InventoryHudModule> MODULES = new ArrayList<>();
    /** Whether Vault Hunters' HUD editor is open. */
    public static boolean editorOpen;

    private InventoryHudRenderer() {}

    public static List<InventoryHudModule> getModules() {
        return MODULES;
    }

    public static void render(PoseStack pose) {
        for (InventoryHudModule module : List.copyOf(MODULES)) {
            module.render(new ModuleRenderContext(pose, editorOpen), Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        }
    }
}
