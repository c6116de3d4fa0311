// Stand-in for the game: a player on the server; what it perceives is kept as lines of text.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.List;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;
    /** Chat, sounds, effects, view turns and the screen, in the order the player perceived them. */
    public final List<String> perceived = new ArrayList<>();
    public int permissionLevel = 4;

    public ServerPlayer(ServerLevel level) {
        super(level);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public void changeLevel(ServerLevel level) {
        m_9236_().remove(this);
        setLevel(level);
        level.m_7967_(this);
    }

    public void m_213846_(Component message) {
        perceive("[chat] " + message.getString());
    }

    @Override
    public boolean m_7292_(MobEffectInstance effect) {
        perceive("[effect] " + effect.effect().name() + " " + effect.duration() + " " + effect.amplifier());
        return super.m_7292_(effect);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissionLevel);
    }

    public void perceive(String line) {
        perceived.add(line);
    }
}
