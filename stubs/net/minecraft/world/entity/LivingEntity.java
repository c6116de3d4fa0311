// Stand-in for the game: a living entity and its body and head rotations; effects reach a player as perceived lines.
package net.minecraft.world.entity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // As in the game, a living entity whose type got no attributes cannot be created.
        if (type != null && type.getAttributes() == null) {
            throw new IllegalStateException("No attributes registered for " + type);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        m_8107_();
    }

    public void m_8107_() {
    }

    @Override
    public void m_5616_(float yHeadRot) {
        f_20885_ = yHeadRot;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        return true;
    }
}
