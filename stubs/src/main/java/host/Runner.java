// Stand-in for the Minecraft/Forge host: a short runner that plays the game's part to start the mod
// on a data pack and lets an entity of the given id kill the player, printing what each step gave.
// Usage: Runner <data pack folder> <entity id> [deaths, default 2]
package host;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The death screen is opened by hand here, with a literal message that names the raw entity id.
 * The game opens it on death by itself and words the message from the damage source, using the
 * entity's name.
 */
public final class Runner {
    private static final float HIT = 8;
    private static final double MOB_HEALTH = 100;

    private Runner() {}

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("Usage: Runner <data pack folder> <entity id> [deaths, default 2]");
            System.exit(2);
        }
        Path pack = Path.of(args[0]);
        ResourceLocation id = new ResourceLocation(args[1]);
        int deaths = args.length > 2 ? Integer.parseInt(args[2]) : 2;
        Minecraft mc = Minecraft.m_91087_();

        Host.registerLiving(id, 0.6f, 2.9f);
        Host.startMods();
        System.out.println("Mods loaded: " + ModList.get().ids() + "; configs registered: "
                + ModLoadingContext.get().configs.keySet());
        try (var files = Files.list(FMLPaths.CONFIGDIR.get())) {
            System.out.println("Config files: " + files.map(f -> f.getFileName().toString()).sorted().toList());
        }
        System.out.println("Reload listeners fed the pack " + pack + ": " + Host.reload(pack));
        ServerPlayer player = Host.login();
        System.out.println("Player logged in");

        for (int i = 1; i <= deaths; i++) {
            System.out.println("== Death " + i);
            LivingEntity mob = spawn(id);
            DamageSource source = new DamageSource(mob, mob);
            while (player.m_6084_()) hit(player, source);
            System.out.println("Player died");

            mc.m_91152_(new DeathScreen(Component.m_237113_("Player was slain by " + id), false));
            Screen shown = mc.f_91080_;
            System.out.println("Screen shown: " + shown.getClass().getSimpleName());
            System.out.println("Frame saved: " + Host.save(renderFor(shown, 400), "death-" + i));
            int ticks = 0;
            boolean accepted;
            // Enter (key code 257) is tried before each tick, for up to 1200 ticks, which is a
            // minute at the game's 20 ticks a second. The game delivers key presses as they
            // arrive, not in step with ticks.
            while (!(accepted = shown.m_7933_(257, 0, 0)) && ticks < 20 * 60) {
                shown.m_86600_();
                ticks++;
            }
            System.out.println(accepted ? "Enter accepted after " + ticks + " ticks" : "Enter not accepted");
            Host.renderWhileShown(shown);
            System.out.println("Screen shown: " + mc.f_91080_.getClass().getSimpleName());
            System.out.println("Frame saved: " + Host.save(renderFor(mc.f_91080_, 3000), "death-" + i + "-vanilla"));

            Host.respawn(player);
            System.out.println("Respawned with health " + player.m_21223_());
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            var hud = Host.frame();
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(mc.m_91268_(), new GuiGraphics(hud, 2)));
            System.out.println("HUD frame saved: " + Host.save(hud, "hud-" + i));
            System.out.println("Player's persisted data: " + player.getPersistentData());
        }

        System.out.println("== The " + id + " is beaten");
        LivingEntity mob = spawn(id);
        hit(player, new DamageSource(mob, mob));
        Host.hurt(mob, new DamageSource(player, player), mob.m_21223_());
        System.out.println(id + " died: " + !mob.m_6084_());
        System.out.println("Player's persisted data: " + player.getPersistentData());
    }

    /** Draws the screen for that long, past its fade-in, and gives the last frame. */
    private static BufferedImage renderFor(Screen screen, long ms) throws InterruptedException {
        BufferedImage frame = Host.render(screen);
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            frame = Host.render(screen);
        }
        return frame;
    }

    private static LivingEntity spawn(ResourceLocation id) {
        LivingEntity mob = Host.spawn(id, MOB_HEALTH, 3, 0, 0);
        System.out.println("Spawned " + id + ": max health " + mob.m_21233_() + ", health " + mob.m_21223_());
        return mob;
    }

    private static void hit(LivingEntity target, DamageSource source) {
        float taken = Host.hurt(target, source, HIT);
        System.out.println("Hit for " + HIT + ": took " + taken + ", health " + target.m_21223_());
    }
}
