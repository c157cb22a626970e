// Stand-in for the Minecraft/Forge host: there is no audio device; each sound played is printed and
// kept in order.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public final List<SimpleSoundInstance> played = new ArrayList<>();

    /** play. */
    public void m_120367_(SimpleSoundInstance sound) {
        played.add(sound);
        System.out.println("[sound] " + sound.sound().location() + " pitch " + sound.pitch() + " volume " + sound.volume());
    }
}
