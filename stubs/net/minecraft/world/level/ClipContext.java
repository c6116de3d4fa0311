// Stand-in for the game: a ray to clip through the blocks, and what stops it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
    public enum Block { COLLIDER }

    public enum Fluid { NONE, ANY }

    /** Solid blocks stop the ray; fluids too with Fluid.ANY. */
    public boolean stopsAt(BlockState state) {
        return state.isSolid() || fluid == Fluid.ANY && !state.m_60819_().m_76178_();
    }
}
