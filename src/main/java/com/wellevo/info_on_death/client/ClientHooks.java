/*
 * Stores the latest death payload from onDeathInfo and, when a vanilla DeathScreen opens, swaps in
 * a DeathInfoScreen built from it; init must run first to load tip config and register the
 * listener.
 */
package com.wellevo.info_on_death.client;

import com.wellevo.info_on_death.DeathTip;
import com.wellevo.info_on_death.DeathTips;
import com.wellevo.info_on_death.Network;
import com.wellevo.linggango.info_on_death.client.DeathScreenHandler;
import com.wellevo.linggango.info_on_death.config.TipConfig;

import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.jetbrains.annotations.Nullable;

/**
 * Swaps the vanilla death screen for the death info screen when a death payload is pending.
 */
public final class ClientHooks {
    /**
     * Set by onDeathInfo, read and cleared by the screen listener; null means no payload is
     * waiting.
     */
    @Nullable private static Network.DeathInfo pending;

    private ClientHooks() {}

    public static void init() {
        TipConfig.loadConfig();
        MinecraftForge.EVENT_BUS.addListener((ScreenEvent.Opening e) -> {
            final Screen next = e.getNewScreen();
            if (!(next instanceof DeathScreen vanilla) || pending == null) return;
            final DeathTip tip = DeathTips.byId(pending.tip());
            final Network.DeathInfo info = pending;
            // Cleared before the tip check, so each payload is used once even when its tip id is
            // unknown and the vanilla screen stays.
            pending = null;
            if (tip != null) e.setNewScreen(new DeathInfoScreen(info, tip, vanilla));
        });
    }

    public static void onDeathInfo(Network.DeathInfo info) {
        pending = info;
        DeathScreenHandler.setCachedAttacker(info.killer().toString());
    }
}
