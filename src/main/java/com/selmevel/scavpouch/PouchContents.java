package com.selmevel.scavpouch;

import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.objective.ScavengerObjective;
import iskallia.vault.item.BasicScavengerItem;
import iskallia.vault.world.data.ServerVaults;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Reads and writes the contents of a Scav Pouch.
 *
 * The pouch holds scav items directly in its NBT: one spot per item type, with a count and
 * the NBT the stored items carry.
 */
public final class PouchContents {

	/** The tag in Scav Pouch that contains stack sizes. */
	private static final String SPOTS = "Spots";

	/** The NBT entry that stamps a scav item with the vault it came from. */
	public static final String VAULT_ID = "VaultId";

	/**
	 * One item type in the pouch.
	 *
	 * @param count How many.
	 * @param tag   NBT the stored items carry, or null.
	 */
	public record Spot(int count, @Nullable CompoundTag tag) {
		/**
		 * Each stack gets its own copy of the tag, so editing it doesn't change the stored spot.
		 */
		public ItemStack stack(Item item, int count) {
			ItemStack s = new ItemStack(item, count);
			if (tag != null) s.m_41751_(tag.m_6426_());
			return s;
		}

		public String vaultId() {
			// A missing tag or missing key both give an empty string.
			return tag == null ? "" : tag.m_128461_(VAULT_ID);
		}
	}

	private PouchContents() {}

	// --- Scav item identification ---

	/** Any item extending Vault Hunters' BasicScavengerItem. */
	public static boolean isScavItem(Item item) {
		return item instanceof BasicScavengerItem;
	}

	public static boolean isScav(ItemStack stack) {
		return !stack.m_41619_() && isScavItem(stack.m_41720_());
	}

	/**
	 * Whether we'll store this stack in the pouch: a scav item that isn't marked
	 * "{@code rotten}" and has a spot in the current layout.
	 */
	public static boolean accepts(ItemStack stack) {
		if (!isScav(stack)) return false;
		// Rotten items are refused, and so is any item that has no place in the current
		// SpotLayout.
		return (stack.m_41783_() == null || !stack.m_41783_().m_128441_("rotten"))
				&& SpotLayout.current().contains(stack.m_41720_());
	}

	public static boolean isPouch(ItemStack stack) {
		return !stack.m_41619_() && stack.m_41720_() instanceof ScavPouchItem;
	}

	// --- Ownership ---

	/** The vault id this item is stamped with, or an empty string. */
	public static String vaultIdOf(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		return tag == null ? "" : tag.m_128461_(VAULT_ID);
	}

	/**
	 * Does a scav item owned by {@code stamp} (its {@code "VaultId"} tag) belong to this vault?
	 * True only when {@code vaultId} is non-null and the stamp is a UUID string equal to it.
	 */
	public static boolean belongsTo(String stamp, @Nullable UUID vaultId) {
		// Compares against the UUID's string form, so an empty or malformed stamp never matches.
		return vaultId != null && vaultId.toString().equals(stamp);
	}

	// --- Pouch contents ---

	/** Current contents, one {@link Spot} per item type with items. */
	public static Map<Item, Spot> load(ItemStack pouch) {
		Map<Item, Spot> out = new LinkedHashMap<>();
		CompoundTag root = pouch.m_41783_();
		// Type 10 is a compound tag; a missing or wrongly typed "Spots" entry reads as an empty
		// pouch.
		if (root == null || !root.m_128425_(SPOTS, 10)) return out;
		CompoundTag spots = root.m_128469_(SPOTS);
		for (String key : spots.m_128431_()) {
			// Each key is a registry name; entries for unregistered items or with non-positive
			// counts are skipped.
			Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(key));
			CompoundTag s = spots.m_128469_(key);
			int n = s.m_128451_("n");
			if (item != null && n > 0) {
				out.put(item, new Spot(n, s.m_128425_("tag", 10) ? s.m_128469_("tag") : null));
			}
		}
		return out;
	}

	public static Spot get(ItemStack pouch, Item item) {
		CompoundTag root = pouch.m_41783_();
		if (root == null) return new Spot(0, null);
		// A missing spot reads as count 0, so callers can treat absent and empty alike.
		CompoundTag s = root.m_128469_(SPOTS).m_128469_(String.valueOf(item.getRegistryName()));
		return new Spot(Math.max(0, s.m_128451_("n")), s.m_128425_("tag", 10) ? s.m_128469_("tag") : null);
	}

	/** Overwrite a spot: zero (or less) clears the item out of the pouch. */
	public static void set(ItemStack pouch, Item item, Spot spot) {
		String key = String.valueOf(item.getRegistryName());
		if (spot.count() <= 0) {
			CompoundTag root = pouch.m_41783_();
			// Clearing a spot that isn't there changes nothing, so no tag is created on the pouch.
			if (root == null || !root.m_128441_(SPOTS)) return;
			CompoundTag spots = root.m_128469_(SPOTS);
			spots.m_128473_(key);
			if (spots.m_128456_()) root.m_128473_(SPOTS);
			// Tidies up tags left empty, so a cleared pouch has no NBT at all and stacks like a
			// new one.
			if (root.m_128456_()) pouch.m_41751_(null);
			return;
		}
		CompoundTag s = new CompoundTag();
		s.m_128405_("n", spot.count());
		// An empty tag is stored as no tag, matching load and get, which return null for a missing
		// tag.
		if (spot.tag() != null && !spot.tag().m_128456_()) s.m_128365_("tag", spot.tag().m_6426_());
		CompoundTag root = pouch.m_41784_();
		CompoundTag spots = root.m_128469_(SPOTS);
		spots.m_128365_(key, s);
		root.m_128365_(SPOTS, spots);
	}

	public static int total(ItemStack pouch) {
		long n = 0;
		// Summed as a long and capped at Integer.MAX_VALUE, as insert caps a spot.
		for (Spot s : load(pouch).values()) n += s.count();
		return (int) Math.min(n, Integer.MAX_VALUE);
	}

	// --- Transfers ---

	/**
	 * Move as much of {@code source} into the pouch as fits. A stack whose NBT differs from
	 * what the pouch already holds for that item is refused, unless it is from the current
	 * run and the stored items aren't; then it replaces them.
	 *
	 * @param currentVault this vault's id, from {@link #vaultIdAt}; null when not in a vault.
	 * @return How many items we took from {@code source}, which is left with the rest.
	 */
	public static int insert(ItemStack pouch, ItemStack source, @Nullable UUID currentVault) {
		if (!accepts(source)) return 0;
		Item item = source.m_41720_();
		Spot spot = get(pouch, item);
		int n = source.m_41613_();

		// An empty tag counts as no tag, as set stores it.
		CompoundTag tag = source.m_41783_() == null || source.m_41783_().m_128456_() ? null : source.m_41783_().m_6426_();
		// The incoming tag replaces the stored one when the spot is empty, and otherwise it is
		// equal to it.
		if (spot.count() == 0 || Objects.equals(spot.tag(), tag)) {
			// Empty spot or same NBT: add to it, capped at Integer.MAX_VALUE.
			long total = (long) spot.count() + n;
			// Worked example: a spot holding MAX_VALUE - 5 accepts 5 out of a 20-stack and leaves
			// 15 in source.
			int fits = (int) Math.min(n, Integer.MAX_VALUE - (long) spot.count());
			set(pouch, item, new Spot((int) Math.min(total, Integer.MAX_VALUE), tag));
			source.m_41774_(fits);
			return fits;
		}

		// The pouch already holds this item with different NBT. The incoming stack replaces
		// the stored entry only if it's the current run's and the stored one isn't;
		// otherwise it is refused.
		if (belongsTo(vaultIdOf(source), currentVault) && !belongsTo(spot.vaultId(), currentVault)) {
			set(pouch, item, new Spot(n, tag));
			source.m_41774_(n);
			return n;
		}
		return 0;
	}

	/**
	 * Remove up to {@code max} of {@code item}. The returned stack carries the spot's NBT, so it
	 * merges with the rest of the item and (when thrown) keeps its vault stamp.
	 */
	public static ItemStack extract(ItemStack pouch, Item item, int max) {
		Spot spot = get(pouch, item);
		int n = Math.min(max, spot.count());
		// Zero or negative max, or an empty spot, gives the empty stack and changes nothing.
		if (n <= 0) return ItemStack.f_41583_;
		set(pouch, item, new Spot(spot.count() - n, spot.tag()));
		return spot.stack(item, n);
	}

	/**
	 * Drop every spot matching {@code drop} (gets item and spot).
	 *
	 * @return Total items removed.
	 */
	public static int removeIf(ItemStack pouch, BiPredicate<Item, Spot> drop) {
		int removed = 0;
		// Iterates over a loaded snapshot, so clearing spots during the loop is fine.
		for (Map.Entry<Item, Spot> e : load(pouch).entrySet()) {
			if (!drop.test(e.getKey(), e.getValue())) continue;
			removed += e.getValue().count();
			set(pouch, e.getKey(), new Spot(0, null));
		}
		return removed;
	}

	// --- Vault context ---

	/** True when {@code level} is a server level for a vault that has scavenger objectives. */
	public static boolean inScavVault(Level level) {
		// Client levels and non-vault levels are never scavenger vaults.
		if (level.f_46443_ || !ServerVaults.isInVault(level)) return false;
		return ServerVaults.get(level)
				.map(v -> !v.get(Vault.OBJECTIVES).getAll(ScavengerObjective.class).isEmpty())
				.orElse(false);
	}

	/**
	 * This vault's id, or null when the level isn't associated with a vault.
	 *
	 * Used to decide whether a scav stack is "from here" or "from another run".
	 */
	@Nullable
	public static UUID vaultIdAt(Level level) {
		// Always null on the client side.
		if (level.f_46443_) return null;
		return ServerVaults.get(level).map(v -> v.get(Vault.ID)).orElse(null);
	}

	// --- Pouches on a player ---

	/** All pouches in a player's main inventory and off-hand slot. */
	public static List<ItemStack> pouchesOf(Player player) {
		Inventory inv = player.m_150109_();
		// Main inventory comes first, then off-hand, which sets the order pouches are filled in.
		List<ItemStack> out = new ArrayList<>(1);
		for (ItemStack s : inv.f_35974_) if (isPouch(s)) out.add(s);
		for (ItemStack s : inv.f_35976_) if (isPouch(s)) out.add(s);
		return out;
	}
}
