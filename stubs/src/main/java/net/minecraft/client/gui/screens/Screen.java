// Stand-in for the Minecraft/Forge host: a GUI screen. The base one draws and handles nothing.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    /** minecraft, width, height, font. */
    public Minecraft f_96541_;
    public int f_96543_, f_96544_;
    public Font f_96547_;

    protected Screen(Component title) { this.title = title; }

    /** init(Minecraft, width, height): sizes the screen, then calls init(). */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {}
    public void m_86600_() {}
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {}
    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
    public boolean m_7933_(int key, int scan, int mods) { return false; }
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
    public boolean m_7043_() { return true; }
    public boolean m_6913_() { return true; }
}
