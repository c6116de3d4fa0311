/*
 * Checks the /trackpresence toggle and its chat report every 100 ticks. Each test begins with
 * tracking enabled and the enable line already taken out of perceived, and ends by toggling it
 * again. The after-test check reads the last line, so every test must leave tracking enabled.
 */
package com.galritix;

import static com.galritix.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TrackingTest {
    private Minecraft game;

    @BeforeEach
    void enableTracking() throws Exception {
        game = start();
        game.command("/trackpresence");
        // remove(0) both checks the line and takes it out, so perceived starts empty for the test.
        assertEquals("[chat] [Presence] Tracking ENABLED", game.player.perceived.remove(0));
    }

    @AfterEach
    void disableTracking() {
        game.command("/trackpresence");
        assertEquals("[chat] [Presence] Tracking DISABLED", game.player.perceived.get(game.player.perceived.size() - 1));
    }

    @Test
    void trackingReportsThePresenceEvery100Ticks() {
        // With the presence at the player's own spot the report shows distance 0.0 and direction
        // S. After 99 silent ticks the next report falls exactly 100 ticks after the first, here
        // the not-found line once m_146870_ has run.
        assertEquals("[chat] [Presence] Entities: 1 | Dir: S | Dist: 0.0 b | Pos: (0, 64, 0) | Status: Hidden", tickUntil(game, 100, "[chat]"));
        ticks(game, 99);
        assertTrue(game.player.perceived.isEmpty());
        presences(game).get(0).m_146870_();
        assertEquals("[chat] [Presence] Not found. (0 entities in level)", tickUntil(game, 1, "[chat]"));
    }

    @Test
    void theReportNamesTheCompassSectorOfThePresence() {
        // The presence stays near the origin, so the direction is from the player toward it. From
        // x 50.5 it lies toward -x, W; from z 40.5 toward -z, N; from (-35.5, -35.5) toward +x and
        // +z, SE.
        teleport(game, 50.5, 0.5, 0.0F);
        assertTrue(tickUntil(game, 100, "[chat]").contains("| Dir: W | Dist: 50.0 b |"));
        teleport(game, 0.5, 40.5, 0.0F);
        assertTrue(tickUntil(game, 100, "[chat]").contains("| Dir: N | Dist: 40.0 b |"));
        teleport(game, -35.5, -35.5, 0.0F);
        assertTrue(tickUntil(game, 100, "[chat]").contains("| Dir: SE |"));
    }

    @Test
    void trackingFromTheConsoleTogglesSilently() {
        // The console gets status 1 but the player sees no line. Toggling twice leaves tracking
        // enabled for the after-test check, and the 300 ticks between show no report while
        // tracking is off.
        assertEquals(1, game.server.runCommand(game.server.createCommandSourceStack(), "trackpresence"));
        ticks(game, 300);
        assertTrue(game.player.perceived.isEmpty());
        game.server.runCommand(game.server.createCommandSourceStack(), "trackpresence");
        assertTrue(game.player.perceived.isEmpty());
    }

    @Test
    void theWatchdogReportsAHealthyPresence() {
        assertEquals("[chat] [Presence] Check POSITIVE", tickUntil(game, 20_000, "[chat] [Presence] Check"));
    }

    @Test
    void theWatchdogRestartsAPresenceThatFindsNoSpot() {
        // Beyond the world border no spot is valid: each manifest attempt fails and is counted.
        teleport(game, 3.0E7 + 200.5, 0.5, 0.0F);
        String check = "";
        // Up to 20 checks are read until one is negative. The expected line contains an en dash,
        // not a hyphen, so it must be matched character for character.
        for (int i = 0; i < 20 && !check.contains("NEGATIVE"); i++) {
            check = tickUntil(game, 20_000, "[chat] [Presence] Check");
        }
        assertEquals("[chat] [Presence] Check NEGATIVE – restarting entity", check);
        // The check after the restart must be positive again.
        assertEquals("[chat] [Presence] Check POSITIVE", tickUntil(game, 20_000, "[chat] [Presence] Check"), "restarted");
    }
}
