// Stand-in for the Minecraft/Forge host: a packet buffer, written then read in order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writer;
    private int reader;

    public int readableBytes() { return writer - reader; }

    private void put(int b) {
        if (writer == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writer++] = (byte) b;
    }

    private byte get() {
        if (reader >= writer) throw new IndexOutOfBoundsException("read past the end of the buffer");
        return bytes[reader++];
    }

    /** writeVarInt: seven bits a byte, the high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            put((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        put(v);
        return this;
    }

    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = get();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
            if (shift >= 28) throw new RuntimeException("VarInt too big");
        }
    }

    public FriendlyByteBuf m_130087_(byte[] data) {
        m_130130_(data.length);
        for (byte b : data) put(b);
        return this;
    }

    public byte[] m_130052_() {
        int n = m_130242_();
        // A length longer than what is left throws IndexOutOfBoundsException here. The game's
        // readByteArray rejects it with a DecoderException instead.
        if (n > readableBytes()) throw new IndexOutOfBoundsException("byte array longer than the buffer");
        byte[] out = Arrays.copyOfRange(bytes, reader, reader + n);
        reader += n;
        return out;
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130087_(id.toString().getBytes(StandardCharsets.UTF_8));
    }

    public ResourceLocation m_130281_() {
        return new ResourceLocation(new String(m_130052_(), StandardCharsets.UTF_8));
    }

    public FriendlyByteBuf writeFloat(float f) {
        for (byte b : ByteBuffer.allocate(4).putFloat(f).array()) put(b);
        return this;
    }

    public float readFloat() {
        return ByteBuffer.wrap(new byte[] {get(), get(), get(), get()}).getFloat();
    }

    public FriendlyByteBuf writeBoolean(boolean b) {
        put(b ? 1 : 0);
        return this;
    }

    public boolean readBoolean() { return get() != 0; }
}
