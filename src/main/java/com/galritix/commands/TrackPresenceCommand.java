/*
 * Runs a /trackpresence toggle and a server-tick report. While tracking is on, the report sends
 * each online player a chat line about Presence entities near them every 100 ticks. The static
 * flag tracking is flipped by the command and read by the tick handler. It is also exposed through
 * isTracking and notifyWatchdog, so other code can broadcast only while tracking is on.
 */
package com.galritix.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.galritix.entity.PresenceEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TrackPresenceCommand {

    /**
     * One flag for the whole server, starting false whenever this class is loaded.
     */
    private static boolean tracking = false;
    /**
     * Counts END-phase ticks only while tracking is on. It is not reset when tracking is toggled,
     * so a count left at 60 resumes from there later.
     */
    private static int ticker = 0;

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
            Commands.m_82127_("trackpresence")
                .requires(source -> source.m_6761_(2))
                .executes(context -> {
                    // The flag flips before the player check, so a source with no player still
                    // toggles tracking, just without a chat reply.
                    tracking = !tracking;
                    ServerPlayer player = context.getSource().m_230896_();
                    if (player == null) {
                        return 1;
                    }
                    if (tracking) {
                        player.m_213846_(Component.m_237113_("[Presence] Tracking ENABLED").m_130940_(ChatFormatting.GREEN));
                    } else {
                        player.m_213846_(Component.m_237113_("[Presence] Tracking DISABLED").m_130940_(ChatFormatting.RED));
                    }
                    return 1;
                })
        );
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (!tracking) return;
        // The event fires for both phases, so keeping only END advances the count once per server
        // tick.
        if (event.phase != TickEvent.Phase.END) return;

        ticker++;
        if (ticker < 100) return; // Every 5 seconds (100 ticks)
        ticker = 0;

        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();
            
            // The box reaches 5000 blocks each way in x and z around the player and covers the
            // full height range the level reports.
            AABB searchBox = new AABB(
                player.m_20185_() - 5000.0,
                level.m_141937_(),
                player.m_20189_() - 5000.0,
                player.m_20185_() + 5000.0,
                level.m_151558_(),
                player.m_20189_() + 5000.0
            );
            
            List<PresenceEntity> entities = level.m_45976_(PresenceEntity.class, searchBox);
            
            if (entities.isEmpty()) {
                player.m_213846_(Component.m_237113_("[Presence] Not found. (0 entities in level)").m_130940_(ChatFormatting.GRAY));
            } else {
                // Only the first entity in the list is described; any others only add to the count
                // shown.
                PresenceEntity presence = entities.get(0);
                
                double dx = presence.m_20185_() - player.m_20185_();
                double dy = presence.m_20186_() - player.m_20186_();
                double dz = presence.m_20189_() - player.m_20189_();
                // Straight-line distance in three dimensions, so offsets of 3, 0 and 4 show as 5.0
                // b.
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

                String direction = getDirection(dx, dz);
                String status = presence.isHiddenState() ? "Hidden" : "Visible";
                ChatFormatting statusColor = presence.isHiddenState() ? ChatFormatting.GRAY : ChatFormatting.GREEN;

                // Coordinates are cast to int, which truncates toward zero, so an x of -3.7 shows
                // as -3.
                player.m_213846_(
                    Component.m_237113_("[Presence] ").m_130940_(ChatFormatting.DARK_PURPLE)
                        .m_7220_(Component.m_237113_("Entities: " + entities.size() + " | ").m_130940_(ChatFormatting.GRAY))
                        .m_7220_(Component.m_237113_("Dir: ").m_130940_(ChatFormatting.GRAY))
                        .m_7220_(Component.m_237113_(direction).m_130940_(ChatFormatting.AQUA))
                        .m_7220_(Component.m_237113_(" | Dist: ").m_130940_(ChatFormatting.GRAY))
                        .m_7220_(Component.m_237113_(String.format("%.1f b", distance)).m_130940_(ChatFormatting.GOLD))
                        .m_7220_(Component.m_237113_(" | Pos: ").m_130940_(ChatFormatting.GRAY))
                        .m_7220_(Component.m_237113_(String.format("(%d, %d, %d)", (int)presence.m_20185_(), (int)presence.m_20186_(), (int)presence.m_20189_())).m_130940_(ChatFormatting.YELLOW))
                        .m_7220_(Component.m_237113_(" | Status: ").m_130940_(ChatFormatting.GRAY))
                        .m_7220_(Component.m_237113_(status).m_130940_(statusColor))
                );
            }
        }
    }

    private static String getDirection(double dx, double dz) {
        // atan2(-dx, dz) gives 0 degrees for a Presence straight along +z, which maps to S, and
        // 45-degree bands then run through W, N and E. Example: dx 10 and dz 10 give -45, which
        // becomes 315 and falls in SE.
        double angle = Math.toDegrees(Math.atan2(-dx, dz));
        angle = (angle + 360) % 360;
        if (angle < 22.5) return "S";
        if (angle < 67.5) return "SW";
        if (angle < 112.5) return "W";
        if (angle < 157.5) return "NW";
        if (angle < 202.5) return "N";
        if (angle < 247.5) return "NE";
        if (angle < 292.5) return "E";
        if (angle < 337.5) return "SE";
        // Angles from 337.5 up to 360 wrap back to S.
        return "S";
    }

    public static boolean isTracking() {
        return tracking;
    }

    public static void notifyWatchdog(MinecraftServer server, Component message) {
        // Does nothing while tracking is off or when there is no server. Otherwise every online
        // player receives the same message.
        if (!tracking || server == null) return;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_213846_(message);
        }
    }
}
