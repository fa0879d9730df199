package com.selmevel.scavpouch;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The pouch's storage screen: the player's inventory plus a grid of spots, one per item in the
 * {@link SpotLayout}, in the same order on both sides of the wire. Spots are not slots; every spot
 * change comes in as a menu button (see {@link #buttonId}):
 * <ul>
 *     <li>pick up the stack / one / a shift-click's worth,</li>
 *     <li>put the carried stack (or one of it) in,</li>
 *     <li>shift-click into the hunter's inventory.</li>
 * </ul>
 */
public class PouchMenu extends AbstractContainerMenu {
	/** Menu width; the spot grid centres on it. */
	static final int WIDTH = 176;
	/** Height of the title strip above the body. */
	static final int HEADER = 17;

	/** Button actions, encoded by {@link #buttonId}. */
	private static final int ACTION_TAKE_STACK = 0;
	/**
	 * Each spot takes three consecutive button ids, so id / 3 is the spot and id % 3 the action.
	 */
	private static final int ACTION_TAKE_ONE = 1;
	private static final int ACTION_SHIFT = 2;

	private final SpotLayout layout;
	private final Inventory playerInv;
	private final int pouchIndex;
	/** Menu index of the pouch's own inventory slot, or -1; it cannot be moved while the menu is open. */
	private final int lockedMenuSlot;
	/** Server-side the live stack (writes go straight through); client-side null - see {@link #counts}. */
	@Nullable
	private final ItemStack pouch;
	/**
	 * Client-side only: counts as the server sends them, each split across two data slots (the low
	 * and the high sixteen bits), since vanilla synchronises data slots as shorts. Unused
	 * server-side.
	 */
	private final int[] counts;

	private PouchMenu(int id, Inventory playerInv, @Nullable ItemStack pouch, int pouchIndex, SpotLayout layout) {
		super(ScavPouchMod.POUCH_MENU.get(), id);
		this.layout = layout;
		this.playerInv = playerInv;
		this.pouch = pouch;
		this.pouchIndex = pouchIndex;
		// One int per spot, kept whole from two 16-bit data slots; counts up to 2^32 - 1 survive
		// the short-sized sync.
		this.counts = new int[layout.spots().size()];

		int invTop = inventoryTop(layout);
		int locked = -1;
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				int index = 9 + row * 9 + col;
				// Records the menu index of the pouch's own slot, used to refuse clicks and
				// shift-moves on it.
				if (index == pouchIndex) locked = this.f_38839_.size();
				this.m_38897_(slot(playerInv, index, 8 + col * 18, invTop + row * 18));
			}
		}
		// Hotbar slots follow the 27 main-inventory slots, so menu indices 0-35 are all player
		// slots, as the quickmove in m_6366_ relies on.
		for (int col = 0; col < 9; col++) {
			if (col == pouchIndex) locked = this.f_38839_.size();
			this.m_38897_(slot(playerInv, col, 8 + col * 18, invTop + 58));
		}
		lockedMenuSlot = locked;

		for (int i = 0; i < counts.length; i++) {
			int spot = i;
			this.m_38895_(new DataSlot() {
				@Override
				public int m_6501_() {
					return countOnServer(spot) & 0xFFFF;
				}

				@Override
				public void m_6422_(int v) {
					// Replaces only the low half; the high half arrives in the companion slot, so
					// either may arrive first.
					counts[spot] = counts[spot] & 0xFFFF0000 | v & 0xFFFF;
				}
			});
			this.m_38895_(new DataSlot() {
				@Override
				public int m_6501_() {
					return countOnServer(spot) >>> 16;
				}

				@Override
				public void m_6422_(int v) {
					counts[spot] = counts[spot] & 0x0000FFFF | (v & 0xFFFF) << 16;
				}
			});
		}
	}

	/**
	 * The pouch's own inventory slot becomes a {@link LockedSlot}; shift-clicks, swaps and other
	 * clicks on it are refused separately in {@link #m_7648_} and {@link #m_150399_}.
	 */
	private Slot slot(Inventory inv, int index, int x, int y) {
		return index == pouchIndex ? new LockedSlot(inv, index, x, y) : new Slot(inv, index, x, y);
	}

	static PouchMenu server(int id, Inventory playerInv, ItemStack pouch, int pouchIndex, SpotLayout layout) {
		return new PouchMenu(id, playerInv, pouch, pouchIndex, layout);
	}

	static PouchMenu client(int id, Inventory playerInv, int pouchIndex, SpotLayout layout) {
		return new PouchMenu(id, playerInv, null, pouchIndex, layout);
	}

	/** Where the spot strip starts (title bar included above it). */
	static int spotsTop() {
		return HEADER + 18;
	}

	/** Title bar, spot rows and their margins. */
	static int body(SpotLayout layout) {
		return 18 + layout.rows() * 18 + 3;
	}

	/** The player inventory block sits below a 15px gap after the body. */
	static int inventoryTop(SpotLayout layout) {
		return HEADER + body(layout) + 15;
	}

	static int height(SpotLayout layout) {
		return HEADER + body(layout) + 97;
	}

	static int gridLeft(SpotLayout layout) {
		return (WIDTH - layout.columns().size() * 18) / 2;
	}

	SpotLayout layout() {
		return layout;
	}

	int count(int spot) {
		return pouch != null ? countOnServer(spot) : counts[spot];
	}

	private int countOnServer(int spot) {
		// A spot's count comes straight from the pouch stack, so server-side it never goes stale.
		return pouch == null ? 0 : PouchContents.get(pouch, layout.spots().get(spot).item()).count();
	}

	@Nullable
	private UUID currentVault(Player player) {
		return PouchContents.vaultIdAt(player.f_19853_);
	}

	static int buttonId(int spot, boolean rightClick, boolean shift) {
		return spot * SpotLayout.ACTIONS + (shift ? ACTION_SHIFT : rightClick ? ACTION_TAKE_ONE : ACTION_TAKE_STACK);
	}

	@Override
	public boolean m_6366_(Player player, int id) {
		// Only the server holds the pouch; on the client buttons do nothing and the result arrives
		// by sync.
		if (pouch == null) return false;
		int spot = id / SpotLayout.ACTIONS;
		int action = id % SpotLayout.ACTIONS;
		// Rejects negative ids and ids past the last spot before indexing the layout.
		if (id < 0 || spot >= layout.spots().size()) return false;
		Item item = layout.spots().get(spot).item();
		ItemStack carried = this.m_142621_();

		if (action == ACTION_SHIFT) {
			ItemStack out = PouchContents.extract(pouch, item, item.m_41459_());
			if (out.m_41619_()) return true;
			// Into the player's inventory slots only; whatever does not fit goes back in.
			this.m_38903_(out, 0, 36, true);
			if (!out.m_41619_()) PouchContents.insert(pouch, out, currentVault(player));
		} else if (!carried.m_41619_()) {
			// Right-click with a matching carried stack takes one more from the spot, but only if
			// the pouch's copy stacks with it, tags included.
			if (action == ACTION_TAKE_ONE && carried.m_41720_() == item
					&& ItemStack.m_150942_(carried, PouchContents.get(pouch, item).stack(item, 1))) {
				// One from the spot - or nothing at all when the stack is full.
				if (carried.m_41613_() < carried.m_41741_() && !PouchContents.extract(pouch, item, 1).m_41619_()) {
					carried.m_41769_(1);
				}
			} else {
				// Right-click puts one of the carried stack in; left-click puts the whole stack in.
				if (action == ACTION_TAKE_ONE) {
					ItemStack one = carried.m_41620_(1);
					PouchContents.insert(pouch, one, currentVault(player));
					// If the pouch refused the single item it stays in one, and the carried stack
					// gets it back.
					if (!one.m_41619_()) carried.m_41769_(1);
				} else {
					PouchContents.insert(pouch, carried, currentVault(player));
				}
				// Reset to the empty stack once carried is used up, so the cursor holds no
				// zero-count stack.
				this.m_142503_(carried.m_41619_() ? ItemStack.f_41583_ : carried);
			}
		} else {
			int take = action == ACTION_TAKE_ONE ? 1 : item.m_41459_();
			this.m_142503_(PouchContents.extract(pouch, item, take));
		}
		return true;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		Slot slot = this.f_38839_.get(index);
		// The pouch cannot contain itself, and its own menu slot is never moved.
		if (pouch == null || !slot.m_6657_() || index == lockedMenuSlot) return ItemStack.f_41583_;
		ItemStack stack = slot.m_7993_();
		if (!PouchContents.accepts(stack)) return ItemStack.f_41583_;
		if (PouchContents.insert(pouch, stack, currentVault(player)) > 0) {
			// The slot is rewritten only when something moved, so its change is noticed and
			// synced.
			slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
		}
		// Always empty, so the vanilla shift-click loop stops after one pass.
		return ItemStack.f_41583_;
	}

	@Override
	public void m_150399_(int slotId, int button, ClickType type, Player player) {
		// Keep the pouch where it is: no number-key swap onto its slot (hotbar or offhand) and no
		// click of any kind on its menu slot.
		if (type == ClickType.SWAP && (button == pouchIndex || button == ScavPouchItem.OFFHAND_INDEX && pouchIndex == ScavPouchItem.OFFHAND_INDEX)) return;
		if (slotId >= 0 && slotId == lockedMenuSlot) return;
		super.m_150399_(slotId, button, type, player);
	}

	@Override
	public boolean m_6875_(Player player) {
		// The menu closes once the pouch slot no longer holds this exact stack instance, so it is
		// moved or replaced; the client always says yes.
		return pouch == null || playerInv.m_8020_(pouchIndex) == pouch;
	}

	/** A slot that can be neither taken from nor placed into. */
	static final class LockedSlot extends Slot {
		LockedSlot(Inventory inv, int index, int x, int y) {
			super(inv, index, x, y);
		}

		@Override
		public boolean m_8010_(Player player) {
			return false;
		}

		@Override
		public boolean m_5857_(ItemStack stack) {
			return false;
		}
	}
}
