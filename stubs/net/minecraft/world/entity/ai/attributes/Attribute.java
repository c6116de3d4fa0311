// Stand-in for the game: an attribute, named.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
