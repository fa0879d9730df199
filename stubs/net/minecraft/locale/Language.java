package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Minecraft's Language: en_us names from each namespace's assets/NS/lang/en_us.json
 * on the classpath; a key with no name reads as itself, as in the game.
 */
public final class Language {
    private static final Pattern ENTRY = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"");
    private static final Map<String, Map<String, String>> BY_NAMESPACE = new HashMap<>();

    private Language() {}

    public static synchronized String get(String key) {
        // The namespace is the key's second dot-separated part, so a key with no dot throws here,
        // unlike the game.
        String namespace = key.split("\\.")[1];
        return BY_NAMESPACE.computeIfAbsent(namespace, Language::load).getOrDefault(key, key);
    }

    private static Map<String, String> load(String namespace) {
        Map<String, String> names = new HashMap<>();
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return names;
            Matcher m = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) names.put(m.group(1), m.group(2));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }
}
