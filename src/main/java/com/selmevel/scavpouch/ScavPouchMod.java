/*
 * Sets up the mod. It registers the pouch item and its menu type through deferred registers on the
 * mod event bus, registers PouchEvents and ChestLootSweep on the Forge event bus, and on the
 * client adds a client config and a setup listener.
 */
package com.selmevel.scavpouch;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ScavPouchMod.MOD_ID)
public class ScavPouchMod {

    public static final String MOD_ID = "scavpouch";

    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.CONTAINERS, MOD_ID);

    public static final RegistryObject<ScavPouchItem> SCAV_POUCH = ITEMS.register("scav_pouch",
            () -> new ScavPouchItem(new Item.Properties().m_41487_(1).m_41491_(CreativeModeTab.f_40756_)));

    public static final RegistryObject<MenuType<PouchMenu>> POUCH_MENU = MENUS.register("scav_pouch",
            () -> IForgeMenuType.create((id, inv, buf) -> PouchMenu.client(id, inv, buf.m_130242_(), SpotLayout.read(buf))));

    public ScavPouchMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The deferred registers only take effect once they are attached to the mod bus here,
        // during construction.
        ITEMS.register(modBus);
        MENUS.register(modBus);

        // A class is registered rather than an instance, so Forge calls its static handler
        // methods.
        MinecraftForge.EVENT_BUS.register(PouchEvents.class);

        MinecraftForge.EVENT_BUS.register(ChestLootSweep.class);

        // The client config and ClientSetup are hooked up only on the client.
        if (FMLEnvironment.dist.isClient()) {
            ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
            modBus.addListener(ClientSetup::onClientSetup);
        }
    }
}
