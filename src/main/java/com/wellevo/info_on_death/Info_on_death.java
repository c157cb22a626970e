/*
 * Sets up the mod. It registers the common and client configs and the network messages, and adds
 * the death-tip Loader to datapack reloads. It pushes the loaded tips to clients whenever
 * datapacks sync, registers ServerEvents, and runs client setup only on the client.
 */
package com.wellevo.info_on_death;

import com.wellevo.info_on_death.client.ClientHooks;
import com.wellevo.linggango.info_on_death.config.ClientConfig;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(Info_on_death.MODID)
public class Info_on_death {

    public static final String MODID = "info_on_death";

    public Info_on_death() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, IodConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        // The messages are registered here, before any datapack sync can call syncTips.
        Network.init();

        MinecraftForge.EVENT_BUS.addListener((AddReloadListenerEvent e) ->
                e.addListener(new DeathTips.Loader()));
        // On login (targeted sync) and on /reload (everyone).
        MinecraftForge.EVENT_BUS.addListener((OnDatapackSyncEvent e) -> {
            // A non-null player is one joining client; null means every online player receives the
            // full set.
            if (e.getPlayer() != null) Network.syncTips(e.getPlayer());
            else e.getPlayerList().m_11314_().forEach(Network::syncTips);
        });

        MinecraftForge.EVENT_BUS.register(ServerEvents.class);

        // Keeps ClientHooks from being loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientHooks::init);
    }
}
