/*
 * Follows one presence through dormancy, manifesting in view, fading in and fading out, and checks
 * its placement, the rule on presences near each other, fallbacks when walls block the view,
 * random jumpscares and ambient sounds. Most tests tick until manifest reports the presence is no
 * longer hidden, then count ticks from that moment, so the counts here are exact offsets from the
 * manifest tick. Tests that need it never to manifest place the player past x 3.0E7, where no spot
 * is valid.
 */
package com.galritix;

import static com.galritix.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galritix.entity.PresenceEntity;
import com.galritix.registry.ModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class PresenceLifecycleTest {

    /** Ticks until the dormant presence manifests. */
    private static PresenceEntity manifest(Minecraft game) {
        PresenceEntity presence = presences(game).get(0);
        // The loop ends on the tick the hidden state clears, or gives up after 12000 ticks and
        // fails below.
        for (int tick = 0; tick < 12000 && presence.isHiddenState(); tick++) {
            game.tick();
        }
        assertFalse(presence.isHiddenState(), "no manifest");
        return presence;
    }

    @Test
    void itManifestsAheadInViewAndFadesInTo055() throws Exception {
        Minecraft game = start();
        PresenceEntity presence = manifest(game);
        double distance = horizontalDistance(game.player, presence);
        assertTrue(distance >= 60.0 && distance <= 90.0, "distance " + distance);
        double angle = Math.abs(angleFromView(game.player, presence));
        assertTrue(angle >= 7.9 && angle <= 35.1, "angle " + angle);
        // Clearing here means the next 10 ticks must give exactly 10 lines. A screen line appears
        // only when the text changes, so alpha must change on each fade-in tick and end at 0.55.
        game.player.perceived.clear();
        ticks(game, 10);
        assertEquals("[screen] presence drawn, alpha 0.55", game.player.perceived.get(game.player.perceived.size() - 1));
        assertEquals(10, game.player.perceived.size());
    }

    @Test
    void lookingAtItForTenTicksFadesItOut() throws Exception {
        Minecraft game = start();
        PresenceEntity presence = manifest(game);
        ticks(game, 10);
        double angle = angleFromView(game.player, presence);
        // Setting the yaw to this angle points the player at the presence only because the yaw
        // before was 0, where the angle equals the bearing.
        teleport(game, game.player.m_20185_(), game.player.m_20189_(), (float) angle);
        // Nine ticks of looking keep it shown and the tenth hides it. Ten more bring its alpha to
        // exactly 0.
        ticks(game, 9);
        assertFalse(presence.isHiddenState());
        ticks(game, 1);
        assertTrue(presence.isHiddenState());
        ticks(game, 10);
        assertEquals(0.0F, presence.getCurrentAlpha(1.0F));
    }

    @Test
    void itFadesOutAfter900TicksUnseen() throws Exception {
        Minecraft game = start();
        PresenceEntity presence = manifest(game);
        // After the 10 fade-in ticks, 899 unseen ticks still leave it shown and the 900th hides
        // it.
        ticks(game, 10 + 899);
        assertFalse(presence.isHiddenState());
        ticks(game, 1);
        assertTrue(presence.isHiddenState());
    }

    @Test
    void aDormantPresenceFarAwayIsLeashedBack() throws Exception {
        Minecraft game = start();
        // Three hundred blocks away from the dormant presence, one tick must bring it back to
        // within 5 to 15 blocks of the player.
        teleport(game, 300.5, 0.5, 0.0F);
        game.tick();
        double distance = horizontalDistance(game.player, presences(game).get(0));
        assertTrue(distance >= 5.0 && distance <= 15.0, "distance " + distance);
    }

    @Test
    void onlyOnePresenceWithin1024BlocksSurvives() throws Exception {
        Minecraft game = start();
        ServerLevel level = game.player.m_284548_();
        PresenceEntity near = ModEntities.PRESENCE.get().m_20615_(level);
        near.m_6027_(500.5, 64.0, 0.5);
        PresenceEntity far = ModEntities.PRESENCE.get().m_20615_(level);
        far.m_6027_(3000.5, 64.0, 0.5);
        // The presence at x 500.5 is within 1024 blocks of the login presence near the origin and
        // is removed after one tick. The one at x 3000.5 is not, so the login presence and the far
        // one give the count of 2.
        level.m_7967_(near);
        level.m_7967_(far);
        game.tick();
        assertTrue(near.m_213877_());
        assertFalse(far.m_213877_());
        assertEquals(2, presences(game).size());
    }

    /** A wall 3 blocks ahead of the player, from x = -halfWidth to halfWidth - 1; where it manifests then. */
    private static PresenceEntity manifestBehindWall(int halfWidth) throws Exception {
        Minecraft game = start();
        // Example: halfWidth 3 gives stone at x -3 to 2, six blocks wide and five high from y 64
        // to 68, at z 3.
        for (int x = -halfWidth; x < halfWidth; x++) {
            for (int y = 64; y <= 68; y++) {
                game.player.m_284548_().m_46597_(new BlockPos(x, y, 3), BlockState.STONE);
            }
        }
        return manifest(game);
    }

    @Test
    void aWalledOffViewFallsBackToTheRelaxedPickThenNearThePlayer() throws Exception {
        // Walled off within ±39°: the relaxed pick (±60°) finds a spot at 36–90 blocks past the wall.
        PresenceEntity presence = manifestBehindWall(3);
        // Distance and angle are taken from the starting point (0.5, 0.5), and abs drops which
        // side of the view it is on.
        double distance = Math.hypot(presence.m_20185_() - 0.5, presence.m_20189_() - 0.5);
        double angle = Math.abs(Math.toDegrees(Math.atan2(presence.m_20185_() - 0.5, presence.m_20189_() - 0.5)));
        assertTrue(distance >= 36.0 && distance <= 90.0 && angle > 39.0 && angle <= 60.0, distance + " at " + angle);
        // Walled off beyond ±60°: no sight at all, so a spot 20–30 blocks away in any direction.
        presence = manifestBehindWall(8);
        distance = Math.hypot(presence.m_20185_() - 0.5, presence.m_20189_() - 0.5);
        assertTrue(distance >= 20.0 && distance <= 30.0, "distance " + distance);
    }

    @Test
    void aDormantPresenceRollsRandomJumpscares() throws Exception {
        Minecraft game = start();
        // Beyond the world border no spot is valid, so it never manifests and stays dormant.
        teleport(game, 3.0E7 + 200.5, 0.5, 0.0F);
        // A run of a million ticks must see at least one darkness effect while the presence stays
        // dormant.
        tickUntil(game, 1_000_000, "[effect] darkness");
    }

    @Test
    void ambientSoundsPlayFromTheTag() throws Exception {
        Minecraft game = start();
        // Split on spaces: index 1 is the sound id, 2 the volume and 3 the pitch.
        String[] sound = tickUntil(game, 400_000, "[sound] ").split(" ");
        assertEquals("minecraft:ambient.cave", sound[1]);
        double volume = Double.parseDouble(sound[2]);
        double pitch = Double.parseDouble(sound[3]);
        assertTrue(volume >= 0.9 && volume <= 1.2 && pitch >= 0.85 && pitch <= 1.15, volume + " " + pitch);
    }
}
