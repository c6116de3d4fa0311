// Stand-in for the game: a buffer taking coloured vertices.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void vertex(float red, float green, float blue, float alpha);
}
