/*
 * Makes sure a PresenceEntity exists around a server player whenever that player logs in, respawns
 * or changes dimension. Each of the three listeners checks that the event's entity is a
 * ServerPlayer and then calls one shared private helper. The helper does nothing unless the
 * level's key equals Level.f_46428_. It then searches a wide box around the player and creates and
 * adds a new presence only when that box holds none.
 */
package com.galritix.events;

import com.galritix.entity.PresenceEntity;
import com.galritix.registry.ModEntities;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EventHandler {
    private static void spawnPresenceForPlayer(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        if (!level.m_46472_().equals(Level.f_46428_)) return;
        // The box reaches 10000 either side of the player on two axes and spans from
        // level.m_141937_() to level.m_151558_() on the middle axis, so one presence anywhere in
        // it blocks a second spawn.
        AABB bounds = new AABB(player.m_20185_() - 10000, level.m_141937_(), player.m_20189_() - 10000, player.m_20185_() + 10000, level.m_151558_(), player.m_20189_() + 10000);
        List<PresenceEntity> existing = level.m_45976_(PresenceEntity.class, bounds);
        if (!existing.isEmpty()) return;
        PresenceEntity presence = ModEntities.PRESENCE.get().m_20615_(level);
        // Creation can yield null, and in that case nothing is spawned.
        if (presence == null) return;
        presence.m_6027_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(presence);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) spawnPresenceForPlayer(player);
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) spawnPresenceForPlayer(player);
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) spawnPresenceForPlayer(player);
    }
}
