package com.selmevel.scavpouch;

import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.client.render.HudPosition;
import iskallia.vault.client.render.hud.module.AbstractHudModule;
import iskallia.vault.client.render.hud.module.context.ModuleRenderContext;
import iskallia.vault.client.render.hud.module.settings.ModuleSetting;
import iskallia.vault.client.render.hud.module.settings.SliderSetting;
import iskallia.vault.client.render.hud.module.settings.ToggleButtonSetting;
import iskallia.vault.util.Alignment;

import java.util.List;

import net.minecraft.network.chat.TextComponent;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The Scav Pouch panel as an Overhaul Hud module: a movable, scalable tile you drag and resize in
 * the Vault Hunter HUD editor, with its position and scale saved in this mod's client config.
 */
final class PouchHudModule extends AbstractHudModule<ModuleRenderContext> {

	/** Where the panel sits while no position has been saved. */
	private static final HudPosition DEFAULT_POS = HudPosition.of(Alignment.Horizontal.LEFT, Alignment.Vertical.MIDDLE, 4, 0);

	/** Failed renders in a row; the third hands the error to {@link HudBridge#fail}. */
	private int errors;

	PouchHudModule() {
		// The id string is the module's key; changing it presumably loses where the editor places
		// it.
		super("scavpouch_panel", "Scav Pouch", "During scavenger runs: what's in your pouch against what the altar still needs.");
	}

	@Override
	protected void renderModule(ModuleRenderContext context) {
		try {
			// Sample data while editing, so the row always has something to show you.
			PouchHud.Snapshot s = PouchHud.current(context.isEditing());
			if (s == null) return;

			// Seeded from the context's pose, so the panel follows the editor's move and scale.
			PoseStack pose = new PoseStack();
			// A fresh stack seeded with the context's matrix, so PouchHud.draw's pushes and pops
			// cannot unbalance the context's own stack.
			pose.m_166854_(context.getPoseStack().m_85850_().m_85861_());
			PouchHud.draw(pose, s);
			// Any successful frame resets the count, so only three failures in a row reach
			// HudBridge.fail.
			errors = 0;
		} catch (RuntimeException e) {
			if (++errors >= 3) HudBridge.fail("drawing the Scav Pouch module", e);
		}
	}

	@Override
	public boolean isHidden(ModuleRenderContext context) {
		return !ClientConfig.HUD.get();
	}

	protected Alignment getAnchorPoint() {
		return new Alignment(Alignment.Horizontal.LEFT, Alignment.Vertical.MIDDLE);
	}

	@Override
	protected int baseWidth(ModuleRenderContext context) {
		return PouchHud.WIDTH;
	}

	@Override
	protected int baseHeight(ModuleRenderContext context) {
		PouchHud.Snapshot s = PouchHud.current(context.isEditing());
		// 20 while there is nothing to draw matches the header-only height, so the tile keeps a
		// size in the editor.
		return s == null ? 20 : PouchHud.height(s);
	}

	public HudPosition getPosition() {
		String saved = ClientConfig.HUD_POS.get();
		if (saved == null || saved.isBlank()) return DEFAULT_POS;
		try {
			return HudPosition.deserialize(saved);
		} catch (RuntimeException e) {
			return DEFAULT_POS;
		}
	}

	public void setPosition(HudPosition pos) {
		ClientConfig.HUD_POS.set(pos == null ? "" : pos.serialize());
		ClientConfig.markDirty();
	}

	public float getScale() {
		return ClientConfig.HUD_SCALE.get().floatValue();
	}

	public void resetToDefaultPosition() {
		setPosition(null); // an empty saved position falls back to DEFAULT_POS
		// Resetting also restores scale 1.0, not just the position.
		ClientConfig.HUD_SCALE.set(1.0);
		ClientConfig.markDirty();
	}

	public List<ModuleSetting> getSettings() {
		return List.of(
				toggle("sp_on", "Show panel", "Show the pouch panel during scavenger runs.", ClientConfig.HUD),
				new SliderSetting("sp_size", new TextComponent("Size"), new TextComponent("How big the panel is."),
						() -> new TextComponent("Size " + Math.round(ClientConfig.HUD_SCALE.get() * 100) + "%"),
						() -> ClientConfig.HUD_SCALE.get().floatValue(),
						v -> { ClientConfig.HUD_SCALE.set((double) v); ClientConfig.markDirty(); },
						0.5F, 2.0F),
				toggle("sp_bg", "Background", "Dark backing behind the panel.", ClientConfig.BACKGROUND),
				toggle("sp_others", "Other items", "Small icons of scav items in your pouch that none of your goals need.", ClientConfig.SHOW_OTHERS));
	}

	private static ToggleButtonSetting toggle(String key, String name, String tip, ForgeConfigSpec.BooleanValue value) {
		return new ToggleButtonSetting(key, new TextComponent(name), new TextComponent(tip),
				() -> value.get() ? "ON" : "OFF",
				() -> { value.set(!value.get()); ClientConfig.markDirty(); });
	}
}
