// The loaders' mod discovery (stand-in for how Fabric Loader, NeoForge's FML and Forge's FML find mods): reads mod
// metadata from the class path and finds a mod's @Mod class without loading any class. No game class is named here,
// so the agent can use it before the game loads.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

final class Mods {
    private Mods() {}

    static List<URL> urls(String resource) {
        try {
            return Collections.list(ClassLoader.getSystemClassLoader().getResources(resource));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text of every resource of that name on the class path. */
    static List<String> read(String resource) {
        List<String> texts = new ArrayList<>();
        for (URL url : urls(resource)) {
            try (InputStream in = url.openStream()) {
                texts.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return texts;
    }

    /** The values of {@code key = "value"} lines of a TOML file. */
    static List<String> values(String toml, String key) {
        List<String> values = new ArrayList<>();
        Matcher m = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        while (m.find()) {
            values.add(m.group(1));
        }
        return values;
    }

    /** The mixin configs each loader reads from its mods' metadata. */
    static List<String> mixinConfigs(String loader) throws IOException {
        List<String> configs = new ArrayList<>();
        switch (loader) {
            case "fabric" -> read("fabric.mod.json").forEach(json -> {
                for (JsonElement config : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("mixins")) {
                    configs.add(config.getAsString());
                }
            });
            case "neoforge" -> read("META-INF/neoforge.mods.toml").forEach(toml -> configs.addAll(values(toml, "config")));
            case "forge" -> {
                // Forge reads the MixinConfigs attribute of each mod jar's manifest.
                for (URL url : urls("META-INF/MANIFEST.MF")) {
                    try (InputStream in = url.openStream()) {
                        String names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                        if (names != null) {
                            configs.addAll(List.of(names.split("\\s*,\\s*")));
                        }
                    }
                }
            }
            default -> throw new IllegalArgumentException("Unknown loader " + loader + ": fabric, neoforge or forge");
        }
        return configs;
    }

    /** The name of the class, beside the metadata file, annotated {@code @Mod(modId)} (by its descriptor). */
    static String findModClass(String metadata, String annotation, String modId) throws Exception {
        for (URL url : urls(metadata)) {
            Path root;
            if (url.getProtocol().equals("jar")) {
                String path = url.getPath();
                root = FileSystems.newFileSystem(Path.of(URI.create(path.substring(0, path.indexOf("!/")))), (ClassLoader) null).getPath("/");
            } else {
                root = Path.of(url.toURI());
                for (String ignored : metadata.split("/")) {
                    root = root.getParent();
                }
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String[] found = new String[1];
                    new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            return !descriptor.equals(annotation) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String name, Object value) {
                                    if (name.equals("value") && modId.equals(value)) {
                                        found[0] = file.toString();
                                    }
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE);
                    if (found[0] != null) {
                        String name = root.relativize(file).toString();
                        return name.substring(0, name.length() - ".class".length()).replace(root.getFileSystem().getSeparator(), ".");
                    }
                }
            }
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class beside " + metadata);
    }
}
