// Stand-in for the game: chat colours.
package net.minecraft;

public enum ChatFormatting {
    GREEN, RED, GRAY, DARK_PURPLE, AQUA, GOLD, YELLOW
}
