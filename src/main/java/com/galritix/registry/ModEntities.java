/*
 * Declares the deferred entity-type register for the "thepresence" namespace and adds one
 * PresenceEntity type named "presence" in MobCategory.MISC.
 */
package com.galritix.registry;

import com.galritix.entity.PresenceEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thepresence");

    /**
     * The builder supplier runs only when the registry event fires, so PRESENCE.get() works only
     * after ENTITIES has been attached to the mod event bus and registration has happened.
     */
    public static final RegistryObject<EntityType<PresenceEntity>> PRESENCE = ENTITIES.register("presence", () ->
        EntityType.Builder.<PresenceEntity>m_20704_(PresenceEntity::new, MobCategory.MISC)
            .m_20699_(0.8f, 2.4f)
            .m_20702_(256)
            .m_20717_(1)
            .setShouldReceiveVelocityUpdates(false)
            .m_20712_("presence")
    );
}
