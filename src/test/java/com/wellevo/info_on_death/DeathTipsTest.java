/*
 * Checks loading tips from the test pack, syncing them to the client, and matching an entity to a
 * tip by type, by a variant tag in its persistent data, or by an alias that needs a living boss
 * nearby.
 */
package com.wellevo.info_on_death;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class DeathTipsTest {

    @Test
    void packLoadsByIdAndEntitySkippingBadFilesAndLaterDuplicatesWin() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // The stream is swapped so the bad-file message can be read; the finally block restores
        // the real stream even if the reload throws.
        System.setErr(new PrintStream(err, true));
        try {
            Host.reload(Game.PACK);
        } finally {
            System.setErr(old);
        }
        assertTrue(err.toString().contains("Bad death tip test:no_entity"), err.toString());
        // The list is sorted by id. The file without an entity is missing, and a later file with a
        // duplicate id replaces the earlier one, as the "second" name below shows.
        assertEquals(List.of("test:boss", "test:dup", "test:knight", "test:knight_elite", "test:slime"),
                DeathTips.all().stream().map(t -> t.id().toString()).toList());
        DeathTip boss = DeathTips.byId(Game.BOSS);
        assertSame(boss, DeathTips.forType(ForgeRegistries.ENTITY_TYPES.getValue(Game.BOSS)));
        // The final-phase type answers with the same boss tip.
        assertSame(boss, DeathTips.forType(ForgeRegistries.ENTITY_TYPES.getValue(Game.FINAL)));
        assertEquals("second", DeathTips.byId(Game.id("dup")).name());
    }

    @Test
    void syncOnLoginAndOnReloadLeavesTheClientTheSameTips() {
        // One JVM holds both sides: the client's tips are the ones decoded from the message.
        List<DeathTip> server = List.copyOf(DeathTips.all());
        // A sync to one player replaces the tips with decoded copies: equal, but not the same
        // objects.
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(Host.PLAYERS, Game.PLAYER));
        assertEquals(server, List.copyOf(DeathTips.all()));
        assertNotSame(server.get(0), DeathTips.all().iterator().next());

        int before = Game.delivered().size();
        // A null player sends one message to each player in the list.
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(Host.PLAYERS, null));
        assertEquals(Host.PLAYERS.m_11314_().size(), Game.delivered().size() - before);
        assertEquals(server, List.copyOf(DeathTips.all()));
    }

    @Test
    void tipDefaults() {
        DeathTip slime = DeathTips.byId(Game.SLIME);
        assertEquals(Game.SLIME, slime.entity());
        assertEquals(Game.SLIME, slime.finalPhase());
        // The test expects the slime id for both entity and final phase, and its single text in
        // one phase with an empty name.
        assertEquals(List.of(new DeathTip.Phase("", List.of("Split them apart."))), slime.phases());
        DeathTip boss = DeathTips.byId(Game.BOSS);
        assertTrue(boss.boss());
        assertEquals(List.of("First phase", "Final phase"), boss.phases().stream().map(DeathTip.Phase::name).toList());
    }

    @Test
    void variantTagsAnswerBeforeUntaggedTips() {
        LivingEntity knight = Game.spawn(Game.KNIGHT, Game.place());
        assertEquals(Game.KNIGHT, DeathTips.forEntity(knight).id());
        // The elite tag turns the same knight to the variant tip ahead of the untagged one.
        knight.getPersistentData().m_128379_("elite", true);
        assertEquals(Game.id("knight_elite"), DeathTips.forEntity(knight).id());
    }

    @Test
    void aliasAnswersOnlyWhileItsBossIsAliveWithin64Blocks() {
        double x = Game.place();
        LivingEntity minion = Game.spawn(Game.MINION, x);
        assertNull(DeathTips.forEntity(minion));
        LivingEntity far = Game.spawn(Game.BOSS, x + 70);
        // A boss 70 away is beyond the 64-block reach.
        assertNull(DeathTips.forEntity(minion));
        LivingEntity near = Game.spawn(Game.FINAL, x + 60);
        assertEquals(Game.BOSS, DeathTips.forEntity(minion).id());
        // With the near boss at zero health the alias fails, even though the far boss, checked
        // below, is still alive.
        near.m_21153_(0);
        assertNull(DeathTips.forEntity(minion));
        assertTrue(far.m_6084_());
    }
}
