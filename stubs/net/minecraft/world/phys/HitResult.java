// Stand-in for the game: what a ray met, and where.
package net.minecraft.world.phys;

public class HitResult {
    public enum Type { MISS, BLOCK }

    private final Type type;
    private final Vec3 location;

    public HitResult(Type type, Vec3 location) {
        this.type = type;
        this.location = location;
    }

    public Type m_6662_() {
        return type;
    }

    public Vec3 m_82450_() {
        return location;
    }
}
