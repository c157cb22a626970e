/*
 * Declares one versioned channel carrying two server-to-client messages. SyncTips carries the
 * whole tip set in the on-disk JSON shape, and the client loads it into DeathTips. DeathInfo
 * carries one death's facts and is handed to ClientHooks. init must run before either message is
 * sent, and each decoder reads fields in exactly the order its write emits them.
 */
package com.wellevo.info_on_death;

import com.wellevo.info_on_death.client.ClientHooks;

import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Strategies and death facts, both sent server to client. */
public final class Network {

    private static final String VERSION = "1";

    /**
     * Both sides accept a peer only when it reports the same VERSION string, so a client with a
     * different VERSION is refused by the channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(Info_on_death.MODID, "main"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals);

    private Network() {}

    public static void init() {
        // Discriminators 0 and 1 tell the two messages apart on the wire, and both sides must
        // assign them the same way.
        CHANNEL.messageBuilder(SyncTips.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncTips::write).decoder(SyncTips::new)
                .consumerMainThread(SyncTips::handle).add();
        CHANNEL.messageBuilder(DeathInfo.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(DeathInfo::write).decoder(DeathInfo::new)
                .consumerMainThread(DeathInfo::handle).add();
    }

    public static void syncTips(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncTips(DeathTips.toJson(DeathTips.all())));
    }

    /** One death's facts, sent to the player who died. */
    public static void sendDeath(ServerPlayer player, DeathTip tip, ResourceLocation killer,
                                 int deaths, float mercyNext, boolean indirect) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new DeathInfo(tip.id(), killer, deaths, mercyNext, indirect));
    }

    public record SyncTips(String json) {
        /**
         * The JSON travels as UTF-8 bytes and is decoded with the same charset, so non-ASCII tip
         * text survives the trip.
         */
        SyncTips(FriendlyByteBuf buf) { this(new String(buf.m_130052_(), StandardCharsets.UTF_8)); }
        void write(FriendlyByteBuf buf) { buf.m_130087_(json.getBytes(StandardCharsets.UTF_8)); }
        /**
         * Runs on the client's main thread and replaces its indexes wholesale through set,
         * dropping any tip the server no longer has.
         */
        void handle(Supplier<NetworkEvent.Context> ctx) { DeathTips.fromJson(json); }
    }

    public record DeathInfo(ResourceLocation tip, ResourceLocation killer, int deaths,
                            float mercyNext, boolean indirect) {
        DeathInfo(FriendlyByteBuf buf) {
            // Reads tip, killer, deaths, mercyNext and indirect in write's order; reading the two
            // ids in swapped order would silently exchange tip and killer.
            this(buf.m_130281_(), buf.m_130281_(), buf.m_130242_(),
                 buf.readFloat(), buf.readBoolean());
        }
        void write(FriendlyByteBuf buf) {
            buf.m_130085_(tip);
            buf.m_130085_(killer);
            buf.m_130130_(deaths);
            buf.writeFloat(mercyNext);
            buf.writeBoolean(indirect);
        }
        void handle(Supplier<NetworkEvent.Context> ctx) {
            // Keeps ClientHooks from being loaded on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHooks.onDeathInfo(this));
        }
    }
}
