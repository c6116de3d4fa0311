// Stand-in for the game: the built-in sounds the mod falls back on.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_215778_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.warden.attack_impact"));
    public static final SoundEvent f_215762_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.warden.heartbeat"));
    public static final SoundEvent f_215672_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.allay.death"));
}
