package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Stand-in for Forge's ForgeRegistries: the item and menu type registries. */
public final class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final ForgeRegistry<MenuType<?>> CONTAINERS = new ForgeRegistry<>();

    static {
        // Unlike Forge, only air is preregistered here.
        ITEMS.register(new ResourceLocation("air"), Items.AIR);
    }

    private ForgeRegistries() {}
}
