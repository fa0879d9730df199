package net.minecraft.world;

/** Stand-in for Minecraft's InteractionResultHolder: a result and the object it is about. */
public record InteractionResultHolder<T>(InteractionResult result, T object) {
    public static <T> InteractionResultHolder<T> m_19092_(T value, boolean clientSide) {
        return new InteractionResultHolder<>(InteractionResult.m_19078_(clientSide), value);
    }
}
