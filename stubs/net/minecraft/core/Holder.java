// Stand-in for the game: a registry entry's holder.
package net.minecraft.core;

@FunctionalInterface
public interface Holder<T> {
    T m_203334_();
}
