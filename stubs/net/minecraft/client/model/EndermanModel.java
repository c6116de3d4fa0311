// Stand-in for the game: the Enderman's model and its body layer (64x32 texture).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class EndermanModel<T extends LivingEntity> extends EntityModel<T> {
    private final ModelPart root;

    public EndermanModel(ModelPart root) {
        this.root = root;
    }

    /** The body layer: each part one box, {x, y, z, width, height, depth} in pixels. */
    public static LayerDefinition m_170542_() {
        Map<String, float[]> parts = new LinkedHashMap<>();
        parts.put("head", new float[] {-4, -21, -4, 8, 8, 8});
        parts.put("hat", new float[] {-3.5F, -20.5F, -3.5F, 7, 7, 7});
        parts.put("body", new float[] {-4, -14, -2, 8, 12, 4});
        parts.put("right_arm", new float[] {-6, -14, -1, 2, 30, 2});
        parts.put("left_arm", new float[] {4, -14, -1, 2, 30, 2});
        parts.put("right_leg", new float[] {-3, -5, -1, 2, 30, 2});
        parts.put("left_leg", new float[] {1, -5, -1, 2, 30, 2});
        return new LayerDefinition(parts);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.render(consumer, red, green, blue, alpha);
    }
}
