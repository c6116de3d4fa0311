// Stand-in for the game: the kinds of block the flat world holds (no fluids are placed).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    public static final BlockState AIR = new BlockState(false);
    public static final BlockState STONE = new BlockState(true);

    private final boolean solid;
    /**
     * Every state, stone included, holds an empty fluid, so no block in this stub is water or
     * lava.
     */
    private final FluidState fluid = new FluidState(true);

    private BlockState(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean m_60795_() {
        return !solid && fluid.m_76178_();
    }

    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        return solid;
    }

    public FluidState m_60819_() {
        return fluid;
    }
}
