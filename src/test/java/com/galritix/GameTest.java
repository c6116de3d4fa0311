/*
 * Checks the mod end to end through what a player meets. Each test starts a fresh game from
 * Play.start with one player logged in, runs commands as that player and ticks. It then asserts on
 * registries, presence positions and alpha, and the ordered lines in player.perceived. Those lines
 * are tagged [effect], [sound], [screen], [chat] and so on, so their order and exact wording are
 * part of what is tested. Several tests read presences(game).get(1) as the presence added after
 * the one spawned at login, relying on the order the level query returns.
 */
package com.galritix;

import static com.galritix.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galritix.client.PresenceModel;
import com.galritix.entity.PresenceEntity;
import com.galritix.registry.ModEntities;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class GameTest {

    @Test
    void loadingRegistersTheEntityItsSoundsAndAttributes() throws Exception {
        Minecraft game = start();
        assertEquals("thepresence", game.mods.modId);
        assertSame(ModEntities.PRESENCE.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("thepresence", "presence")));
        for (String sound : List.of("jumpscare_close", "jumpscare_far", "jumpscare_rotate")) {
            ResourceLocation id = new ResourceLocation("thepresence", sound);
            // The sound event registered under each id must report that same id through m_11660_,
            // so a sound registered under a different name fails here.
            assertEquals(id, ForgeRegistries.SOUND_EVENTS.getValue(id).m_11660_());
        }
        // Both values are compared exactly as doubles against the entity type's attribute
        // defaults.
        assertEquals(40.0, ModEntities.PRESENCE.get().getAttributes().getValue(Attributes.f_22276_));
        assertEquals(256.0, ModEntities.PRESENCE.get().getAttributes().getValue(Attributes.f_22277_));
    }

    @Test
    void loginSpawnsOnePresenceAtThePlayer() throws Exception {
        Minecraft game = start();
        List<PresenceEntity> presences = presences(game);
        assertEquals(1, presences.size());
        // A tolerance of 1e-9 means the login presence sits exactly at the player's position, not
        // merely near it.
        assertEquals(0.0, presences.get(0).m_20182_().m_82554_(game.player.m_20182_()), 1.0E-9);
    }

    @Test
    void noSecondPresenceOnLoginOrRespawnAndNoneInTheNether() throws Exception {
        Minecraft game = start();
        // A second login, a respawn and a trip to the nether and back must all leave the overworld
        // with the single presence from the first login.
        game.server.login();
        game.server.respawn(game.player);
        game.server.changeDimension(game.player, game.server.nether);
        assertTrue(game.server.nether.getEntities().stream().noneMatch(e -> e instanceof PresenceEntity));
        game.server.changeDimension(game.player, game.server.overworld);
        assertEquals(1, presences(game).size());
        // After m_146870_ on the only presence, a respawn must bring the count back to exactly
        // one.
        presences(game).get(0).m_146870_();
        game.server.respawn(game.player);
        assertEquals(1, presences(game).size());
    }

    @Test
    void jumpscareClosePinsThePresenceInFrontThenFadesOut() throws Exception {
        Minecraft game = start();
        // The command returns 1 when it ran for a player with enough permission; the failing cases
        // below return 0.
        assertEquals(1, game.command("/jumpscare close"));
        // The three effects come first and in this fixed order; the sound line follows at index 3.
        assertEquals(List.of("[effect] darkness 100 0", "[effect] blindness 60 0", "[effect] slowness 40 2"), game.player.perceived.subList(0, 3));
        String sound = game.player.perceived.get(3);
        assertTrue(sound.startsWith("[sound] thepresence:jumpscare_close "), sound);
        JsonObject sounds = JsonParser.parseReader(new InputStreamReader(resource("assets/thepresence/sounds.json"))).getAsJsonObject();
        assertEquals("thepresence:jumpscare_close", sounds.getAsJsonObject("jumpscare_close").getAsJsonArray("sounds").get(0).getAsString());
        assertNotNull(resource("assets/thepresence/sounds/jumpscare_close.ogg"));
        PresenceEntity presence = presences(game).get(0);
        // For 18 ticks the presence must stay exactly 2.0 blocks from the player horizontally at
        // full alpha. Ten more ticks, 28 in all, must leave it hidden, with the screen's last line
        // saying it is no longer drawn.
        for (int tick = 0; tick < 18; tick++) {
            game.tick();
            assertEquals(2.0, horizontalDistance(game.player, presence), 1.0E-6);
            assertEquals(1.0F, presence.getCurrentAlpha(1.0F));
        }
        assertTrue(game.player.perceived.contains("[screen] presence drawn, alpha 1.00"));
        ticks(game, 10);
        assertTrue(presence.isHiddenState());
        assertEquals("[screen] presence not drawn", game.player.perceived.get(game.player.perceived.size() - 1));
    }

    @Test
    void jumpscareFarShowsThePresenceAtASide() throws Exception {
        Minecraft game = start();
        game.command("/jumpscare far");
        assertEquals(List.of("[effect] darkness 80 0", "[effect] nausea 60 0"), game.player.perceived.subList(0, 2));
        assertTrue(game.player.perceived.get(2).startsWith("[sound] thepresence:jumpscare_far "));
        game.tick();
        PresenceEntity presence = presences(game).get(0);
        double distance = horizontalDistance(game.player, presence);
        // The far presence lies 20 to 35 blocks away, 40 degrees to either side of the view within
        // 0.5, since abs drops the sign.
        assertTrue(distance >= 20.0 && distance <= 35.0, "distance " + distance);
        assertEquals(40.0, Math.abs(angleFromView(game.player, presence)), 0.5);
    }

    @Test
    void jumpscareRotateTurnsTheViewToThePresenceAtASide() throws Exception {
        Minecraft game = start();
        game.command("/jumpscare rotate");
        assertEquals(List.of("[effect] darkness 80 0", "[effect] weakness 60 0"), game.player.perceived.subList(0, 2));
        PresenceEntity presence = presences(game).get(0);
        // Rotate places it 3.8 blocks away between 70 and 110 degrees off the view. Within 40
        // ticks a [view] line must appear and the player must face it to within 0.5 degrees.
        assertEquals(3.8, horizontalDistance(game.player, presence), 1.0E-6);
        double side = Math.abs(angleFromView(game.player, presence));
        assertTrue(side >= 70.0 && side <= 110.0, "angle " + side);
        ticks(game, 40);
        assertTrue(game.player.perceived.stream().anyMatch(line -> line.startsWith("[view] ")));
        assertEquals(0.0, angleFromView(game.player, presence), 0.5);
    }

    @Test
    void jumpscareNeedsPermissionTwoAPlayerAndASubcommand() throws Exception {
        Minecraft game = start();
        // The bare word has no command of its own, so it fails.
        assertEquals(0, game.command("/jumpscare"));
        // The server's own source fails too and adds nothing to perceived. That is why only two
        // chat lines are expected below, both with the same wording even though the second fails
        // only on permission level 1.
        assertEquals(0, game.server.runCommand(game.server.createCommandSourceStack(), "jumpscare close"));
        game.player.permissionLevel = 1;
        assertEquals(0, game.command("/jumpscare close"));
        assertEquals(List.of("[chat] Unknown or incomplete command: jumpscare", "[chat] Unknown or incomplete command: jumpscare close"), game.player.perceived);
        // None of the failed commands touched the presence, so it stays at alpha 0.
        assertEquals(0.0F, presences(game).get(0).getCurrentAlpha(1.0F));
    }

    @Test
    void jumpscareCreatesAPresenceWhenNoneIsWithin512Blocks() throws Exception {
        Minecraft game = start();
        // At x 600.5 the login presence is more than 512 blocks away, so the command adds a second
        // presence. Its m_20186_ is 65.0, one above the 64.0 the player was teleported to, and the
        // first presence stays at alpha 0.
        teleport(game, 600.5, 0.5, 0.0F);
        game.command("/jumpscare close");
        List<PresenceEntity> presences = presences(game);
        assertEquals(2, presences.size());
        assertEquals(65.0, presences.get(1).m_20186_(), 1.0E-9);
        assertEquals(0.0F, presences.get(0).getCurrentAlpha(1.0F));
    }

    @Test
    void thumbnailPosesAnOpaquePresenceInFrontOfThePlayer() throws Exception {
        Minecraft game = start();
        // The login presence is at alpha 0, so nothing is drawn before the command.
        assertTrue(game.frame.isEmpty());
        game.command("/thumbnail presence");
        assertEquals(List.of("[chat] Presence thumbnail spawned!"), game.player.perceived);
        ticks(game, 5);
        assertEquals("[screen] presence drawn, alpha 1.00", game.player.perceived.get(1));
        List<PresenceEntity> presences = presences(game);
        assertEquals(2, presences.size());
        PresenceEntity thumbnail = presences.get(1);
        // The thumbnail is placed 5 blocks along +z from the player's 0.5, so z is 5.5, at 65.62
        // minus 1.6, that is 64.02. Its yaw of ±180 turns it back toward the player.
        assertEquals(65.62 - 1.6, thumbnail.m_20186_(), 1.0E-4);
        assertEquals(5.5, thumbnail.m_20189_(), 1.0E-4);
        assertEquals(180.0, Math.abs(thumbnail.m_146908_()), 1.0E-3);
        // Alpha is 1.0 even at partial tick 0.0, so the thumbnail does not fade in.
        assertEquals(1.0F, thumbnail.getCurrentAlpha(0.0F));
    }

    @Test
    void theClientDrawsThePresenceTranslucentWithItsTextureAndAlpha() throws Exception {
        Minecraft game = start();
        assertTrue(game.mods.layers.getLayers().containsKey(PresenceModel.LAYER_LOCATION));
        assertTrue(game.mods.renderers.getRenderers().containsKey(ModEntities.PRESENCE.get()));
        game.tick();
        // A presence at alpha 0 must not emit even a vertex, which keeps the frame empty.
        assertTrue(game.frame.isEmpty(), "a presence at alpha 0 is not drawn");
        game.command("/jumpscare close");
        game.tick();
        assertFalse(game.frame.isEmpty());
        ResourceLocation texture = new ResourceLocation("thepresence", "textures/entity/presence.png");
        // Every vertex of the frame must use the translucent render type with the mod's texture at
        // the alpha the jumpscare set.
        for (Minecraft.Drawn drawn : game.frame) {
            assertEquals("entity_translucent", drawn.type().name());
            assertEquals(texture, drawn.type().texture());
            assertEquals(1.0F, drawn.alpha());
        }
        assertNotNull(resource("assets/" + texture.namespace() + "/" + texture.path()));
    }

    private static java.io.InputStream resource(String path) {
        // getResourceAsStream gives null for a missing path, which the assertNotNull calls rely
        // on.
        return GameTest.class.getClassLoader().getResourceAsStream(path);
    }
}
