/*
 * Supplies the attribute set for the presence entity type when the mod event bus fires
 * EntityAttributeCreationEvent, building that set from PresenceEntity.createAttributes().
 */
package com.galritix.registry;

import com.galritix.entity.PresenceEntity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thepresence", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModAttributes {
    /**
     * Empty, because the class annotation already subscribes the listener on the mod bus, so
     * calling this adds nothing.
     */
    public static void register(IEventBus bus) {}

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        AttributeSupplier attrs = PresenceEntity.createAttributes().m_22265_();
        event.put(ModEntities.PRESENCE.get(), attrs);
    }
}
