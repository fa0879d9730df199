package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's TextComponent: literal text with a colour and appended siblings. */
public class TextComponent implements MutableComponent {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    public TextComponent(String text) {
        this.text = text;
    }

    @Override
    public MutableComponent m_130940_(ChatFormatting format) {
        style = format;
        return this;
    }

    @Override
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
