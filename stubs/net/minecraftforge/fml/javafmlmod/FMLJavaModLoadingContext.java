package net.minecraftforge.fml.javafmlmod;

import java.lang.reflect.InvocationTargetException;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

/** Stand-in for Forge's FMLJavaModLoadingContext: constructs a mod with its own mod bus. */
public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    /**
     * One bus is shared by all mods; Forge gives each mod its own.
     */
    private final IEventBus modBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        return modBus;
    }

    /** Constructs an {@link Mod} class as Forge does, with its mod id as the active mod. */
    public static <T> T construct(Class<T> modClass) throws ReflectiveOperationException {
        ModLoadingContext.get().setActiveModId(modClass.getAnnotation(Mod.class).value());
        try {
            return modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            throw e;
        }
    }
}
