/*
 * Checks the gear tier taken from a player's head and main-hand items by their tags, and the tier
 * names.
 */
package com.wellevo.info_on_death;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class GearTierTest {

    /**
     * Makes an item carrying the one tag given.
     */
    private static ItemStack tagged(String ns, String path) {
        return new ItemStack(new Item(ItemTags.create(new ResourceLocation(ns, path))));
    }

    @Test
    void highestTierWornOrInTheMainHandAndItsName() {
        ServerPlayer p = Game.player(Game.place());
        assertEquals(0, GearTier.of(p));
        p.m_8061_(EquipmentSlot.HEAD, tagged("forge", "iron_armor"));
        p.m_8061_(EquipmentSlot.MAINHAND, tagged("armageddon_mod", "diamond_tools"));
        p.m_8061_(EquipmentSlot.OFFHAND, tagged("forge", "netherite_tools"));
        // Diamond tools under a namespace other than forge still count toward the expected 4.
        assertEquals(4, GearTier.of(p));
        assertEquals("Golden", GearTier.name(2));
        // Names outside the range, 0 and 11 here, give a question mark.
        assertEquals("?", GearTier.name(0));
        assertEquals("?", GearTier.name(11));
    }
}
