// Stand-in for libliblib's JsonConfigStore: loads a Gson JSON config file, writing defaults if missing.
package dev.libliblib.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class JsonConfigStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Reads {@code path} into {@code type}, or writes {@code defaults} there if the file is missing;
     * then applies {@code fixup} and returns the value.
     */
    public static <T> T loadOnce(Path path, Class<T> type, Supplier<T> defaults, Consumer<T> fixup) {
        T value;
        try {
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path)) {
                    value = GSON.fromJson(reader, type);
                }
            } else {
                value = defaults.get();
                Files.createDirectories(path.toAbsolutePath().getParent());
                Files.writeString(path, GSON.toJson(value));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fixup.accept(value);
        return value;
    }
}
