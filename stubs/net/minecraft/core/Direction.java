// Stand-in for the game: a block face.
package net.minecraft.core;

public enum Direction {
    UP
}
