// Stand-in for the game: a player's connection; a teleport moves the player and turns its view.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private float sentYaw;
    private float sentPitch;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
        this.sentYaw = player.m_146908_();
        this.sentPitch = player.m_146909_();
    }

    public void m_9774_(double x, double y, double z, float yaw, float pitch) {
        player.m_6034_(x, y, z);
        player.m_146922_(yaw);
        player.m_146926_(pitch);
        // The game sends every teleport; here only a changed view is recorded.
        if (yaw != sentYaw || pitch != sentPitch) {
            sentYaw = yaw;
            sentPitch = pitch;
            player.perceive(String.format("[view] %.1f %.1f", yaw, pitch));
        }
    }
}
