// Stand-in for the game: the Enderman's model and its body layer.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * This extends EntityModel directly, while the game's EndermanModel extends HumanoidModel.
 */
public class EndermanModel<T extends LivingEntity> extends EntityModel<T> {
    private final ModelPart root;

    public EndermanModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition m_170542_() {
        return new LayerDefinition();
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.render(consumer, red, green, blue, alpha);
    }
}
