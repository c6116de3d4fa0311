// Stand-in for the game: the kinds of block the flat world holds (no fluids are placed).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    public static final BlockState AIR = new BlockState(false, false);
    public static final BlockState STONE = new BlockState(true, false);

    private final boolean solid;
    private final FluidState fluid;

    private BlockState(boolean solid, boolean fluid) {
        this.solid = solid;
        this.fluid = new FluidState(!fluid);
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
