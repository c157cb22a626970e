// Stand-in for the Minecraft/Forge host: the client, with its level, screen, font, sound manager
// and window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** level, screen, font. */
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final Window window = new Window(480, 270);

    public static Minecraft m_91087_() { return INSTANCE; }

    public SoundManager m_91106_() { return soundManager; }

    /** getWindow. */
    public Window m_91268_() { return window; }

    /** setScreen: fires ScreenEvent.Opening, then shows the event's new screen, sized and initialised. */
    public void m_91152_(Screen screen) {
        if (screen != null) {
            screen = MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(screen)).getNewScreen();
        }
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }
}
