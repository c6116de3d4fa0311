// Stand-in for the game: the fluid in a block, if any.
package net.minecraft.world.level.material;

public record FluidState(boolean empty) {
    public boolean m_76178_() {
        return empty;
    }
}
