/*
 * Registers three sound events, jumpscare_close, jumpscare_far and jumpscare_rotate, in the
 * "thepresence" namespace through a deferred register.
 */
package com.galritix.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * As with the entity register, these RegistryObjects resolve only after SOUNDS has been
     * attached to the mod event bus and the registry event has run.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "thepresence");

    /**
     * Each registry name matches the path of the ResourceLocation passed to m_262824_, which keeps
     * the registry id and the sound's own id the same.
     */
    public static final RegistryObject<SoundEvent> JUMPSCARE_CLOSE = SOUNDS.register("jumpscare_close", () ->
        SoundEvent.m_262824_(new ResourceLocation("thepresence", "jumpscare_close"))
    );
    public static final RegistryObject<SoundEvent> JUMPSCARE_FAR = SOUNDS.register("jumpscare_far", () ->
        SoundEvent.m_262824_(new ResourceLocation("thepresence", "jumpscare_far"))
    );
    public static final RegistryObject<SoundEvent> JUMPSCARE_ROTATE = SOUNDS.register("jumpscare_rotate", () ->
        SoundEvent.m_262824_(new ResourceLocation("thepresence", "jumpscare_rotate"))
    );
}
