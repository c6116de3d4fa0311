/*
 * Starts one of three jumpscare kinds (close, far or rotate) against a server player. Each public
 * trigger finds or spawns a PresenceEntity and then calls the matching start method on it. The
 * three triggers share the same null guards and differ only in that final call.
 * findOrCreatePresence points the entity it returns at the given player, so the start methods run
 * on an entity already targeting that player.
 */
package com.galritix.jumpscare;

import com.galritix.entity.PresenceEntity;
import com.galritix.registry.ModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class JumpscareHandler {
    public static void triggerCloseJumpscare(ServerPlayer player) {
        // A null player or a failed entity creation makes the trigger return silently without
        // starting any jumpscare.
        if (player == null) return;
        PresenceEntity entity = findOrCreatePresence(player);
        if (entity == null) return;
        entity.startJumpscareClose(player);
    }

    public static void triggerFarJumpscare(ServerPlayer player) {
        if (player == null) return;
        PresenceEntity entity = findOrCreatePresence(player);
        if (entity == null) return;
        entity.startJumpscareFar(player);
    }

    public static void triggerRotateJumpscare(ServerPlayer player) {
        if (player == null) return;
        PresenceEntity entity = findOrCreatePresence(player);
        if (entity == null) return;
        entity.startJumpscareRotate(player);
    }

    // Reuses the first presence near the player, otherwise spawns a new one just above them
    private static PresenceEntity findOrCreatePresence(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // The search reaches 512 either side on two axes and 256 either side on the middle axis,
        // which is much smaller than the spawn check in EventHandler.
        AABB bounds = new AABB(player.m_20185_() - 512, player.m_20186_() - 256, player.m_20189_() - 512,
                player.m_20185_() + 512, player.m_20186_() + 256, player.m_20189_() + 512);
        // The loop always returns on its first pass, so any other presences in the box keep
        // whatever target they had.
        for (PresenceEntity e : level.m_45976_(PresenceEntity.class, bounds)) {
            e.setTargetPlayer(player);
            return e;
        }

        PresenceEntity presence = ModEntities.PRESENCE.get().m_20615_(level);
        // Null is passed back to the trigger, which then skips the jumpscare.
        if (presence == null) return null;

        Vec3 pos = player.m_20182_().m_82520_(0, 1.0, 0);
        presence.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // The target is set before the entity is added to the level, so it already points at the
        // player when it first joins.
        presence.setTargetPlayer(player);
        level.m_7967_(presence);
        return presence;
    }
}
