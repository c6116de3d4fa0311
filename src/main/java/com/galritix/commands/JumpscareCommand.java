/*
 * Adds the /jumpscare command with close, far and rotate subcommands. Each one takes the player
 * running the command from the source and passes it to the matching JumpscareHandler trigger.
 * Forge calls onRegisterCommands through the automatic subscriber on its main bus.
 */
package com.galritix.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.galritix.jumpscare.JumpscareHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class JumpscareCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
            Commands.m_82127_("jumpscare")
                .requires(source -> source.m_6761_(2))
                
                .then(Commands.m_82127_("close").executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    JumpscareHandler.triggerCloseJumpscare(player);
                    // Returning 1 reports a single success to Brigadier.
                    return 1;
                }))
                
                .then(Commands.m_82127_("far").executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    JumpscareHandler.triggerFarJumpscare(player);
                    return 1;
                }))

                .then(Commands.m_82127_("rotate").executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    JumpscareHandler.triggerRotateJumpscare(player);
                    return 1;
                }))
        );
    }
}
