package net.minecraft.world;

/** Stand-in for Minecraft's InteractionResult. */
public enum InteractionResult {
    /**
     * Lacks Minecraft's CONSUME_PARTIAL.
     */
    SUCCESS, CONSUME, PASS, FAIL;

    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
