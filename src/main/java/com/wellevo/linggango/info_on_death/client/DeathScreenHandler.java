package com.wellevo.linggango.info_on_death.client;

import com.wellevo.linggango.info_on_death.config.ClientConfig;
import com.wellevo.linggango.info_on_death.config.TipConfig;
import com.wellevo.linggango.info_on_death.config.TipEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "info_on_death", value = Dist.CLIENT)
public class DeathScreenHandler {

    private static TipEntry currentTip = null;
    private static long screenOpenTime = 0;

    /**
     * Stays "generic" until setCachedAttacker records an id. It is reset to "generic" when the
     * last hurt is over 10 seconds old at death-screen open or when a HUD tip is picked.
     */
    private static String cachedAttackerId = "generic";
    private static long lastHurtTime = 0;

    /**
     * Epoch millis at which the respawn sound plays; -1 means none is pending.
     */
    private static long soundPlayTime = -1;

    // State to prevent duplicate HUD tips when the death screen already showed one
    private static boolean deathScreenOpened = false;

    // HUD specific tracking variables
    private static TipEntry currentHudTip = null;
    private static long hudTipStartTime = 0;

    /**
     * The timestamp drives both the 10 second staleness check and the 1 second death test in
     * onRespawn.
     */
    public static void setCachedAttacker(String entityId) {
        cachedAttackerId = entityId;
        lastHurtTime = System.currentTimeMillis();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so the sound check happens once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        if (soundPlayTime > 0 && System.currentTimeMillis() >= soundPlayTime) {
            // Cleared before playing, so an invalid sound id that throws below is not retried
            // every tick.
            soundPlayTime = -1;
            String soundId = ClientConfig.RESPAWN_SOUND_EVENT.get();

            if (soundId != null && !soundId.isEmpty()) {
                ResourceLocation soundLoc = new ResourceLocation(soundId);
                SoundEvent soundEvent = SoundEvent.m_262824_(soundLoc);

                SimpleSoundInstance soundInstance = SimpleSoundInstance.m_119755_(
                        soundEvent, 1.0F, 1.0F
                );

                Minecraft.m_91087_().m_91106_().m_120367_(soundInstance);
            }
        }
    }

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        if (event.getScreen() instanceof DeathScreen) {
            // A death screen that is already showing keeps its tip and start time, so the
            // animation does not restart.
            if (Minecraft.m_91087_().f_91080_ instanceof DeathScreen) return;

            deathScreenOpened = true; // Mark that we showed a tip on the death screen

            TipConfig.reloadIfNeeded();

            // The attacker is stale after 10000 ms, e.g. a hit 12 s before death counts as
            // generic.
            if (System.currentTimeMillis() - lastHurtTime > 10000) {
                cachedAttackerId = "generic";
            }

            screenOpenTime = System.currentTimeMillis();
            currentTip = TipConfig.getRandomTip(cachedAttackerId);

            // Covers an entity pool whose weights sum to zero, which getRandomTip does not
            // redirect to generic.
            if (currentTip == null) {
                currentTip = TipConfig.getRandomTip("generic");
            }
        }
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // This handles the tip rendered directly ON the Death Screen
        if (event.getScreen() instanceof DeathScreen && currentTip != null) {
            // Unbounded here; death-screen tips only fade in and never expire. Y is height / 4 +
            // 130, e.g. 250 on a 480-high screen.
            long elapsed = System.currentTimeMillis() - screenOpenTime;
            // For death screen, we ignore the expiration (it stays until respawn)
            renderTipText(event.getGuiGraphics(), currentTip, elapsed, event.getScreen().f_96543_, event.getScreen().f_96544_ / 4 + 130, false);
        }
    }


    @SubscribeEvent
    public static void onRespawn(ClientPlayerNetworkEvent.Clone event) {
        // Treat the clone as a death if the old player had no health left
        // or was hurt within the last second.
        boolean wasDeath = event.getOldPlayer().m_21223_() <= 0.0F || (System.currentTimeMillis() - lastHurtTime) < 1000L;

        if (wasDeath) {
            // If the mod already handled the death screen, do NOT show a tip again here.
            if (!deathScreenOpened) {
                TipConfig.reloadIfNeeded();

                if (System.currentTimeMillis() - lastHurtTime > 10000) {
                    cachedAttackerId = "generic";
                }

                // Set up the tip for the HUD renderer.
                currentHudTip = TipConfig.getRandomTip(cachedAttackerId);
                if (currentHudTip == null) {
                    currentHudTip = TipConfig.getRandomTip("generic");
                }
                hudTipStartTime = System.currentTimeMillis();
            }

            // Reset per-death flags regardless.
            deathScreenOpened = false;

            // Handle respawn sound regardless.
            if (ClientConfig.PLAY_RESPAWN_SOUND.get()) {
                // Absolute time polled by onClientTick; a second respawn before it fires replaces
                // the pending sound. With a delay of 0 it plays on the next tick.
                soundPlayTime = System.currentTimeMillis() + ClientConfig.SOUND_DELAY.get();
            }
        }
    }

    @SubscribeEvent
    public static void onHudRender(RenderGuiEvent.Post event) {
        if (currentHudTip != null) {
            long elapsed = System.currentTimeMillis() - hudTipStartTime;

            // Check if time has expired for HUD
            if (elapsed > currentHudTip.getDisplayTime()) {
                currentHudTip = null; // Clear it once expired
                return;
            }

            int screenWidth = event.getWindow().m_85445_();
            // Measured up from the bottom, e.g. height 240 with offset 70 gives y 170.
            int yPos = event.getWindow().m_85446_() - ClientConfig.HUD_Y_OFFSET.get();

            renderTipText(event.getGuiGraphics(), currentHudTip, elapsed, screenWidth, yPos, true);
        }
    }

    /**
     * Fade-in takes 1500 ms for both callers. Screen tips pass isHud false, so displayTime is
     * Integer.MAX_VALUE and the fade-out branch never applies.
     */
    private static void renderTipText(GuiGraphics graphics, TipEntry tipEntry, long elapsed, int width, int yPos, boolean isHud) {
        int displayTime = isHud ? tipEntry.getDisplayTime() : Integer.MAX_VALUE;
        int fadeOutStartTime = displayTime - 1000; // Start fading 1 second before expiry

        // 1. Calculate Alpha (Fading)
        float alpha = Math.min(1.0F, elapsed / 1500.0F);

        // With displayTime 6000, fading starts at 5000 ms and alpha is 0.5 at 5500 ms.
        if (isHud && elapsed > fadeOutStartTime) {
            // Fade out over the last 1 second
            alpha = Math.max(0.0F, 1.0F - ((elapsed - fadeOutStartTime) / 1000.0F));
        }

        int alphaInt = (int)(alpha * 255.0F);
        // Near-transparent text is skipped, which also blanks roughly the first 35 ms of fade-in.
        if (alphaInt <= 5) return;

        // 2. Color
        int baseColor;
        try {
            String hexColor = ClientConfig.TIP_COLOR.get();
            // Accepts "ABABAB" or "#ABABAB" and is parsed every frame; anything unparsable renders
            // white.
            baseColor = Integer.parseInt(hexColor.replace("#", ""), 16);
        } catch (Exception e) {
            baseColor = 0xFFFFFF;
        }
        // Only the low 24 bits are kept, so alpha digits in the config are replaced by the fade
        // alpha.
        int r = (baseColor >> 16) & 0xFF;
        int g = (baseColor >> 8) & 0xFF;
        int b = baseColor & 0xFF;
        int color = (alphaInt << 24) | (r << 16) | (g << 8) | b;

        // 3. Prepare Text
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;

        String fullText = tipEntry.key;
        // Only text with no spaces and at least one dot is looked up as a translation key;
        // anything else shows literally.
        if (!fullText.contains(" ") && fullText.contains(".")) {
            fullText = Component.m_237115_(fullText).getString();
        }

        // Animation
        String visibleText = fullText;
        if (ClientConfig.TYPEWRITER_ANIMATION.get()) {
            // One character per 40 ms, e.g. a 50-character tip is fully typed after 2000 ms.
            int typeSpeed = 40;
            int charsToShow = (int)(elapsed / typeSpeed);
            charsToShow = Math.min(charsToShow, fullText.length());

            visibleText = fullText.substring(0, charsToShow);
            boolean showCursor = (System.currentTimeMillis() / 500) % 2 == 0;

            // For HUD tips, hide cursor if we are close to expiring to keep it clean
            boolean isFadingOut = isHud && elapsed >= fadeOutStartTime;

            // The cursor stays on while typing and blinks every 500 ms once the text is complete.
            if (!isFadingOut && (charsToShow < fullText.length() || showCursor)) {
                visibleText += "_";
            }
        }
        Component tipComponent = Component.m_237113_(visibleText);

        // 4. Draw Logic
        float scale = ClientConfig.TIP_SCALE.get().floatValue();

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(width / 2.0F, yPos, 1000.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);

        graphics.m_280653_(
                font,
                tipComponent,
                0,
                0,
                color
        );

        graphics.m_280168_().m_85849_();
    }
}
