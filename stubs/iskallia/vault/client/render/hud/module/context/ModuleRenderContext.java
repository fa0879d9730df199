package iskallia.vault.client.render.hud.module.context;

import com.mojang.blaze3d.vertex.PoseStack;

/** Stand-in for Vault Hunters' ModuleRenderContext: where a module draws, and whether the editor is open. */
public class ModuleRenderContext {
    private final PoseStack poseStack;
    private final boolean editing;

    public ModuleRenderContext(PoseStack poseStack, boolean editing) {
        this.poseStack = poseStack;
        this.editing = editing;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public boolean isEditing() {
        return editing;
    }
}
