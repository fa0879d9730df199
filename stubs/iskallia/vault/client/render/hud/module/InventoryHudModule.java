package iskallia.vault.client.render.hud.module;

import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;

/** Stand-in for Vault Hunters' InventoryHudModule: what the HUD renderer draws. */
public interface InventoryHudModule {
    void render(ModuleRenderContext context, int screenWidth, int screenHeight);
}
