package iskallia.vault.core.vault.objective.scavenger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import iskallia.vault.core.data.DataObject;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Vault Hunters' ScavengerGoal: how many the altar needs, how many it has, and the items it takes. */
public class ScavengerGoal extends DataObject {
    public static final Key<Integer> TOTAL = new Key<>();
    public static final Key<Integer> CURRENT = new Key<>();

    private final List<Entry> entries = new ArrayList<>();

    public ScavengerGoal(int total, ItemStack... accepted) {
        set(TOTAL, total);
        set(CURRENT, 0);
        for (ItemStack stack : accepted) entries.add(new Entry(stack));
    }

    public Iterator<Entry> getEntries() {
        return entries.iterator();
    }

    public record Entry(ItemStack stack) {
        public ItemStack getStack() {
            return stack;
        }
    }

    /** One player's goals. */
    public static class ObjList extends ArrayList<ScavengerGoal> {
        public ObjList(Collection<ScavengerGoal> goals) {
            super(goals);
        }
    }
}
