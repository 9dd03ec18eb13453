// Stand-in for Minecraft's Language: en_us translations from the lang files of the game and each loaded mod.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import standin.Loader;

public final class Language {
    private static @Nullable Language instance;
    private final Map<String, String> translations = new HashMap<>();

    private Language() {
        for (String namespace : Loader.get().namespaces()) {
            // Only en_us is read, from the classpath, whatever language the game is set to.
            try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                if (in != null) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    json.entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public boolean has(String key) {
        return translations.containsKey(key);
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
