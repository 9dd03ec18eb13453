// Stand-in for Minecraft's RegistryFriendlyByteBuf: a network buffer, here of length-prefixed UTF-8 strings.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int read;

    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length goes first as a fixed four-byte int; Minecraft's writeUtf writes a VarInt and
        // limits string length.
        written.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
        written.writeBytes(bytes);
    }

    public String readUtf() {
        ByteBuffer buffer = ByteBuffer.wrap(written.toByteArray()).position(read);
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        read = buffer.position();
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
