// Stand-in for Mojang DataFixerUpper's Codec: encodes to and decodes from Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Unlike DataFixerUpper, which goes through DynamicOps and reports failures as DataResult errors,
 * this stub reads and writes Gson elements directly and throws JsonParseException on bad input.
 */
public interface Codec<A> {
    Codec<Long> LONG = of(JsonPrimitive::new, j -> primitive(j, "number", JsonPrimitive::isNumber).getAsLong());
    Codec<Integer> INT = of(JsonPrimitive::new, j -> primitive(j, "number", JsonPrimitive::isNumber).getAsInt());
    Codec<String> STRING = of(JsonPrimitive::new, j -> primitive(j, "string", JsonPrimitive::isString).getAsString());
    Codec<Boolean> BOOL = of(JsonPrimitive::new, j -> primitive(j, "boolean", JsonPrimitive::isBoolean).getAsBoolean());

    JsonElement encode(A value);

    A decode(JsonElement json);

    static <A> Codec<A> of(Function<? super A, ? extends JsonElement> encoder, Function<? super JsonElement, ? extends A> decoder) {
        return new Codec<>() {
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    private static JsonPrimitive primitive(JsonElement json, String kind, Predicate<JsonPrimitive> test) {
        if (json instanceof JsonPrimitive p && test.test(p)) {
            return p;
        }
        throw new JsonParseException("Expected a " + kind + " but got " + json);
    }

    /** A required field: decoding an object without it throws. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            public void encode(A value, JsonObject into) {
                into.add(name, Codec.this.encode(value));
            }

            public A decode(JsonObject from) {
                JsonElement json = from.get(name);
                if (json == null) {
                    throw new JsonParseException("Missing field \"" + name + "\"");
                }
                return Codec.this.decode(json);
            }
        };
    }

    /** An optional field: empty is left out, and a missing (or null) field decodes to empty. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>() {
            public void encode(Optional<A> value, JsonObject into) {
                value.ifPresent(v -> into.add(name, Codec.this.encode(v)));
            }

            public Optional<A> decode(JsonObject from) {
                JsonElement json = from.get(name);
                return json == null || json.isJsonNull() ? Optional.empty() : Optional.of(Codec.this.decode(json));
            }
        };
    }

    /** An optional field: the default is left out, and a missing field decodes to the default. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> optional = optionalFieldOf(name);
        return new MapCodec<>() {
            public void encode(A value, JsonObject into) {
                if (!Objects.equals(value, defaultValue)) {
                    optional.encode(Optional.ofNullable(value), into);
                }
            }

            public A decode(JsonObject from) {
                return optional.decode(from).orElse(defaultValue);
            }
        };
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(b -> encode(from.apply(b)), json -> to.apply(decode(json)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            list.forEach(v -> array.add(encode(v)));
            return array;
        }, json -> {
            if (!(json instanceof JsonArray array)) {
                throw new JsonParseException("Expected an array but got " + json);
            }
            List<A> list = new ArrayList<>();
            array.forEach(e -> list.add(decode(e)));
            return list;
        });
    }
}
