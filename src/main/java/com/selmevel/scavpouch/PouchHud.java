package com.selmevel.scavpouch;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.objective.ScavengerObjective;
import iskallia.vault.core.vault.objective.scavenger.ScavengerGoal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.ForgeIngameGui;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The panel itself, as pure presentation. Computes a {@link Snapshot} from the pouch and the live
 * scavenger objectives, then draws it - either directly in the vanilla HUD (the fallback) or inside
 * an Overhaul Hud editor module ({@link PouchHudModule}), in whichever coordinate space it is
 * handed. Kept out of the module class so the rendering is identical however it is hosted.
 */
final class PouchHud {

	static final int WIDTH = 92;
	private static final int ROW = 20;

	private static final int GREEN = 0x55FF55;
	private static final int WHITE = 0xFFFFFF;
	private static final int GREY = 0xAAAAAA;
	private static final int OTHER_PITCH = 13;
	/**
	 * Icons per "Other items" line: (92 - 8) / 13 = 6 with integer division, so a seventh stray
	 * item wraps to a second line.
	 */
	private static final int OTHERS_PER_LINE = (WIDTH - 8) / OTHER_PITCH;
	private static final float OTHER_SCALE = 0.75F;

	/**
	 * One goal still to hand in; have counts every pooled item the goal accepts, need is what the
	 * altar still lacks.
	 */
	record Row(List<ItemStack> icons, int have, int need) {
		boolean covered() {
			return have >= need;
		}
	}

	/**
	 * What the panel draws; ready only when every row is covered, and vacuously true for an empty
	 * row list, which compute never returns.
	 */
	record Snapshot(List<Row> rows, List<ItemStack> others) {
		boolean ready() {
			return rows.stream().allMatch(Row::covered);
		}
	}

	private PouchHud() {
	}

	/**
	 * The snapshot to draw now. Outside a run, and while you are in the Vault Hunter editor (so the
	 * row has something to show you what it looks like), that is a sample instead; otherwise there
	 * is nothing.
	 */
	static Snapshot current(boolean editing) {
		// The client player is null before a world is joined, which yields no snapshot rather than
		// an error.
		Player player = Minecraft.m_91087_().f_91074_;
		Snapshot s = player == null ? null : compute(player);
		return s == null && editing ? sample() : s;
	}

	static Snapshot compute(Player player) {
		Optional<Vault> active = ClientVaults.getActive();
		if (active.isEmpty()) return null;

		List<ItemStack> pouches = PouchContents.pouchesOf(player);
		if (pouches.isEmpty()) return null;

		Vault vault = active.get();
		List<ScavengerGoal> goals = new ArrayList<>();
		for (ScavengerObjective objective : vault.get(Vault.OBJECTIVES).getAll(ScavengerObjective.class)) {
			ScavengerObjective.GoalMap map = objective.get(ScavengerObjective.GOALS);
			ScavengerGoal.ObjList list = map == null ? null : map.get(player.m_142081_());
			if (list != null) goals.addAll(list);
		}
		if (goals.isEmpty()) return null;

		UUID vaultId = vault.get(Vault.ID);
		boolean creative = player.m_7500_();

		Map<Item, Integer> pool = new HashMap<>();
		for (ItemStack pouch : pouches) {
			for (Map.Entry<Item, PouchContents.Spot> e : PouchContents.load(pouch).entrySet()) {
				// Outside creative, only items tagged for this vault count, so leftovers from an
				// earlier run do not inflate the totals.
				if (!creative && !PouchContents.belongsTo(e.getValue().vaultId(), vaultId)) continue;
				pool.merge(e.getKey(), e.getValue().count(), Integer::sum);
			}
		}

		List<Row> rows = new ArrayList<>();
		Set<Item> wanted = new HashSet<>();
		for (ScavengerGoal goal : goals) {
			// Goals already complete are skipped; the rows are a checklist for what is still to
			// hand in.
			int need = goal.getOr(ScavengerGoal.TOTAL, 0) - goal.getOr(ScavengerGoal.CURRENT, 0);
			if (need <= 0) continue;

			List<ItemStack> icons = new ArrayList<>();
			// A goal can list the same item in several entry stacks; the set counts each item's
			// pool once, while icons keep every entry for cycling.
			Set<Item> accepted = new LinkedHashSet<>();
			goal.getEntries().forEachRemaining(entry -> {
				icons.add(entry.getStack());
				accepted.add(entry.getStack().m_41720_());
			});
			// A goal with no entries would leave nothing to cycle through in draw, so it gets no
			// row.
			if (icons.isEmpty()) continue;

			int have = 0;
			for (Item item : accepted) have += pool.getOrDefault(item, 0);

			wanted.addAll(accepted);
			rows.add(new Row(icons, have, need));
		}
		if (rows.isEmpty()) return null;

		// Pooled items none of the goals want. Goal items are excluded by item type (not by
		// matching one entry stack), so nothing a row above could show appears here too.
		List<ItemStack> others = new ArrayList<>();
		// Sorted by registry name so the icon order stays stable from frame to frame, since
		// HashMap iteration order is not.
		pool.keySet().stream()
				.filter(item -> !wanted.contains(item) && pool.get(item) > 0)
				.sorted(Comparator.comparing(item -> String.valueOf(item.getRegistryName())))
				.forEach(item -> others.add(new ItemStack(item)));

		return new Snapshot(rows, others);
	}

	/** A made-up snapshot for the editor, built from real scav items. */
	private static Snapshot sample() {
		return new Snapshot(List.of(
				new Row(List.of(vhItem("scavenger_spider_leg")), 9, 14),
				new Row(List.of(vhItem("scavenger_zombie_eye")), 8, 6),
				new Row(List.of(vhItem("scavenger_goblet")), 0, 3)),
				// Loose items this sample's goals do not want, so the panel shows how
				// "Other items" reads (and that the setting toggles it).
				List.of(
						vhItem("scavenger_old_book"),
						vhItem("scavenger_earrings"),
						vhItem("scavenger_mob_green")));
	}

	private static ItemStack vhItem(String path) {
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("the_vault", path));
		// An item missing from the registry gives the empty stack, which renderItem skips, so the
		// sample still lays out.
		return item == null ? ItemStack.f_41583_ : new ItemStack(item);
	}

	/** Stray scav items are shown only when there is at least one and the option is on. */
	static boolean showOthers(Snapshot s) {
		return !s.others().isEmpty() && ClientConfig.SHOW_OTHERS.get();
	}

	private static int otherLines(Snapshot s) {
		// Ceiling division: 7 others at 6 per line gives (7 + 5) / 6 = 2 lines.
		return showOthers(s) ? (s.others().size() + OTHERS_PER_LINE - 1) / OTHERS_PER_LINE : 0;
	}

	static int height(Snapshot s) {
		// Must stay in step with the y advances in draw, or the background and module size will
		// not match what is drawn; one row, not ready, no others gives 20 + 20 + 2 = 42.
		return 20 //                                  header + title
				+ s.rows().size() * ROW //            one box per goal
				+ (s.ready() ? 12 : 0) //             "Right-click altar"
				+ (showOthers(s) ? otherLines(s) * OTHER_PITCH + 2 : 0)
				+ 2;
	}

	/**
	 * Draws at (0,0) of whatever {@code pose} already translates and scales. Items are drawn
	 * through the model-view stack with {@code pose} multiplied onto it.
	 */
	static void draw(PoseStack pose, Snapshot s) {
		Minecraft mc = Minecraft.m_91087_();
		Font font = mc.f_91062_;

		if (ClientConfig.BACKGROUND.get()) {
			// fill takes two corners (x1, y1, x2, y2, colour), so the far edges are width and height.
			GuiComponent.m_93172_(pose, 0, 0, WIDTH, height(s), 0x6E000000);
		}

		renderItem(pose, new ItemStack(ScavPouchMod.SCAV_POUCH.get()), 3, 2);
		font.m_92750_(pose, "Scav Pouch", 22, 6, WHITE);

		// Items cycle through a goal's accepted pool once a second, so a single row can stand for
		// a goal that takes several different scav items.
		int tick = (int) (System.currentTimeMillis() / 1000);

		int y = 20;
		for (Row row : s.rows()) {
			// floorMod keeps the index in range and non-negative; with 3 icons, second 7 shows the
			// icon at index 1.
			renderItem(pose, row.icons().get(Math.floorMod(tick, row.icons().size())), 4, y);

			int colour = row.covered() ? GREEN : row.have() > 0 ? WHITE : GREY;
			font.m_92750_(pose, row.have() + "/" + row.need(), 24, y + 1, colour);

			int barX = 24, barW = WIDTH - 28, barY = y + 12;
			GuiComponent.m_93172_(pose, barX, barY, barX + barW, barY + 2, 0xFF282828);
			// Clamped at 1 so a surplus (8/6) draws a full bar, not one past its track; 9/14 of
			// the 64px bar rounds to 41.
			int fill = Math.round(barW * Math.min(1F, row.have() / (float) row.need()));
			if (fill > 0) {
				GuiComponent.m_93172_(pose, barX, barY, barX + fill, barY + 2, 0xFF000000 | colour);
			}
			y += ROW;
		}

		if (s.ready()) {
			font.m_92750_(pose, "Right-click altar", 4, y + 1, GREEN);
			y += 12;
		}

		if (showOthers(s)) {
			for (int i = 0; i < s.others().size(); i++) {
				pose.m_85836_();
				// Wraps every OTHERS_PER_LINE icons at a 13px pitch; the push and pop keep the
				// 0.75 scale from leaking into later drawing.
				pose.m_85837_(4 + i % OTHERS_PER_LINE * OTHER_PITCH, y + 1 + i / OTHERS_PER_LINE * OTHER_PITCH, 0);
				pose.m_85841_(OTHER_SCALE, OTHER_SCALE, 1F);
				renderItem(pose, s.others().get(i), 0, 0);
				pose.m_85849_();
			}
		}
	}

	private static void renderItem(PoseStack pose, ItemStack stack, int x, int y) {
		if (stack.m_41619_()) return;
		PoseStack modelView = RenderSystem.m_157191_();
		modelView.m_85836_();
		// Item rendering reads the global model-view stack, not pose, so pose's matrix is copied
		// onto it and applied before drawing, then undone.
		modelView.m_166854_(pose.m_85850_().m_85861_());
		RenderSystem.m_157182_();
		Minecraft.m_91087_().m_91291_().m_115123_(stack, x, y);
		modelView.m_85849_();
		RenderSystem.m_157182_();
	}

	private static boolean standaloneFailed;

	/**
	 * The vanilla-HUD fallback: defers to the Overhaul Hud module while it is running, and draws
	 * nothing out of a run, with the HUD hidden, or with the option off. A failure here is caught
	 * and logged once, then the panel stays hidden for the session.
	 */
	static void renderStandalone(ForgeIngameGui gui, PoseStack pose, float partialTick, int width, int height) {
		Minecraft mc = Minecraft.m_91087_();
		// Skipped whenever the Overhaul Hud module is running, so the panel never draws twice.
		if (HudBridge.isActive() || !ClientConfig.HUD.get() || mc.f_91066_.f_92062_ || mc.f_91074_ == null) return;
		if (standaloneFailed) return;

		// Pushed before the try and popped in finally so an early return or exception leaves the
		// pose stack balanced.
		pose.m_85836_();
		try {
			Snapshot s = compute(mc.f_91074_);
			if (s == null) return;
			float scale = ClientConfig.HUD_SCALE.get().floatValue();
			// Centres the panel vertically by its scaled height, 4px in from the left edge.
			pose.m_85837_(4, height / 2F - height(s) * scale / 2F, 0);
			pose.m_85841_(scale, scale, 1F);
			draw(pose, s);
		} catch (RuntimeException e) {
			// Do not hide a bug: log it loudly once, then stay quiet for the session.
			standaloneFailed = true;
			LogUtils.getLogger().warn("[Scav Pouch] Couldn't draw the pouch panel; hiding it for this session.", e);
		} finally {
			pose.m_85849_();
		}
	}
}
