// Stand-in for the game: the integrated server with an overworld and a nether, players, commands and ticks.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.Map;

public class MinecraftServer {
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final PlayerList playerList = new PlayerList();
    private final RegistryAccess registryAccess;
    public final ServerLevel overworld;
    public final ServerLevel nether;

    /** Starts the server: its levels, its registries, and the commands that the mods register. */
    public MinecraftServer(long seed) {
        Registry<SoundEvent> sounds = new Registry<>("sound_event", id -> {
            SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(id);
            // An id the registry lacks is a built-in sound when its namespace is minecraft.
            return sound == null && id.namespace().equals("minecraft") ? SoundEvent.m_262824_(id) : sound;
        });
        this.registryAccess = new RegistryAccess(Map.of(Registries.f_256840_, sounds));
        this.overworld = new ServerLevel(this, Level.f_46428_, seed);
        this.nether = new ServerLevel(this, Level.f_46429_, seed + 1);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** Logs a player in at (0.5, 64, 0.5) in the overworld, facing yaw 0. */
    public ServerPlayer login() {
        ServerPlayer player = new ServerPlayer(overworld);
        player.m_6027_(0.5D, 64.0D, 0.5D);
        playerList.m_11314_().add(player);
        overworld.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Respawns a player at the overworld's spawn. */
    public void respawn(ServerPlayer player) {
        player.changeLevel(overworld);
        player.f_8906_.m_9774_(0.5D, 64.0D, 0.5D, player.m_146908_(), player.m_146909_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public void changeDimension(ServerPlayer player, ServerLevel level) {
        player.changeLevel(level);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        nether.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Runs a command (a leading / is dropped); returns its result, or 0 when it failed. */
    public int runCommand(CommandSourceStack source, String command) {
        try {
            return commands.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(null, 4);
    }
}
