package net.minecraft.world.item;

/** Stand-in for Minecraft's TooltipFlag: whether advanced tooltips (F3+H) are on. */
public interface TooltipFlag {
}
