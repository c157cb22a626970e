// Stand-in for the Minecraft/Forge host: HUD render events.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's event, this stub carries no partial tick.
 */
public abstract class RenderGuiEvent extends Event {
    private final Window window;
    private final GuiGraphics guiGraphics;

    protected RenderGuiEvent(Window window, GuiGraphics guiGraphics) {
        this.window = window;
        this.guiGraphics = guiGraphics;
    }

    public Window getWindow() { return window; }
    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    /** Fired after the HUD is drawn. */
    public static class Post extends RenderGuiEvent {
        public Post(Window window, GuiGraphics guiGraphics) { super(window, guiGraphics); }
    }
}
