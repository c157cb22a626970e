package com.wellevo.info_on_death;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side handlers for deaths, boss spawns and damage.
 */
public final class ServerEvents {

    /**
     * Written onto the entity so the hurt handler can find it again.
     */
    public static final String MERCY_KEY = "iod_mercy";

    /**
     * Rewritten on each hit from an attacker with a tip, so only the latest hit is kept.
     */
    private static final String LAST_TIP_KEY = "iod_last_tip";
    private static final String LAST_TIP_TIME_KEY = "iod_last_tip_time";
    /**
     * How long a hit still counts as the cause of a later death (fifteen seconds).
     */
    private static final int RECENT_TICKS = 300;
    /**
     * Radius searched for a living boss to blame. Independent of the
     * configurable mercy radius.
     */
    private static final double NEARBY_RADIUS = 48.0;

    /**
     * A fixed id lets the join handler find an existing modifier instead of adding a second one.
     */
    private static final UUID MERCY_UUID =
            UUID.fromString("5b1c6d0e-3f7a-4c2b-9d8e-1a2b3c4d5e6f");

    private ServerEvents() {
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Counts are only kept on the server; client-side events are ignored.
        if (dead.m_9236_().m_5776_()) {
            return;
        }

        if (dead instanceof ServerPlayer player) {
            playerDied(player, event.getSource());
            return;
        }

        DeathTip tip = DeathTips.forEntity(dead);
        if (tip == null || !tip.boss()) {
            return;
        }
        // A boss with several phases only counts as beaten when its final phase dies.
        if (!tip.finalPhase().equals(ForgeRegistries.ENTITY_TYPES.getKey(dead.m_6095_()))) {
            return;
        }

        // Clear the death records of every player within reach of the boss.
        double reach = IodConfig.MERCY_RADIUS.get() * 2.0;
        for (ServerPlayer nearby : ((ServerLevel) dead.m_9236_()).m_6907_()) {
            if (nearby.m_20270_(dead) <= reach) {
                DeathRecords.reset(nearby, tip);
            }
        }
    }

    private static void playerDied(ServerPlayer player, DamageSource source) {
        // Attribute by the direct entity first (the projectile), then by
        // whoever caused it.
        Entity direct = source.m_7640_();
        Entity shooter = source.m_7639_();

        DeathTip tip = DeathTips.forEntity(direct);
        if (tip == null) {
            tip = DeathTips.forEntity(shooter);
        }
        // True for every fallback, including blame on the nearest boss, not only the remembered
        // hit.
        boolean indirect = tip == null;
        if (tip == null) {
            tip = recentAttacker(player);
        }
        // Otherwise blame the nearest living boss.
        if (tip == null) {
            tip = nearestBoss(player);
        }
        if (tip == null) {
            return;
        }

        // The causing entity is named over the projectile.
        Entity killer = shooter != null ? shooter : direct;
        // On a fallback the actual killer has nothing to do with the tip, so the tip's own entity
        // is named; a killer type without a registry key also falls back to it.
        ResourceLocation killerId = !indirect && killer != null
                ? ForgeRegistries.ENTITY_TYPES.getKey(killer.m_6095_())
                : tip.entity();

        // The count already includes this death, so the mercy sent is what this player would bring
        // to the next spawn.
        int deaths = DeathRecords.record(player, tip);
        Network.sendDeath(
                player,
                tip,
                killerId == null ? tip.entity() : killerId,
                deaths,
                tip.boss() ? DeathRecords.mercy(player.m_9236_(), deaths) : 0f,
                indirect
        );
    }

    private static void rememberAttacker(Player player, DeathTip tip) {
        player.getPersistentData().m_128359_(LAST_TIP_KEY, tip.id().toString());
        player.getPersistentData().m_128356_(LAST_TIP_TIME_KEY, player.m_9236_().m_46467_());
    }

    @Nullable
    private static DeathTip recentAttacker(Player player) {
        if (!player.getPersistentData().m_128441_(LAST_TIP_KEY)) {
            return null;
        }
        long age = player.m_9236_().m_46467_() - player.getPersistentData().m_128454_(LAST_TIP_TIME_KEY);
        // A negative age is treated as stale as well.
        if (age < 0 || age > RECENT_TICKS) {
            return null; // stale
        }
        return DeathTips.byId(new ResourceLocation(player.getPersistentData().m_128461_(LAST_TIP_KEY)));
    }

    @Nullable
    private static DeathTip nearestBoss(Player player) {
        DeathTip best = null;
        double bestDistance = Double.MAX_VALUE;
        // The box extends the radius along each axis, so its corners lie farther out; squared
        // distance ranks entities in the same order as distance.
        for (LivingEntity entity : player.m_9236_().m_45976_(
                LivingEntity.class, player.m_20191_().m_82400_(NEARBY_RADIUS))) {
            DeathTip tip = DeathTips.forEntity(entity);
            if (tip == null || !tip.boss() || !entity.m_6084_()) {
                continue;
            }
            double d = entity.m_20280_(player);
            if (d < bestDistance) {
                bestDistance = d;
                best = tip;
            }
        }
        return best;
    }

    /**
     * Weakens a freshly spawned boss by the mercy earned by the worst-off
     * player nearby.
     */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Entities loaded from disk keep the decision made when they first spawned.
        if (event.getLevel().m_5776_() || event.loadedFromDisk()) {
            return;
        }
        if (!(event.getEntity() instanceof LivingEntity living) || living instanceof Player) {
            return;
        }

        // Mercy is decided only once per entity.
        if (living.getPersistentData().m_128441_(MERCY_KEY)) {
            return;
        }

        DeathTip tip = DeathTips.forEntity(living);
        if (tip == null || !tip.boss()) {
            return;
        }

        // The player with the most deaths decides, so one struggling player weakens the boss for
        // everyone nearby.
        int worst = 0;
        double radius = IodConfig.MERCY_RADIUS.get();
        // Uses the plain mercy radius, not the doubled one used when records are cleared.
        for (Player player : event.getLevel().m_6907_()) {
            if (player.m_20270_(living) <= radius) {
                worst = Math.max(worst, DeathRecords.deaths(player, tip));
            }
        }

        // Written even at zero, so the entity is not judged again.
        float pct = DeathRecords.mercy(event.getLevel(), worst);
        living.getPersistentData().m_128350_(MERCY_KEY, pct);
        if (pct <= 0f) {
            return;
        }

        AttributeInstance health = living.m_21051_(Attributes.f_22276_);
        // An existing modifier is never stacked with a second reduction.
        if (health == null || health.m_22111_(MERCY_UUID) != null) {
            return;
        }
        // With pct 0.3 the total maximum is multiplied by 0.7, so 200 health becomes 140.
        health.m_22125_(new AttributeModifier(
                MERCY_UUID, "Mercy", -pct, AttributeModifier.Operation.MULTIPLY_TOTAL));
        // Start at the lowered maximum.
        living.m_21153_(living.m_21233_());
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            // Remember who hit the player.
            DeathTip tip = DeathTips.forEntity(event.getSource().m_7640_());
            if (tip == null) {
                tip = DeathTips.forEntity(event.getSource().m_7639_());
            }
            if (tip != null) {
                rememberAttacker(player, tip);
            }

            // Mercy reads off the attacker the damage came from, not off the
            // nearest boss. The causing entity is checked first, then the
            // direct one (the projectile when there is one).
            float pct = mercyOf(event.getSource().m_7639_());
            if (pct <= 0f) {
                pct = mercyOf(event.getSource().m_7640_());
            }
            if (pct > 0f) {
                // With pct 0.3 a 10-point hit is cut to 7.
                event.setAmount(event.getAmount() * (1f - pct));
            }
        }
    }

    private static float mercyOf(@Nullable Entity entity) {
        // An entity that was never judged has no stored value and reads as zero.
        return entity == null ? 0f : entity.getPersistentData().m_128457_(MERCY_KEY);
    }
}
