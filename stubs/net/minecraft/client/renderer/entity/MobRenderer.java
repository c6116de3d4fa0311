// Stand-in for the game: draws a mob's model, fully opaque, into the buffer of its render type; no shadows.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, M extends EntityModel<T>> extends EntityRenderer<T> {
    private static final int NO_OVERLAY = 655360;
    protected M f_115290_;

    /**
     * The shadow radius is ignored here.
     */
    public MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        RenderType type = m_7225_(entity, true, false, false);
        if (type != null) {
            // Unlike the game, there is no setupAnim, body rotation, flip or render layers.
            f_115290_.m_7695_(poseStack, buffer.m_6299_(type), packedLight, NO_OVERLAY, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    protected RenderType m_7225_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        return bodyVisible ? RenderType.m_110458_(m_5478_(entity)) : null;
    }
}
