// Stand-in for the Minecraft/Forge host: where an entity wears or holds an item.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
