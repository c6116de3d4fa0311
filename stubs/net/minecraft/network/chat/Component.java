// Stand-in for the game: chat text.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** The plain text, siblings included. */
    String getString();
}
