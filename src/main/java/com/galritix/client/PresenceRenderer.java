/*
 * Draws the Presence mob with a fixed texture, fading it by an alpha the entity reports for each
 * frame. The alpha is handed to the model just before the normal mob drawing runs, and frames
 * where it is nearly zero are skipped.
 */
package com.galritix.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.galritix.entity.PresenceEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class PresenceRenderer extends MobRenderer<PresenceEntity, PresenceModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thepresence", "textures/entity/presence.png");

    public PresenceRenderer(EntityRendererProvider.Context context) {
        // A shadow radius of 0.0f means no ground shadow is drawn under the mob.
        super(context, new PresenceModel(context.m_174023_(PresenceModel.LAYER_LOCATION)), 0.0f);
    }

    @Override
    public ResourceLocation m_5478_(PresenceEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(PresenceEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float alpha = entity.getCurrentAlpha(partialTicks);
        // For example, an alpha of 0.005 returns here, so super is never called and nothing of the
        // mob is drawn this frame.
        if (alpha <= 0.01f) return;

        // Pasar alpha al modelo ANTES del render
        this.f_115290_.setForcedAlpha(alpha);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    protected RenderType m_7225_(PresenceEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        return RenderType.m_110473_(this.m_5478_(entity));
    }
}
