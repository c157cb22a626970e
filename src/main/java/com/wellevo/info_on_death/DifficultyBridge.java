package com.wellevo.info_on_death;

import com.wellevo.linggango.difficulty_enhancement.core.Modifiers;
import com.wellevo.linggango.difficulty_enhancement.core.Rule;

import net.minecraft.world.level.Level;

/**
 * The one place this mod reaches for Difficulty Enhancement. Mercy calls it
 * only after checking ModList, so with DE absent this class is never loaded
 * and no DE type ever resolves.
 */
final class DifficultyBridge {

    private DifficultyBridge() {
    }

    /**
     * Keep every DE type inside this class; any other class naming one would fail to load without
     * DE.
     */
    static boolean noMercy(Level level) {
        return Modifiers.effective(level).on(Rule.NO_MERCY);
    }
}
