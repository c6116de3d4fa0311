// Stand-in for the game: a player, 0.6 by 1.8 with its eyes at 1.62.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level) {
        super(null, level);
    }

    /**
     * Every pose gets 0.6 by 1.8 here, whereas the game shrinks crouching, swimming and sleeping
     * players.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20398_(0.6F, 1.8F);
    }

    @Override
    protected float eyeHeight() {
        return 1.62F;
    }
}
