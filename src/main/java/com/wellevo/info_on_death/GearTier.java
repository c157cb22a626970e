package com.wellevo.info_on_death;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Where a player stands, gear-wise, from the tier names (tag scheme in IodConfig).
 */
public final class GearTier {

    private GearTier() {}

    /** The tier names from the config, weakest to strongest. */
    public static List<? extends String> names() {
        return IodConfig.TIERS.get();
    }

    /** Display name for a tier, 1-based; "?" when the config knows no such tier. */
    public static String name(int tier) {
        List<? extends String> names = names();
        // Tier 0, the untiered value, also gives "?". With the default list, 2 gives "Golden".
        if (tier < 1 || tier > names.size()) return "?";
        String n = names.get(tier - 1);
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }

    /** The tier (1-based) a stack is worth, 0 for anything untiered. */
    public static int of(ItemStack stack) {
        if (stack.m_41619_()) return 0;
        List<? extends String> names = names();
        // Strongest first, so the highest matching tier wins.
        for (int i = names.size() - 1; i >= 0; i--) {
            String n = names.get(i);
            // The tier is the config position plus one, so with the default list an item tagged
            // both iron and diamond is worth 4.
            if (stack.m_204117_(tag("forge", n + "_tools"))
                    || stack.m_204117_(tag("forge", n + "_armor"))
                    || stack.m_204117_(tag("armageddon_mod", n + "_tools"))) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Strongest tier among everything the player wears or holds in the main hand. */
    public static int of(Player player) {
        // Stays 0 when nothing worn or held is tiered.
        int best = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot == EquipmentSlot.OFFHAND) continue;
            best = Math.max(best, of(player.m_6844_(slot)));
        }
        return best;
    }

    private static TagKey<Item> tag(String ns, String path) {
        return ItemTags.create(new ResourceLocation(ns, path));
    }
}
