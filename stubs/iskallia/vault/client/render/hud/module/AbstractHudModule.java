package iskallia.vault.client.render.hud.module;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import iskallia.vault.client.render.HudPosition;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.settings.ModuleSetting;
import iskallia.vault.util.Alignment;

/**
 * Stand-in for Vault Hunters' AbstractHudModule: a HUD tile that the renderer draws at its
 * position and scale, and that the HUD editor moves, resets and configures.
 */
public abstract class AbstractHudModule<C extends ModuleRenderContext> implements InventoryHudModule {
    protected AbstractHudModule(String id, String name, String description) {
    }

    protected abstract void renderModule(C context);

    public boolean isHidden(C context) {
        return false;
    }

    protected Alignment getAnchorPoint() {
        return new Alignment(Alignment.Horizontal.LEFT, Alignment.Vertical.TOP);
    }

    protected abstract int baseWidth(C context);

    protected abstract int baseHeight(C context);

    public abstract HudPosition getPosition();

    public abstract void setPosition(HudPosition position);

    public abstract float getScale();

    public abstract void resetToDefaultPosition();

    public abstract List<ModuleSetting> getSettings();

    /** Unless hidden, draws the module scaled, its anchor point placed at its position. */
    @Override
    @SuppressWarnings("unchecked")
    public void render(ModuleRenderContext context, int screenWidth, int screenHeight) {
        C c = (C) context;
        if (isHidden(c)) return;
        HudPosition at = getPosition();
        Alignment anchor = getAnchorPoint();
        float scale = getScale();
        PoseStack pose = context.getPoseStack();
        pose.m_85836_();
        pose.m_85837_(at.screenX(screenWidth), at.screenY(screenHeight), 0);
        pose.m_85841_(scale, scale, 1);
        pose.m_85837_(-anchor.horizontal().fraction * baseWidth(c), -anchor.vertical().fraction * baseHeight(c), 0);
        renderModule(c);
        pose.m_85849_();
    }
}
