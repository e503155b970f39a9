/*
 * Defines and animates a halo as a vanilla entity model rather than a GeckoLib one.
 * createBodyLayer builds a root part holding three flat, zero-width panels, the constructor looks
 * those parts up from the baked root, and setupAnim spins each panel about its X axis from the
 * entity's age alone. Rendering draws the root, which carries the panels with it. Limb swing and
 * head angles are ignored, so every wearer shows the same timing.
 */
package com.github.dalreria.tennogamenolife.client.model;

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
import net.minecraft.world.entity.LivingEntity;

public class XiubiHaloModel extends EntityModel<LivingEntity> {
	// This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into
	// this model's constructor
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("tennogamenolife", "xiubi_halo"), "main");
	private final ModelPart bone4;
	private final ModelPart bone3;
	private final ModelPart bone;
	private final ModelPart bone2;

	/**
	 * Child names must match those added in createBodyLayer. The three panels are looked up under
	 * bone4, not under the root.
	 */
	public XiubiHaloModel(ModelPart root) {
		this.bone4 = root.getChild("bone4");
		this.bone3 = this.bone4.getChild("bone3");
		this.bone = this.bone4.getChild("bone");
		this.bone2 = this.bone4.getChild("bone2");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition bone4 = partdefinition.addOrReplaceChild("bone4", CubeListBuilder.create(), PartPose.offsetAndRotation(0.7f, 19.8f, 1f, 0.0F, 3.1415927F, 0.0F));

		bone4.addOrReplaceChild("bone3", CubeListBuilder.create().texOffs(0, 17).addBox(0.5307F, -2.6955F, -3.25F, 0F, 6F, 6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.5F, -28.7F, 1.55F, 0.0F, 0.0F, -0.3927F));
		bone4.addOrReplaceChild("bone", CubeListBuilder.create().texOffs(0, 0).addBox(0.2437F, -4.0026F, -4.25F, 0F, 8F, 9F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0F, -27.75F, 1.25F, 0.0F, 0.0F, -0.3927F));
		bone4.addOrReplaceChild("bone2", CubeListBuilder.create().texOffs(12, 17).addBox(0.2833F, -2.445F, -2.5F, 0F, 5F, 5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.75F, -27.75F, 1.2F, 0.0F, 0.0F, -0.3927F));
		// Texture offsets assume a 32 by 32 texture.
		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	@Override
	public void setupAnim(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		float t = ageInTicks * 0.02F; // 50 ticks = 1 time unit

		// bone: 5 unit loop, one full spin
		bone.xRot = ((t % 5f) * 2f * 3.1415927F) / 5f;

		// bone2: 3.75 unit loop, 1.2 full spins
		bone2.xRot = ((t % 3.75f) * 2.4f * 3.1415927F) / 3.75f;

		// bone3: 5 unit loop, rotate to -PI/2, rotate back to 0, then one full spin
		float bone3Time = t % 5f; // 5 unit loop

		// At ageInTicks 350, t is 7 and bone3Time is 2, so the second branch gives -PI/2. At
		// ageInTicks 200, bone3Time is 4, and the last branch gives 2*PI/3.
		if (bone3Time < 2f) {
			// 2 units: rotate from 0 to -PI/2 (90 degrees)
			bone3.xRot = -1.5707964f * (bone3Time / 2f);
		} else if (bone3Time < 3.5f) {
			// 1.5 units: rotate back from -PI/2 to 0
			bone3.xRot = -1.5707964f * (1f - ((bone3Time - 2f) / 1.5f));
		} else {
			// 1.5 units: rotate 360 degrees (2*PI)
			float rotate360Time = bone3Time - 3.5f;
			float rotate360Progress = (rotate360Time / 1.5f);
			// The spin ends at 2*PI, the same pose as 0, so wrapping back to the first branch does
			// not jump.
			bone3.xRot = (2f * 3.1415927F) * rotate360Progress; // 2*PI radians = 360 degrees
		}
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Only the root is rendered, and ModelPart renders its children, so the three animated
		// panels follow bone4's pose.
		bone4.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
