// Stand-in for the game: a status effect, named.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
