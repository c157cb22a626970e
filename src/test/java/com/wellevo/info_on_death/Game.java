/*
 * Starts the mod once, as the host would, and gives the tests shared helpers to place, spawn, hurt
 * and kill entities, read the messages sent and capture drawn text. The static block runs on first
 * use and registers the entity types, clears the tip file, starts the mods, loads the pack and
 * logs one player in. The level, players, delivered messages and tip file are shared by every
 * test.
 */
package com.wellevo.info_on_death;

import host.Host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

/** The mod started once, as the host starts it, on the test pack; shared by the tests. */
final class Game {
    static final ResourceLocation BOSS = id("boss"), FINAL = id("boss_final"), MINION = id("minion"),
            KNIGHT = id("knight"), SLIME = id("slime"), DUP_MOB = id("dup_mob"), ARROW = id("arrow");
    static final Path PACK;
    static final Path TIP_FILE = FMLPaths.CONFIGDIR.get().resolve("info_on_death.json");
    static final ServerPlayer PLAYER;
    /** What the mod's client start wrote to config/info_on_death.json. */
    static final String DEFAULT_TIPS;
    /**
     * Starts at 0 and grows by 10,000 per place call, so the first x is 10,000.
     */
    private static double nextX;
    /**
     * Each tip write adds 2000 ms to this, so file dates keep rising from the start time however
     * fast the writes come.
     */
    private static long stamp = System.currentTimeMillis();

    static {
        try {
            PACK = Path.of(Game.class.getResource("/pack").toURI());
            // Deleted first so DEFAULT_TIPS holds what the mod's start wrote, not a file left by
            // an earlier run.
            Files.deleteIfExists(TIP_FILE);
            for (ResourceLocation r : List.of(BOSS, FINAL, MINION, KNIGHT, SLIME, DUP_MOB)) Host.registerLiving(r, 1, 2);
            ForgeRegistries.ENTITY_TYPES.register(ARROW, new EntityType<>(Entity::new, 0.5f, 0.5f));
            Host.startMods();
            DEFAULT_TIPS = Files.readString(TIP_FILE);
            // Loaded before login, whose sync sends these tips to the client.
            Host.reload(PACK);
            PLAYER = Host.login();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Game() {}

    static ResourceLocation id(String path) { return new ResourceLocation("test", path); }

    /** A fresh x, far from every other test's entities. */
    static double place() { return nextX += 10_000; }

    static ServerPlayer player(double x) { return (ServerPlayer) Host.spawn(Host.PLAYER, 20, x, 0, 0); }

    static LivingEntity spawn(ResourceLocation type, double x) { return Host.spawn(type, 100, x, 0, 0); }

    static Entity arrow(double x) {
        // The arrow is positioned but never added to the level; it only serves as the direct
        // source of damage.
        Entity arrow = ForgeRegistries.ENTITY_TYPES.getValue(ARROW).m_20615_(Host.LEVEL);
        arrow.m_6034_(x, 0, 0);
        return arrow;
    }

    static void kill(LivingEntity target, Entity direct, Entity causing) {
        // Ten thousand is far above any test's health, even after the largest mercy cut of 40%.
        Host.hurt(target, new DamageSource(direct, causing), 10_000);
    }

    static List<Object> delivered() { return Network.CHANNEL.delivered; }

    static Network.DeathInfo lastDeath() {
        List<Object> all = delivered();
        // Fails if nothing was delivered or the last message is not a DeathInfo.
        return (Network.DeathInfo) all.get(all.size() - 1);
    }

    /** Writes config/info_on_death.json, dated later than any earlier write. */
    static void writeTips(String json) {
        try {
            Files.writeString(TIP_FILE, json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TIP_FILE.toFile().setLastModified(stamp += 2000);
    }

    /** The text each draw call writes. */
    static List<String> drawn(Consumer<GuiGraphics> draw) {
        List<String> out = new ArrayList<>();
        // A subclass of the graphics over a fresh frame at two pixels per GUI pixel, recording the
        // text of each call to this drawing overload before drawing it.
        draw.accept(new GuiGraphics(Host.frame(), 2) {
            @Override
            public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
                out.add(text.text());
                return super.m_280649_(font, text, x, y, argb, shadow);
            }
        });
        return out;
    }
}
