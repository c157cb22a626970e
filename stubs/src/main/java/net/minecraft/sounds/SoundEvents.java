// Stand-in for the Minecraft/Forge host: the game's own sounds.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    /** BOOK_PAGE_TURN. */
    public static final SoundEvent f_11713_ = SoundEvent.m_262824_(new ResourceLocation("item.book.page_turn"));
}
