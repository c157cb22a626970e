/*
 * Declares the mod's common config: how much bosses are weakened per death, death-screen timing
 * and theme, and the ordered gear tier names that GearTier reads. Every value is defined in one
 * static block and built into SPEC, which Info_on_death registers. Each push and pop pair puts its
 * keys under the mercy, screen or tiers section.
 */
package com.wellevo.info_on_death;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class IodConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.DoubleValue MERCY_PER_DEATH;
    public static final ForgeConfigSpec.DoubleValue MERCY_CAP;
    public static final ForgeConfigSpec.IntValue MERCY_RADIUS;
    public static final ForgeConfigSpec.IntValue LOCK_SECONDS;
    public static final ForgeConfigSpec.EnumValue<Theme> THEME;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TIERS;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("mercy");
        MERCY_PER_DEATH = b
                .comment("Health and damage a boss loses per death it has dealt you, as a fraction. 0 disables mercy.")
                .defineInRange("per_death", 0.08D, 0.0D, 1.0D);
        // With the defaults the cap is reached at the fifth death, since 5 × 0.08 = 0.40. The
        // range stops at 0.95, so the cap cannot be set to 1.
        MERCY_CAP = b
                .comment("Most a boss can ever be weakened by mercy.")
                .defineInRange("cap", 0.40D, 0.0D, 0.95D);
        MERCY_RADIUS = b
                .comment("Players this close to a spawning boss count toward its mercy. The most deaths among them sets it.")
                .defineInRange("radius", 64, 8, 512);
        b.pop();

        b.push("screen");
        LOCK_SECONDS = b
                .comment("Seconds the death screen waits before it can be dismissed.")
                .defineInRange("lock_seconds", 3, 0, 30);
        THEME = b
                .comment("Death screen look. SLATE is plain and flat; CRIMSON is the textured modpack frame.")
                .defineEnum("theme", Theme.SLATE);
        b.pop();

        b.push("tiers");
        // A name's position is its tier number: index 0 is tier 1, so the defaults define tiers 1
        // to 10 and GearTier.name answers "?" outside that. The validator rejects any entry that
        // is not a String.
        TIERS = b
                .comment("Gear tiers in order. Tier n is any item tagged forge:<name>_tools, "
                       + "forge:<name>_armor or armageddon_mod:<name>_tools.")
                .defineList("names", List.of("iron", "golden", "emerald", "diamond", "netherite",
                        "elvenite", "voiderite", "bloody", "helionite", "hollow"),
                        o -> o instanceof String);
        b.pop();

        // Must follow every define, since only values defined before build belong to SPEC.
        SPEC = b.build();
    }

    private IodConfig() {}
}
