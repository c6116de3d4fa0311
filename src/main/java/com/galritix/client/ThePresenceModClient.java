/*
 * Client-only mod-bus hooks that register the Presence model's layer definition and bind the
 * Presence entity type to PresenceRenderer. Both rely on PresenceModel.LAYER_LOCATION, the key the
 * renderer's constructor looks its layer up by, so the two must stay in step.
 */
package com.galritix.client;

import com.galritix.ThePresenceMod;
import com.galritix.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ThePresenceMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ThePresenceModClient {

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(PresenceModel.LAYER_LOCATION, PresenceModel::m_170542_);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.PRESENCE.get(), PresenceRenderer::new);
    }
}
