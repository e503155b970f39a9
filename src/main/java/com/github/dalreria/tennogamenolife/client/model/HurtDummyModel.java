/*
 * Builds and animates the client-side mesh for the hurt dummy entity. createBodyLayer lays out a
 * standalone "bone" part and a "bone7" group holding five child parts on a 128 by 128 texture. The
 * constructor then fetches those same parts from the baked root by the same names. The animation
 * method only ever turns bone7, so the five children sway together while "bone" stays put, and
 * rendering draws the two top-level parts.
 */
package com.github.dalreria.tennogamenolife.client.model;

import com.github.dalreria.tennogamenolife.entity.HurtDummyEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class HurtDummyModel extends EntityModel<HurtDummyEntity> {
	/**
	 * Key under the mod's namespace that the renderer hands to its context to get the baked root
	 * passed into the constructor below.
	 */
	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(new ResourceLocation("tennogamenolife", "hurt_dummy"), "main");

	private final ModelPart bone;
	private final ModelPart bone7;
	private final ModelPart bone6;
	private final ModelPart bone5;
	private final ModelPart bone4;
	private final ModelPart bone3;
	private final ModelPart bone2;

	public HurtDummyModel(ModelPart root) {
		// These names must match the strings used in createBodyLayer exactly; bone6 to bone2 are
		// fetched from bone7 rather than root because they are declared as bone7's children there.
		this.bone = root.m_171324_("bone");
		this.bone7 = root.m_171324_("bone7");
		this.bone6 = bone7.m_171324_("bone6");
		this.bone5 = bone7.m_171324_("bone5");
		this.bone4 = bone7.m_171324_("bone4");
		this.bone3 = bone7.m_171324_("bone3");
		this.bone2 = bone7.m_171324_("bone2");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Declared on the root beside bone7 rather than inside it, so the sway applied to bone7
		// never moves this part.
		partdefinition.m_171599_("bone", CubeListBuilder.m_171558_()
						.m_171514_(48, 25).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 16.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 9.0F, 0.0F));

		// bone7 gets an empty cube list: it draws nothing itself and exists so that turning it in
		// the animation method carries all five parts below with it.
		PartDefinition bone7 = partdefinition.m_171599_("bone7", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, -3.0F, 0.0F));

		bone7.m_171599_("bone6", CubeListBuilder.m_171558_()
						.m_171514_(48, 21).m_171488_(0.0F, -1.0F, -1.0F, 17.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(8.0F, -4.0F, 0.0F));

		bone7.m_171599_("bone5", CubeListBuilder.m_171558_()
						.m_171514_(48, 17).m_171488_(-17.0F, -1.0F, -1.0F, 17.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-7.0F, -4.0F, 0.0F));

		bone7.m_171599_("bone4", CubeListBuilder.m_171558_()
						.m_171514_(0, 0).m_171488_(-9.0F, -1.0F, -8.0F, 19.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
						.m_171514_(46, 44).m_171488_(-6.0F, -9.0F, -5.0F, 13.0F, 8.0F, 10.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, -18.0F, 0.0F));

		bone7.m_171599_("bone3", CubeListBuilder.m_171558_()
						.m_171514_(0, 44).m_171488_(-5.0F, -11.0F, -6.0F, 11.0F, 11.0F, 12.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, -7.0F, 0.0F));

		bone7.m_171599_("bone2", CubeListBuilder.m_171558_()
						.m_171514_(0, 17).m_171488_(-7.0F, -18.0F, -5.0F, 15.0F, 18.0F, 9.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 11.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	@Override
	public void m_6973_(HurtDummyEntity entity, float limbSwing, float limbSwingAmount,
	                     float ageInTicks, float netHeadYaw, float headPitch) {
		// Reset bone rotations first
		this.bone7.f_104203_ = 0.0F;
		// One model instance is reused for every dummy the renderer draws, so without zeroing here
		// a turn left over from one entity would carry over to a dummy that is not animating.
		this.bone7.f_104204_ = 0.0F;
		this.bone7.f_104205_ = 0.0F;
		
		// Sway bone7 around the Y axis while the animation plays
		if (entity.isPlayingAnimation()) {
			// Each branch takes its quarter-wide slice of progress and multiplies by 4, so the
			// factor passed in runs 0 to 1 across that slice; for example progress 0.6 lands in
			// the third branch with (0.6 - 0.5) * 4 = 0.4 toward 10 degrees.
			float progress = entity.getAnimationProgress();
			// Turn one way, back to neutral, the other way, back to neutral
			if (progress < 0.25f) {
				// Turn to -10 degrees
				this.bone7.f_104204_ = Mth.m_14179_(progress * 4.0f, 0.0f, (float) Math.toRadians(-10.0));
			} else if (progress < 0.5f) {
				// Return to neutral
				this.bone7.f_104204_ = Mth.m_14179_((progress - 0.25f) * 4.0f, (float) Math.toRadians(-10.0), 0.0f);
			} else if (progress < 0.75f) {
				// Turn to 10 degrees
				this.bone7.f_104204_ = Mth.m_14179_((progress - 0.5f) * 4.0f, 0.0f, (float) Math.toRadians(10.0));
			} else {
				// Return to neutral
				this.bone7.f_104204_ = Mth.m_14179_((progress - 0.75f) * 4.0f, (float) Math.toRadians(10.0), 0.0f);
			}
		}
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
	                          float red, float green, float blue, float alpha) {
		// Only the two top-level parts are drawn; bone6 to bone2 are drawn through bone7, so they
		// also pick up its rotation.
		bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		bone7.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
