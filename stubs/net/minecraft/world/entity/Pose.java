// Stand-in for the game: entity poses.
package net.minecraft.world.entity;

public enum Pose {
    STANDING
}
