/*
 * Sets up the mod when the loader builds it: the entity, attribute and sound registries are
 * attached to the mod event bus, and the static handlers in EventHandler are put on the game-wide
 * Forge bus.
 */
package com.galritix;

import com.galritix.events.EventHandler;
import com.galritix.registry.ModAttributes;
import com.galritix.registry.ModEntities;
import com.galritix.registry.ModSounds;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ThePresenceMod.MODID)
public class ThePresenceMod {
    public static final String MODID = "thepresence";

    public ThePresenceMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITIES.register(modEventBus);
        ModAttributes.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        MinecraftForge.EVENT_BUS.register(EventHandler.class);
    }
}
