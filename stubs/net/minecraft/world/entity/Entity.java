// Stand-in for the game: an entity's position, view, box, synched data and random numbers.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public boolean f_19794_;
    public boolean f_19811_;
    public float f_19859_;
    public float f_19860_;
    protected final RandomSource f_19796_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // The game gives each entity its own unseeded random source instead.
        this.f_19796_ = level.nextEntityRandom();
        this.m_8097_();
    }

    protected void m_8097_() {
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public abstract EntityDimensions m_6972_(Pose pose);

    protected float eyeHeight() {
        return m_20206_() * 0.85F;
    }

    /**
     * Only stores the last rotations; the game's tick also handles fire, water, portals and more.
     */
    public void m_8119_() {
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_5616_(float yHeadRot) {
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(m_20182_());
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20188_() {
        return y + eyeHeight();
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    /** Yaw 0 looks along +z, yaw 90 along -x; a positive pitch looks down. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Built from the standing pose on each call; the game keeps a box for the current pose.
     */
    public AABB m_20191_() {
        EntityDimensions size = m_6972_(Pose.STANDING);
        double half = size.width() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + size.height(), z + half);
    }

    public float m_20206_() {
        return m_6972_(Pose.STANDING).height();
    }

    public double m_20280_(Entity other) {
        return m_20182_().m_82557_(other.m_20182_());
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_5833_() {
        return false;
    }

    /**
     * Sets the flag only; the game also tells the level that the entity left.
     */
    public void m_146870_() {
        removed = true;
    }

    /** Nothing deals damage in the stand-in. */
    public void m_20331_(boolean invulnerable) {
    }
}
