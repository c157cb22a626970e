package com.wellevo.info_on_death;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

/**
 * Per-player death counts for each tip, kept in the player's persisted data.
 */
public final class DeathRecords {

    /**
     * Lives inside the persisted compound, so the counts are kept per player across sessions.
     */
    private static final String KEY = "iod_deaths";

    private DeathRecords() {
    }

    private static CompoundTag deaths(Player player, boolean write) {
        CompoundTag data = player.getPersistentData();
        // A missing key yields a fresh, detached compound, so on a write the
        // children are put back to make the changes stick.
        CompoundTag persisted = data.m_128469_(Player.PERSISTED_NBT_TAG);
        CompoundTag deaths = persisted.m_128469_(KEY);
        // Reads never put anything back, so looking up a count leaves the player's data unchanged.
        if (write) {
            persisted.m_128365_(KEY, deaths);
            data.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        }
        return deaths;
    }

    public static int deaths(Player player, DeathTip tip) {
        return deaths(player, false).m_128451_(tip.id().toString());
    }

    /**
     * Increments and returns the new count.
     */
    public static int record(Player player, DeathTip tip) {
        CompoundTag deaths = deaths(player, true);
        // A tip with no entry counts as zero, so the first death stores 1.
        int n = deaths.m_128451_(tip.id().toString()) + 1;
        deaths.m_128405_(tip.id().toString(), n);
        return n;
    }

    /**
     * Clears the player's count for this tip.
     */
    public static void reset(Player player, DeathTip tip) {
        deaths(player, true).m_128473_(tip.id().toString());
    }

    /**
     * No mercy while Difficulty Enhancement's NO_MERCY rule is in effect;
     * otherwise it grows per death up to the configured cap.
     */
    public static float mercy(Level level, int deaths) {
        // The ModList check must stay first, so the bridge is only touched when that mod is
        // present.
        if (ModList.get().isLoaded("difficulty_enhancement") && DifficultyBridge.noMercy(level)) {
            return 0f;
        }
        // With 0.05 per death and a cap of 0.5, three deaths give 0.15 and twelve or more give
        // 0.5.
        return (float) Math.min(deaths * IodConfig.MERCY_PER_DEATH.get(),
                IodConfig.MERCY_CAP.get());
    }

    public static float mercy(Player player, DeathTip tip) {
        // Tips that are not bosses never earn mercy.
        return tip.boss() ? mercy(player.m_9236_(), deaths(player, tip)) : 0f;
    }
}
