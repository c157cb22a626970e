// Stand-in for the Minecraft/Forge host: a living entity with health, a max-health attribute and
// equipment. Alive while its health is above 0.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    /** yBodyRot, yBodyRotO, yHeadRot, yHeadRotO. */
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        // Only max health exists here and every other attribute gives null, while a living entity
        // in Minecraft also has others, such as armor.
        return attribute == Attributes.f_22276_ ? maxHealth : null;
    }

    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    public float m_21233_() { return (float) maxHealth.m_22135_(); }

    @Override
    public boolean m_6084_() { return health > 0; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    /** setItemSlot. */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
}
