package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's TextComponent: literal text and appended siblings; the stand-in shows no colours. */
public class TextComponent implements MutableComponent {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();

    public TextComponent(String text) {
        this.text = text;
    }

    @Override
    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    @Override
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    @Override
    public String toString() {
        // This gives plain text here, where Minecraft's toString also lists siblings and style.
        return getString();
    }
}
