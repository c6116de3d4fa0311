// Stand-in for the game: a block's integer position.
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static BlockPos m_274446_(Vec3 pos) {
        return new BlockPos(Mth.m_14107_(pos.f_82479_), Mth.m_14107_(pos.f_82480_), Mth.m_14107_(pos.f_82481_));
    }

    public BlockPos m_7495_() {
        return new BlockPos(x, y - 1, z);
    }
}
