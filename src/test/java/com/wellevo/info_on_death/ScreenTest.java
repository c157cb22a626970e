/*
 * Drives the client half in the same JVM. After a boss kill, opening the vanilla death screen
 * brings up the mod's screen, which locks input for a while, scrolls, and hands the vanilla screen
 * back. Tips from the client tip file are drawn on the death screen or the HUD, and a sound plays
 * after respawn. Tests share the Minecraft instance, Game.PLAYER and the client config, so each
 * changed setting is put back in a finally block.
 */
package com.wellevo.info_on_death;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.wellevo.info_on_death.client.ClientHooks;
import com.wellevo.info_on_death.client.DeathInfoScreen;
import com.wellevo.linggango.info_on_death.config.ClientConfig;

import host.Host;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class ScreenTest {
    private static final Minecraft MC = Minecraft.m_91087_();

    /** The vanilla death screen, opened after the player died to a boss. */
    private static DeathScreen dieAndOpen() {
        double x = Game.place();
        LivingEntity boss = Game.spawn(Game.BOSS, x + 5);
        // The kill sends the death info this screen will show.
        Game.kill(Game.player(x), boss, boss);
        // Clears any screen a previous test left.
        MC.m_91152_(null);
        DeathScreen vanilla = new DeathScreen(Component.m_237113_("slain"), false);
        MC.m_91152_(vanilla);
        return vanilla;
    }

    private static void respawn(float oldHealth) {
        // The health is set before the clone event posted by Host.respawn, which then restores it
        // to the maximum; 0 passes a dead player.
        Game.PLAYER.m_21153_(oldHealth);
        Host.respawn(Game.PLAYER);
    }

    private static List<String> hud() {
        return Game.drawn(g -> MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(MC.m_91268_(), g)));
    }

    @Test
    void deathInfoScreenReplacesTheVanillaOneAndHandsItBackAfterTheLock() throws Exception {
        // Enter and space by their GLFW key codes, and a mouse click.
        List<Predicate<Screen>> inputs = List.of(s -> s.m_7933_(257, 0, 0), s -> s.m_7933_(32, 0, 0),
                s -> s.m_6375_(240, 225, 0));
        for (Predicate<Screen> input : inputs) {
            DeathScreen vanilla = dieAndOpen();
            Screen shown = assertInstanceOf(DeathInfoScreen.class, MC.f_91080_);
            assertTrue(Game.drawn(g -> shown.m_88315_(g, 0, 0, 0)).contains("Test Boss"));
            // After 59 ticks input is still ignored; the 60th tick lifts the lock.
            for (int t = 0; t < 59; t++) shown.m_86600_();
            assertFalse(input.test(shown));
            shown.m_86600_();
            assertTrue(input.test(shown));
            // Draws frames until the mod swaps the screen back, two seconds at most.
            Host.renderWhileShown(shown);
            assertSame(vanilla, MC.f_91080_);
        }
    }

    @Test
    void unknownTipIdLeavesTheVanillaScreen() {
        // A tip id that no tip has, so the mod leaves the vanilla screen in place.
        ClientHooks.onDeathInfo(new Network.DeathInfo(Game.id("unknown"), Game.BOSS, 1, 0f, false));
        MC.m_91152_(null);
        MC.m_91152_(new DeathScreen(Component.m_237113_("slain"), false));
        assertInstanceOf(DeathScreen.class, MC.f_91080_);
    }

    @Test
    void scrollStaysWithinTheBody() {
        dieAndOpen();
        Screen shown = MC.f_91080_;
        // Scrolling far past either end clamps at the bottom, then at the top.
        shown.m_6050_(0, 0, -100);
        List<String> bottom = Game.drawn(g -> shown.m_88315_(g, 0, 0, 0));
        assertTrue(bottom.contains("Stay off the edges.") && !bottom.contains("First phase"), bottom.toString());
        shown.m_6050_(0, 0, 100);
        assertTrue(Game.drawn(g -> shown.m_88315_(g, 0, 0, 0)).contains("First phase"));
    }

    @Test
    void clientStartWritesDefaultTipsAndTheDeathScreenDrawsFromTheKillersPool() throws Exception {
        assertTrue(ModLoadingContext.get().configs.get(ModConfig.Type.CLIENT).contains(ClientConfig.SPEC));
        // These are the defaults the client start wrote, keyed by entity id plus generic.
        assertEquals(Set.of("minecraft:enderman", "minecraft:creeper", "generic"),
                JsonParser.parseString(Game.DEFAULT_TIPS).getAsJsonObject().keySet());
        Game.writeTips("{\"test:boss\": [{\"key\": \"Boss pool tip\", \"weight\": 1}],"
                + " \"generic\": [{\"key\": \"Generic tip\", \"weight\": 1}]}");
        // Off, so each tip is drawn whole and the drawn text can be compared at once.
        ClientConfig.TYPEWRITER_ANIMATION.set(false);
        try {
            DeathScreen vanilla = dieAndOpen();
            Thread.sleep(100);
            List<String> drawn = Game.drawn(g -> MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(vanilla, g)));
            // Only the killer's pool is drawn, not the generic one.
            assertEquals(List.of("Boss pool tip"), drawn);
        } finally {
            ClientConfig.TYPEWRITER_ANIMATION.set(true);
        }
    }

    @Test
    void hudTipAfterARespawnThatNoDeathScreenCameBeforeLastsItsDisplayTimeAndForgetsAStaleKiller() throws Exception {
        Game.writeTips("{\"test:boss\": [{\"key\": \"Boss tip\", \"weight\": 1, \"displayTimeMs\": 1000}],"
                + " \"generic\": [{\"key\": \"Hud tip\", \"weight\": 1, \"displayTimeMs\": 1000}]}");
        ClientConfig.TYPEWRITER_ANIMATION.set(false);
        try {
            dieAndOpen();
            // A death screen came before this respawn, so no HUD tip shows.
            respawn(0);
            Thread.sleep(100);
            assertEquals(List.of(), hud());
            // This respawn had no death screen first, so the boss tip shows for its 1000 ms.
            respawn(0);
            Thread.sleep(100);
            assertEquals(List.of("Boss tip"), hud());
            Thread.sleep(1000);
            assertEquals(List.of(), hud());
            // About ten seconds after the kill the boss counts as stale, and the generic tip shows
            // instead.
            Thread.sleep(9000);
            respawn(0);
            Thread.sleep(100);
            assertEquals(List.of("Hud tip"), hud());
        } finally {
            ClientConfig.TYPEWRITER_ANIMATION.set(true);
        }
    }

    @Test
    void respawnSoundPlaysOnATickEndOnceItsDelayHasPassed() throws Exception {
        var played = MC.m_91106_().played;
        ClientConfig.SOUND_DELAY.set(300);
        try {
            dieAndOpen();
            respawn(0);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            Thread.sleep(400);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            int before = played.size();
            // The START tick is counted before this, so only the END tick after the 400 ms wait
            // adds the one respawn sound.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(before + 1, played.size());
            assertEquals("info_on_death:respawn", played.get(before).sound().location().toString());
        } finally {
            ClientConfig.SOUND_DELAY.set(0);
        }
    }
}
