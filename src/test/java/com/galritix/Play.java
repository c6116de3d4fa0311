/*
 * Helpers shared by the test classes: starting a game with seed 0, advancing it, listing the
 * presences in the player's level and measuring horizontal distance and view angle between
 * entities. tickUntil empties player.perceived after every tick it runs, so lines from before a
 * call are gone afterwards.
 */
package com.galritix;

import static org.junit.jupiter.api.Assertions.fail;

import com.galritix.entity.PresenceEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/** Drives the stand-in game as a player would: ticks, and what the player perceived. */
final class Play {
    private Play() {}

    static Minecraft start() throws Exception {
        return new Minecraft(0L);
    }

    static void ticks(Minecraft game, int count) {
        for (int i = 0; i < count; i++) {
            game.tick();
        }
    }

    /** Ticks until the player perceives a line starting with prefix; returns that line. */
    static String tickUntil(Minecraft game, int maxTicks, String prefix) {
        for (int i = 0; i < maxTicks; i++) {
            game.tick();
            for (String line : game.player.perceived) {
                if (line.startsWith(prefix)) {
                    // A match is searched for only among the lines of the current tick, and all of
                    // that tick's lines are dropped, not just the match.
                    game.player.perceived.clear();
                    return line;
                }
            }
            game.player.perceived.clear();
        }
        // fail throws, so this return only satisfies the compiler.
        return fail("no \"" + prefix + "\" within " + maxTicks + " ticks");
    }

    static List<PresenceEntity> presences(Minecraft game) {
        // The box spans ±4.0E7 horizontally and y -64 to 320, wide enough to include presences
        // near players placed past 3.0E7 in some tests.
        return game.player.m_284548_().m_45976_(PresenceEntity.class, new AABB(-4.0E7, -64, -4.0E7, 4.0E7, 320, 4.0E7));
    }

    static double horizontalDistance(Entity a, Entity b) {
        // Height is ignored, so a presence straight above the player measures 0.
        return Math.hypot(a.m_20185_() - b.m_20185_(), a.m_20189_() - b.m_20189_());
    }

    /** The angle of b from a's facing, in degrees (-180..180). */
    static double angleFromView(Entity a, Entity b) {
        // Bearing is 0 toward +z and 90 toward -x, the convention the entity's m_146908_ is
        // compared against on the next line.
        double bearing = Math.toDegrees(Math.atan2(-(b.m_20185_() - a.m_20185_()), b.m_20189_() - a.m_20189_()));
        // Wraps into -180 to 180 whatever the sign Java's % leaves. Example: bearing 170 and yaw
        // -170 give 340, then 880 % 360 = 160, minus 180 = -20.
        return ((bearing - a.m_146908_()) % 360 + 540) % 360 - 180;
    }

    static void teleport(Minecraft game, double x, double z, float yaw) {
        // Always y 64.0 and pitch 0; only x, z and yaw vary.
        game.player.f_8906_.m_9774_(x, 64.0, z, yaw, 0.0F);
    }
}
