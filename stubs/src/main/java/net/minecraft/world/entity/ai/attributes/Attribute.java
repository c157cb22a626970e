// Stand-in for the Minecraft/Forge host: an attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
