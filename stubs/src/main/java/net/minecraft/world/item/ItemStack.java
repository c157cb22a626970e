// Stand-in for the Minecraft/Forge host: a stack of one item.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    /** isEmpty. */
    public boolean m_41619_() { return item == null; }

    /** is(tag). */
    public boolean m_204117_(TagKey<Item> tag) { return item != null && item.is(tag); }
}
