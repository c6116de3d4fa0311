// Stand-in for the game: a baked model; the stand-in draws no geometry, only the colour it is drawn in.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class ModelPart {
    public void render(VertexConsumer consumer, float red, float green, float blue, float alpha) {
        consumer.vertex(red, green, blue, alpha);
    }
}
