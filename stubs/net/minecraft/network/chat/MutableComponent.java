package net.minecraft.network.chat;

/** Stand-in for Minecraft's MutableComponent: a Component that takes a style and siblings. */
public interface MutableComponent extends Component {
    MutableComponent m_130940_(net.minecraft.ChatFormatting format);

    MutableComponent m_7220_(Component sibling);
}
