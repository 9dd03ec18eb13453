// Stand-in for Minecraft's ByteBufCodecs: network codecs built from saved-form codecs.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs {
    /** Sends the value as its saved JSON form. */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodec(Codec<T> codec) {
        return new StreamCodec<>() {
            @Override
            public void encode(RegistryFriendlyByteBuf buffer, T value) {
                buffer.writeUtf(codec.encode(value).toString());
            }

            @Override
            public T decode(RegistryFriendlyByteBuf buffer) {
                return codec.decode(JsonParser.parseString(buffer.readUtf()));
            }
        };
    }
}
