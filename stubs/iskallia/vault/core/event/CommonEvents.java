package iskallia.vault.core.event;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import iskallia.vault.block.entity.ScavengerAltarTileEntity;
import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.objective.ScavengerObjective;
import iskallia.vault.core.vault.objective.scavenger.ScavengerGoal;
import iskallia.vault.world.data.ServerVaults;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Vault Hunters' CommonEvents: only the scavenger altar's consume. */
public final class CommonEvents {
    public static final ScavengerAltarConsume SCAVENGER_ALTAR_CONSUME = new ScavengerAltarConsume();

    private CommonEvents() {}

    /**
     * The altar's own work: each unfinished goal of the player who placed the held item, in this
     * level's vault, that accepts the item takes what it still needs from the held stack.
     */
    public static final class ScavengerAltarConsume {
        public void invoke(Level level, ScavengerAltarTileEntity altar) {
            ItemStack held = altar.getHeldItem();
            UUID placer = altar.getItemPlacedBy();
            Vault vault = ServerVaults.get(level).orElse(null);
            if (held.m_41619_() || placer == null || vault == null) return;
            for (ScavengerObjective objective : vault.get(Vault.OBJECTIVES).getAll(ScavengerObjective.class)) {
                for (ScavengerGoal goal : objective.get(ScavengerObjective.GOALS).getOrDefault(placer, new ScavengerGoal.ObjList(List.of()))) {
                    int current = goal.getOr(ScavengerGoal.CURRENT, 0);
                    int taken = Math.min(goal.getOr(ScavengerGoal.TOTAL, 0) - current, held.m_41613_());
                    if (taken <= 0 || !accepts(goal, held)) continue;
                    held.m_41774_(taken);
                    goal.set(ScavengerGoal.CURRENT, current + taken);
                }
            }
        }

        private static boolean accepts(ScavengerGoal goal, ItemStack held) {
            for (Iterator<ScavengerGoal.Entry> it = goal.getEntries(); it.hasNext(); ) {
                if (it.next().getStack().m_41720_() == held.m_41720_()) return true;
            }
            return false;
        }
    }
}
