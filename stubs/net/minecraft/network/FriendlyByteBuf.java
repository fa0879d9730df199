package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's FriendlyByteBuf: varints, UTF-8 strings and ids over a Netty buffer. */
public class FriendlyByteBuf {
    private final ByteBuf source;

    /**
     * This buffer is always an empty one of its own, where Minecraft's constructor wraps a given
     * ByteBuf.
     */
    public FriendlyByteBuf() {
        this.source = Unpooled.buffer();
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }

    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        // No length limit is checked here, where Minecraft's readUtf rejects strings over 32767
        // characters.
        return source.readCharSequence(m_130242_(), StandardCharsets.UTF_8).toString();
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    public int readableBytes() {
        return source.readableBytes();
    }
}
