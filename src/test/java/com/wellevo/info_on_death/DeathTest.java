/*
 * Checks which tip a player's death is blamed on, how deaths are counted per player and tip, and
 * the mercy those counts give against a boss. Each test works at a fresh x from Game.place, so
 * distance searches see only its own entities, while death records, level rules and delivered
 * messages are shared. The numbers follow 0.08 mercy per death, capped at 0.40, with health or
 * damage scaled by one minus mercy.
 */
package com.wellevo.info_on_death;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.wellevo.linggango.difficulty_enhancement.core.Modifiers;
import com.wellevo.linggango.difficulty_enhancement.core.Rule;

import host.Host;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class DeathTest {
    /**
     * Reading Game.BOSS runs Game's setup first, which loads the pack this tip comes from.
     */
    private static final DeathTip BOSS = DeathTips.byId(Game.BOSS);

    /**
     * Writes the counts straight into DeathRecords, with no kill.
     */
    private static ServerPlayer playerWithDeaths(double x, int deaths) {
        ServerPlayer p = Game.player(x);
        for (int i = 0; i < deaths; i++) DeathRecords.record(p, BOSS);
        return p;
    }

    @Test
    void deathByABossProjectileIsCountedAndSentToThePlayer() {
        double x = Game.place();
        ServerPlayer p = Game.player(x);
        LivingEntity boss = Game.spawn(Game.BOSS, x + 5);
        Game.kill(p, Game.arrow(x + 1), boss);
        // One death gives count 1 and mercy 0.08, though the arrow dealt the hit.
        assertEquals(new Network.DeathInfo(Game.BOSS, Game.BOSS, 1, 0.08f, false), Game.lastDeath());
        assertEquals(1, DeathRecords.deaths(p, BOSS));
    }

    @Test
    void finalPhaseDeathClearsCountsWithinTwiceTheRadiusOnly() {
        double x = Game.place();
        ServerPlayer near = playerWithDeaths(x + 120, 2);
        ServerPlayer far = playerWithDeaths(x + 140, 2);
        // The non-final boss clears nothing. The final one clears within twice the radius, and the
        // spawn test puts that radius between 60 and 70, so 120 is in and 140 is out.
        Game.kill(Game.spawn(Game.BOSS, x), near, near);
        assertEquals(2, DeathRecords.deaths(near, BOSS));
        Game.kill(Game.spawn(Game.FINAL, x), near, near);
        assertEquals(0, DeathRecords.deaths(near, BOSS));
        assertEquals(2, DeathRecords.deaths(far, BOSS));
    }

    @Test
    void spawningBossIsWeakenedByTheWorstCountWithinTheRadius() {
        double x = Game.place();
        playerWithDeaths(x + 10, 1);
        playerWithDeaths(x + 60, 3);
        playerWithDeaths(x + 70, 5);
        // The worst count in reach is 3, as 70 is beyond the radius: 200 * (1 - 0.24) = 152.
        LivingEntity boss = Host.spawn(Game.BOSS, 200, x, 0, 0);
        assertEquals(152f, boss.m_21233_(), 1e-3);
        assertEquals(152f, boss.m_21223_(), 1e-3);
    }

    @Test
    void hitsFromAWeakenedBossOrItsProjectileAreCutByItsMercy() {
        double x = Game.place();
        ServerPlayer p = playerWithDeaths(x, 2);
        LivingEntity boss = Game.spawn(Game.BOSS, x + 5);
        // Two deaths give mercy 0.16, so 10 * 0.84 = 8.4, direct or by arrow; the slime's hit
        // stays at 10.
        assertEquals(8.4f, Host.hurt(p, new DamageSource(boss, boss), 10), 1e-4);
        assertEquals(8.4f, Host.hurt(p, new DamageSource(Game.arrow(x), boss), 10), 1e-4);
        assertEquals(10f, Host.hurt(p, new DamageSource(Game.spawn(Game.SLIME, x), null), 10), 1e-4);
    }

    @Test
    void noMercyRuleOfDifficultyEnhancementTurnsMercyOff() {
        double x = Game.place();
        playerWithDeaths(x, 3);
        // This stays for later tests; only the rule is reset below, as Host.LEVEL is shared.
        ModList.get().add("difficulty_enhancement", "Difficulty Enhancement");
        Modifiers.set(Host.LEVEL, Rule.NO_MERCY, true);
        try {
            assertEquals(0f, DeathRecords.mercy(Host.LEVEL, 3));
            assertEquals(100f, Game.spawn(Game.BOSS, x).m_21233_());
        } finally {
            Modifiers.set(Host.LEVEL, Rule.NO_MERCY, false);
        }
        assertEquals(0.24f, DeathRecords.mercy(Host.LEVEL, 3), 1e-6);
    }

    @Test
    void fallbacksBlameTheRecentHitThenTheNearestBossAndNothingElse() {
        double x = Game.place();
        ServerPlayer p = Game.player(x);
        LivingEntity boss = Game.spawn(Game.BOSS, x + 100);
        Host.hurt(p, new DamageSource(boss, boss), 1);
        // Exactly 300 ticks still counts as recent, so the boss 100 away is blamed and the last
        // field is true.
        for (int i = 0; i < 300; i++) Host.LEVEL.tick();
        Game.kill(p, null, null);
        assertEquals(new Network.DeathInfo(Game.BOSS, Game.BOSS, 1, 0.08f, true), Game.lastDeath());

        ServerPlayer stale = Game.player(x);
        Host.hurt(stale, new DamageSource(boss, boss), 1);
        // At 301 ticks the hit is stale and no message is sent.
        for (int i = 0; i < 301; i++) Host.LEVEL.tick();
        int before = Game.delivered().size();
        Game.kill(stale, Game.arrow(x), null);
        assertEquals(before, Game.delivered().size());

        double y = Game.place();
        ServerPlayer nearby = Game.player(y);
        // This dead mob, though nearer, is passed over for the living boss.
        Game.spawn(Game.DUP_MOB, y + 10).m_21153_(0);
        Game.spawn(Game.BOSS, y + 40);
        Game.kill(nearby, null, null);
        assertEquals(new Network.DeathInfo(Game.BOSS, Game.BOSS, 1, 0.08f, true), Game.lastDeath());
    }

    @Test
    void mercyGrowsPerDeathUpToItsCapAndNonBossTipsEarnNone() {
        assertEquals(0.16f, DeathRecords.mercy(Host.LEVEL, 2), 1e-6);
        // Six deaths would give 0.48; the cap holds it at 0.40.
        assertEquals(0.40f, DeathRecords.mercy(Host.LEVEL, 6), 1e-6);
        double x = Game.place();
        ServerPlayer p = Game.player(x);
        LivingEntity slime = Game.spawn(Game.SLIME, x + 1);
        Game.kill(p, slime, slime);
        assertEquals(new Network.DeathInfo(Game.SLIME, Game.SLIME, 1, 0f, false), Game.lastDeath());
        assertEquals(0f, DeathRecords.mercy(p, DeathTips.byId(Game.SLIME)));
        assertEquals(100f, Game.spawn(Game.SLIME, x).m_21233_());
    }

    @Test
    void mercyIsDecidedOncePerEntityAndNeverForOneLoadedFromDisk() {
        double x = Game.place();
        playerWithDeaths(x, 1);
        LivingEntity boss = Game.spawn(Game.BOSS, x);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(boss, Host.LEVEL, false));
        // One death gives 100 * 0.92 = 92, and the second join event does not cut it again.
        assertEquals(92f, boss.m_21233_(), 1e-3);
        // Created directly, so it keeps the default max health of 20; flagged as loaded from disk,
        // it gets no mercy tag or cut.
        LivingEntity loaded = (LivingEntity) ForgeRegistries.ENTITY_TYPES.getValue(Game.BOSS).m_20615_(Host.LEVEL);
        loaded.m_6034_(x, 0, 0);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(loaded, Host.LEVEL, true));
        assertFalse(loaded.getPersistentData().m_128441_(ServerEvents.MERCY_KEY));
        assertEquals(20f, loaded.m_21233_());
    }
}
