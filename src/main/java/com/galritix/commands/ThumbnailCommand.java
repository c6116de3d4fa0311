/*
 * Adds /thumbnail presence, which places a motionless Presence five look-vector lengths in front
 * of the player's eyes, turned to face the player, and reports the result in chat. The entity is
 * fully positioned, rotated and flagged static before it is added to the level.
 */
package com.galritix.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.galritix.entity.PresenceEntity;
import com.galritix.registry.ModEntities;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ThumbnailCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
            Commands.m_82127_("thumbnail")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("presence").executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    spawnThumbnailPresence(player);
                    return 1;
                }))
        );
    }

    private static void spawnThumbnailPresence(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        
        PresenceEntity presence = ModEntities.PRESENCE.get().m_20615_(level);
        // If the entity type gives no instance, the player gets a red message and nothing is
        // spawned.
        if (presence == null) {
            player.m_213846_(Component.m_237113_("Failed to create Presence entity").m_130940_(ChatFormatting.RED));
            return;
        }

        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_().m_82541_();

        Vec3 spawnPos = eyePos.m_82549_(lookVec.m_82490_(5.0));
        
        // Y is lowered by 1.6 from the point in front of the eyes before it becomes the entity
        // position.
        presence.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_ - 1.6, spawnPos.f_82481_);
        
        float playerYaw = player.m_146908_();
        // Adding 180 turns the entity opposite to the player's yaw, so it looks back at the
        // player. For example, a yaw of 30 gives 210. Values past 360 are left unwrapped.
        float faceYaw = playerYaw + 180.0f;
        
        presence.m_146922_(faceYaw);
        presence.m_5616_(faceYaw);
        presence.f_20883_ = faceYaw;
        presence.m_146926_(0.0f);

        presence.setStaticDisplay(true);

        level.m_7967_(presence);
        
        player.m_213846_(Component.m_237113_("Presence thumbnail spawned!").m_130940_(ChatFormatting.GREEN));
    }
}
