/*
 * Draws the Enderman model with its colour arguments passed through except alpha, which is
 * replaced by a value stored beforehand through setForcedAlpha. That value starts at 1.0 and is
 * kept across draws, so each draw uses whatever was last set.
 */
package com.galritix.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.galritix.ThePresenceMod;
import com.galritix.entity.PresenceEntity;

import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;

/**
 * The Enderman body drawn at the alpha that PresenceRenderer forces on it.
 */
public class PresenceModel extends EndermanModel<PresenceEntity> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation(ThePresenceMod.MODID, "presence"), "main");

    private float forcedAlpha = 1.0f;

    public PresenceModel(ModelPart root) {
        super(root);
    }

    public void setForcedAlpha(float alpha) {
        this.forcedAlpha = alpha;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The caller's alpha is discarded, so a caller passing 1.0 still gets forcedAlpha, for
        // example 0.0 when it was last set so.
        super.m_7695_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, this.forcedAlpha);
    }
}
