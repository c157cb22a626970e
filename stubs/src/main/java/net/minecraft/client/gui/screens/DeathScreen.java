// Stand-in for the Minecraft/Forge host: the vanilla death screen, a red wash with its title and
// the cause of death.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    private final Component cause;

    public DeathScreen(Component cause, boolean hardcore) {
        super(Component.m_237113_(hardcore ? "Game over!" : "You Died!"));
        this.cause = cause;
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        gui.m_280024_(0, 0, f_96543_, f_96544_, 0x60500000, 0xA0803030);
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_85841_(2, 2, 2);
        gui.m_280653_(f_96547_, title, f_96543_ / 4, 30, 0xFFFFFF);
        gui.m_280168_().m_85849_();
        gui.m_280653_(f_96547_, cause, f_96543_ / 2, 85, 0xFFFFFF);
    }
}
