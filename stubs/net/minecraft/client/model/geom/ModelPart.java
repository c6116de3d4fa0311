// Stand-in for the game: a baked model part, its boxes and child parts.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

public class ModelPart {
    private final List<float[]> boxes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<float[]> boxes, Map<String, ModelPart> children) {
        this.boxes = boxes;
        this.children = children;
    }

    /** Draws the eight corners of each box, then the children, in the colour given. */
    public void render(VertexConsumer consumer, float red, float green, float blue, float alpha) {
        for (float[] box : boxes) {
            for (int corner = 0; corner < 8; corner++) {
                consumer.vertex(box[0] + (corner & 1) * box[3], box[1] + (corner >> 1 & 1) * box[4],
                        box[2] + (corner >> 2 & 1) * box[5], red, green, blue, alpha);
            }
        }
        children.values().forEach(child -> child.render(consumer, red, green, blue, alpha));
    }
}
