// Stand-in for the game: a mob; it has no AI and never despawns in the stand-in.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder();
    }

    /** The stand-in runs no AI and despawns nothing, so these change nothing. */
    public void m_21557_(boolean noAi) {
    }

    public void m_21530_() {
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }
}
