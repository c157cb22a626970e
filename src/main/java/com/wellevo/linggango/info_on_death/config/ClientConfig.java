/*
 * Declares the client settings in three config sections and builds them into SPEC once, in the
 * static block. The death-screen handler reads these values each time it renders a tip, schedules
 * the respawn sound or picks a tip.
 */
package com.wellevo.linggango.info_on_death.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ClientConfig {
    /**
     * Each value lands in the section pushed when it is defined, and SPEC is built only after all
     * defines, so a new value must be defined before build is called.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    // GUI Settings
    public static final ForgeConfigSpec.ConfigValue<String> TIP_COLOR;
    public static final ForgeConfigSpec.ConfigValue<Boolean> TYPEWRITER_ANIMATION;
    public static final ForgeConfigSpec.ConfigValue<Integer> HUD_Y_OFFSET;
    public static final ForgeConfigSpec.ConfigValue<Double> TIP_SCALE;

    // Behavior Settings
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLE_GENERIC_TIPS;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLE_ENTITY_TIPS;

    // Sound Settings
    public static final ForgeConfigSpec.ConfigValue<Boolean> PLAY_RESPAWN_SOUND;
    public static final ForgeConfigSpec.ConfigValue<String> RESPAWN_SOUND_EVENT;
    public static final ForgeConfigSpec.ConfigValue<Integer> SOUND_DELAY;

    static {
        BUILDER.push("GUI Settings");
        // The default has no '#'; the renderer strips any '#' before parsing as base 16 and falls
        // back to white if parsing throws.
        TIP_COLOR = BUILDER.define("tipColor", "ABABAB");
        TYPEWRITER_ANIMATION = BUILDER.define("typewriterAnimation", true);
        // Subtracted from the scaled window height to place the HUD tip, so larger values move it
        // up.
        HUD_Y_OFFSET = BUILDER.define("hudYOffset", 70); // Default 70px from bottom
        // The only range-checked value here; it scales the tip's x and y around the point where it
        // is drawn.
        TIP_SCALE = BUILDER.defineInRange("tipScale", 1.0, 0.1, 5.0);
        BUILDER.pop();

        BUILDER.push("Behavior Settings");
        ENABLE_GENERIC_TIPS = BUILDER.define("enableGenericTips", true);
        ENABLE_ENTITY_TIPS = BUILDER.define("enableEntityTips", true);
        BUILDER.pop();

        BUILDER.push("Sound Settings");
        PLAY_RESPAWN_SOUND = BUILDER.define("playRespawnSound", true);
        RESPAWN_SOUND_EVENT = BUILDER.define("respawnSoundEvent", "info_on_death:respawn");
        // Milliseconds added to the clock at respawn; the sound plays on the first client tick end
        // at or after that time, so 0 means the next tick.
        SOUND_DELAY = BUILDER.define("soundDelay", 0);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }
}
