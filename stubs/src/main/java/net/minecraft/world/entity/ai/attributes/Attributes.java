// Stand-in for the Minecraft/Forge host: the attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    private Attributes() {}

    /** MAX_HEALTH. */
    public static final Attribute f_22276_ = new Attribute();
}
