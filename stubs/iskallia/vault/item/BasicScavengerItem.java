package iskallia.vault.item;

import net.minecraft.world.item.Item;

/** Stand-in for Vault Hunters' BasicScavengerItem: an item a scavenger goal asks for. */
public class BasicScavengerItem extends Item {
    public BasicScavengerItem() {
        super(new Properties());
    }
}
