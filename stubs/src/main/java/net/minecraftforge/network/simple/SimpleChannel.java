// Stand-in for the Minecraft/Forge host: a channel of registered messages. One JVM plays both the
// integrated server and its client, so send() encodes the message into a buffer, decodes it and
// hands it to its consumer as the receiving client would. Each message delivered is kept, in order.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Mimics a Forge channel inside one process: send() writes a registered message with its index,
 * reads it back, decodes it and calls its consumer directly, keeping each delivered message.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();
    private final Map<Integer, Class<?>> indexes = new HashMap<>();
    public final List<Object> delivered = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(type, index);
    }

    /**
     * The target is ignored, and nothing goes to that player over a network.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        @SuppressWarnings("unchecked")
        MessageBuilder<M> m = (MessageBuilder<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(m.index);
        m.encoder.accept(message, buf);
        int size = buf.readableBytes();
        MessageBuilder<?> received = messages.get(indexes.get(buf.m_130242_()));
        deliver(received, buf, size);
    }

    private <M> void deliver(MessageBuilder<M> m, FriendlyByteBuf buf, int size) {
        M decoded = m.decoder.apply(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException(buf.readableBytes() + " bytes left unread");
        delivered.add(decoded);
        System.out.println("[network] " + name + " delivered " + m.type.getSimpleName() + " (" + size
                + " bytes)");
        NetworkEvent.Context ctx = new NetworkEvent.Context();
        m.consumer.accept(decoded, () -> ctx);
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final int index;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int index) {
            this.type = type;
            this.index = index;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * The consumer runs at once on the sending thread, unlike Forge, which queues it on the
         * main thread.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (indexes.putIfAbsent(index, type) != null) {
                throw new IllegalStateException("Discriminator " + index + " is taken on " + name);
            }
            messages.put(type, this);
        }
    }
}
