package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

/** Stand-in for Minecraft's ServerPlayer: the server's tick, menu opening and closing for a player. */
public class ServerPlayer extends Player {
    private int nextContainerId;

    public ServerPlayer(Level level, UUID uuid) {
        super(level, uuid);
    }

    /** One server tick: tickCount + 1, each carried stack's inventoryTick with its slot, and an invalid menu closed. */
    public void tick() {
        f_19797_++;
        Inventory inv = m_150109_();
        // Armor stacks are never ticked here, unlike the game.
        for (int i = 0; i < inv.f_35974_.size(); i++) tickStack(inv.f_35974_.get(i), i, i == inv.f_35977_);
        tickStack(inv.f_35976_.get(0), 0, false);
        if (!containerMenu.m_6875_(this)) closeContainer();
    }

    private void tickStack(ItemStack stack, int slot, boolean selected) {
        if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, f_19853_, this, slot, selected);
    }

    public int nextContainerId() {
        return nextContainerId = nextContainerId % 100 + 1;
    }

    /** Opens a menu: it becomes the open menu and Forge's open event is posted. */
    public void openMenu(MenuProvider provider) {
        // Leaves any open menu unclosed; the game closes it first.
        initMenu(provider.createMenu(nextContainerId(), m_150109_(), this));
    }

    public void initMenu(AbstractContainerMenu menu) {
        containerMenu = menu;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
    }

    /** Closes the open menu: Forge's close event, then the player's own inventory menu is open again. */
    public void closeContainer() {
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, containerMenu));
        containerMenu = inventoryMenu;
    }
}
