// Stand-in for the game: the world border at its default size, centred on 0, 0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private static final double HALF_SIZE = 59999968 / 2.0D;

    public boolean m_61937_(BlockPos pos) {
        return pos.x() >= -HALF_SIZE && pos.x() + 1 <= HALF_SIZE && pos.z() >= -HALF_SIZE && pos.z() + 1 <= HALF_SIZE;
    }
}
