/*
 * Builds and animates an entity model made of two mirrored side assemblies (youyi and zuoyi), each
 * with a jointed inner part, plus fixed decorations under bone4, bone7 and bone8. createBodyLayer
 * defines the part tree on a 64×64 texture, and the constructor fetches those parts from the baked
 * root by the same names. Each frame a caller resets the pose with setupAnim or resetTransforms,
 * may then apply one of three tick-driven poses (idle loop, weapon raise, weapon cancel) by
 * writing rotation and scale fields on the ModelPart objects, and then renders. Those fields stay
 * on the instance between frames, so what is drawn is whatever the last reset and apply calls
 * left. Rendering is split into a body group and a head group, and renderToBuffer draws both.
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

/**
 * Typed on LivingEntity, so one instance can serve any living entity. No entity data is read,
 * because every pose input arrives as an explicit tick count.
 */
public class XiubiArmorModel extends EntityModel<LivingEntity> {

    /**
     * The namespace/path pair plus the layer name "main" form the key for the baked layer this
     * model is built from. That layer is the one produced by createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("tennogamenolife", "xiubi_armor"), "main");
    /**
     * bone4 is the parent of bone3, bone2 and bone5. Only its offset and scale are read, by the
     * two render methods.
     */
    private final ModelPart bone4;
    private final ModelPart bone3;
    private final ModelPart bone2;
    private final ModelPart bone5;
    private final ModelPart bone7;
    private final ModelPart bone8;
    /**
     * youyi owns bone10, and zuoyi owns bone6. Turning a parent also carries its child, so the
     * animations rotate each parent as a whole and then bend the child on top of that.
     */
    private final ModelPart youyi;
    private final ModelPart bone10;
    private final ModelPart zuoyi;
    private final ModelPart bone6;

    /**
     * Each name passed to getChild must match a name given in createBodyLayer exactly, and must be
     * looked up under the same parent. For example, bone3 is found through bone4, not through the
     * root.
     */
    public XiubiArmorModel(ModelPart root) {
        this.bone4 = root.getChild("bone4");
        this.bone3 = bone4.getChild("bone3");
        this.bone2 = bone4.getChild("bone2");
        this.bone5 = bone4.getChild("bone5");
        this.bone7 = root.getChild("bone7");
        this.bone8 = root.getChild("bone8");
        this.youyi = root.getChild("youyi");
        this.bone10 = youyi.getChild("bone10");
        this.zuoyi = root.getChild("zuoyi");
        this.bone6 = zuoyi.getChild("bone6");
    }

    /**
     * Every call resets the animated rotations and scales, and the arguments are ignored. Any
     * apply*Animation call must therefore come after setupAnim and before rendering, or its pose
     * is wiped.
     */
    @Override
    public void setupAnim(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset all transforms to their default state
        resetTransforms();

        // Don't apply any automatic animations here
    }

    // Manual animation trigger for cases where you want default values
    public void setupAnimForPlayer() {
        // The zeros only satisfy the signature. The overload below ignores every argument and just
        // calls resetTransforms.
        setupAnimForPlayer(0, 0, 0, 0, 0);
    }

    // Manual animation trigger
    public void setupAnimForPlayer(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Resets to the default state
        resetTransforms();
    }

    // Reset all model parts to their default transforms
    public void resetTransforms() {
        // Zero is the built-in pose only for bone10 and bone6, which are defined with an offset
        // alone. youyi and zuoyi go back to the small rotation they carry in createBodyLayer.
        zuoyi.xRot = 0.0171F;
        zuoyi.yRot = -0.121F;
        zuoyi.zRot = -0.3326F;

        youyi.xRot = 0.0171F;
        youyi.yRot = 0.121F;
        youyi.zRot = 0.3326F;

        // bone10 and bone6 have no built-in rotation, so zero here matches their baked pose. This
        // clears the joint bends left by any earlier apply call.
        bone10.xRot = 0.0F;
        bone10.yRot = 0.0F;
        bone10.zRot = 0.0F;

        bone6.xRot = 0.0F;
        bone6.yRot = 0.0F;
        bone6.zRot = 0.0F;

        // Only zuoyi and youyi are ever scaled, by applyWeaponAnimation and
        // applyCancelWeaponAnimation. The z scale is reset even though no method here changes it.
        zuoyi.xScale = 1.0F;
        zuoyi.yScale = 1.0F;
        zuoyi.zScale = 1.0F;
        youyi.xScale = 1.0F;
        youyi.yScale = 1.0F;
        youyi.zScale = 1.0F;
    }

    // Method to apply your custom idle animation
    public void applyIdleAnimation(int timer) {
        // Worked example: timer 50 gives time 2.5 and cycle 2.5. Java's % keeps the sign of a
        // negative timer, so the cycle is then negative, lands in the first branch and
        // extrapolates below zero.
        float time = timer * 0.05F; // Convert ticks to seconds (assuming 20 ticks per second)
        // Every track here ends its cycle at 0° and starts the next at 0°, so the wrap from 8 back
        // to 0 has no jump. Only zRot is written; x and y keep whatever resetTransforms set.
        float cycle = time % 8.0F; // 8-second cycle

        // === Zuoyi (left wing) Z rotation animation ===
        if (cycle <= 2.0F) {
            // At cycle 0 this writes 0 rad, which replaces the -0.3326 rad rest value from
            // resetTransforms. So the idle loop swings around an unrotated z axis rather than the
            // rest pose.
            float progress = cycle / 2.0F;
            zuoyi.zRot = (float) Math.toRadians(21.0F * progress);
        } else if (cycle <= 6.0F) {
            float progress = (cycle - 2.0F) / 4.0F;
            // At cycle 2.5, progress is 0.125 and the angle is 21 − 3.875 = 17.125°.
            zuoyi.zRot = (float) Math.toRadians(21.0F - 31.0F * progress); // 21 -> -10
        } else {
            float progress = (cycle - 6.0F) / 2.0F;
            zuoyi.zRot = (float) Math.toRadians(-10.0F + 10.0F * progress); // -10 -> 0
        }

        // === Youyi (right wing) Z rotation animation (mirrored) ===
        if (cycle <= 2.0F) {
            float progress = cycle / 2.0F;
            // Each youyi value is the zuoyi value negated, so at cycle 2.5 youyi sits at −17.125°.
            // Changing one track without the other breaks the symmetry.
            youyi.zRot = (float) Math.toRadians(-21.0F * progress);
        } else if (cycle <= 6.0F) {
            float progress = (cycle - 2.0F) / 4.0F;
            youyi.zRot = (float) Math.toRadians(-21.0F + 31.0F * progress); // -21 -> 10
        } else {
            float progress = (cycle - 6.0F) / 2.0F;
            youyi.zRot = (float) Math.toRadians(10.0F - 10.0F * progress); // 10 -> 0
        }

        // === Bone10 (right wing bone) ===
        if (cycle <= 2.0F) {
            float progress = cycle / 2.0F;
            // bone10 uses four segments instead of three, ending at 2, 5, 6.5 and 8 seconds. Its
            // swing peaks at the same 2-second mark as the parent, then makes a smaller second
            // dip.
            bone10.zRot = (float) Math.toRadians(-27.5F * progress);
        } else if (cycle <= 5.0F) {
            float progress = (cycle - 2.0F) / 3.0F;
            // At cycle 2.5, progress is 0.5/3 ≈ 0.167, giving about −22.9°.
            bone10.zRot = (float) Math.toRadians(-27.5F + 27.5F * progress); // -27.5 -> 0
        } else if (cycle <= 6.5F) {
            float progress = (cycle - 5.0F) / 1.5F;
            // This second dip starts at 0° exactly where the previous segment ended, so the curve
            // stays continuous at 5.0.
            bone10.zRot = (float) Math.toRadians(-12.5F * progress); // 0 -> -12.5
        } else {
            float progress = (cycle - 6.5F) / 1.5F;
            bone10.zRot = (float) Math.toRadians(-12.5F + 12.5F * progress); // -12.5 -> 0
        }

        // === Bone6 (left wing bone) ===
        if (cycle <= 2.0F) {
            float progress = cycle / 2.0F;
            // bone6 mirrors bone10 sign for sign over the same segment bounds. At cycle 2.5 it is
            // about +22.9°.
            bone6.zRot = (float) Math.toRadians(27.5F * progress);
        } else if (cycle <= 5.0F) {
            float progress = (cycle - 2.0F) / 3.0F;
            bone6.zRot = (float) Math.toRadians(27.5F - 27.5F * progress); // 27.5 -> 0
        } else if (cycle <= 6.5F) {
            float progress = (cycle - 5.0F) / 1.5F;
            bone6.zRot = (float) Math.toRadians(12.5F * progress); // 0 -> 12.5
        } else {
            float progress = (cycle - 6.5F) / 1.5F;
            bone6.zRot = (float) Math.toRadians(12.5F - 12.5F * progress); // 12.5 -> 0
        }
    }

    /**
     * Pose for readying a weapon: a 15-tick transition from unrotated parts to a raised and
     * narrowed pose, then held for any later timer. Call it after a reset each frame. Fields it
     * leaves alone, such as zScale and the x rotations of bone10 and bone6, keep their reset
     * values.
     */
    public void applyWeaponAnimation(int timer) {
        // Phase 1 lasts 0.75s (15 ticks), after which the pose is held
        // Convert ticks to seconds (assuming 20 ticks per second)
        float time = timer * 0.05F;

        // At timer 15, time is exactly 0.75 and progress is 1, so this branch already produces the
        // final pose. From timer 16 on, the hold branch takes over.
        if (time <= 0.75F) {
            // === PHASE 1: Transform original idle pose to weapon-ready pose ===
            float progress = time / 0.75F; // 0.0 to 1.0 over 0.75 seconds

            // Transform zuoyi (left wing) to target weapon position
            zuoyi.xRot = (float) Math.toRadians(2.298592F * progress);
            // Worked example: timer 6 gives time 0.3 and progress 0.4, so zuoyi.zRot is 77.302345
            // × 0.4 ≈ 30.92°. At timer 0 all of these angles are 0, not the rest rotation from
            // resetTransforms.
            zuoyi.yRot = (float) Math.toRadians(-1.4387114F * progress);
            zuoyi.zRot = (float) Math.toRadians(77.302345F * progress);

            // Transform youyi (right wing) to target weapon position
            youyi.xRot = (float) Math.toRadians(0.8479549F * progress);
            youyi.yRot = (float) Math.toRadians(-2.2455933F * progress);
            // youyi's z target has the opposite sign to zuoyi's and a slightly larger size, about
            // −82° against +77°. Its x and y targets also differ, so the two sides are not exact
            // mirrors here.
            youyi.zRot = (float) Math.toRadians(-81.96761F * progress);

            // Scale transition from original to weapon state
            zuoyi.xScale = 1.0F - 0.4F * progress; // 1.0 -> 0.6
            // At progress 0.4, the x scale is 0.84 and the y scale 0.92. Scales apply about each
            // part's pivot, so the part shrinks toward its offset point.
            zuoyi.yScale = 1.0F - 0.2F * progress; // 1.0 -> 0.8
            youyi.xScale = 1.0F - 0.4F * progress; // 1.0 -> 0.6
            youyi.yScale = 1.0F - 0.2F * progress; // 1.0 -> 0.8

            // Transition bone10 and bone6 over the first part of phase 1
            if (progress <= 0.88893336F) {
                // The joints finish early. 0.88893336 of the 0.75 s phase is about 0.667 s, or
                // roughly 13.3 ticks, so ticks 0 through 13 ease in and ticks 14 and 15 hold. At
                // timer 6, boneProgress is 0.4 / 0.8889 ≈ 0.45, so bone10.zRot is about −29.25°.
                float boneProgress = progress / 0.88893336F;
                bone10.zRot = (float) Math.toRadians(-65.0F * boneProgress);
                bone10.yRot = (float) Math.toRadians(25.0F * boneProgress);
                bone6.zRot = (float) Math.toRadians(65.0F * boneProgress);
                bone6.yRot = (float) Math.toRadians(-20.0F * boneProgress);
            } else {
                // Hold final positions for remaining time
                bone10.zRot = (float) Math.toRadians(-65.0F);
                // yRot eases with zRot above and holds 25° and −20° here.
                bone10.yRot = (float) Math.toRadians(25.0F);
                // bone6 mirrors bone10 in z (65° against −65°) but uses −20° in y rather than
                // −25°.
                bone6.zRot = (float) Math.toRadians(65.0F);
                bone6.yRot = (float) Math.toRadians(-20.0F);
            }
        } else {
            // === PHASE 2: Hold the weapon animation pose ===
            // After 0.75 seconds, hold the final transformed pose
            zuoyi.xRot = (float) Math.toRadians(2.2985920906066895);
            // These double literals equal the phase-1 float targets to float precision, so no
            // visible jump appears between timer 15 and 16.
            zuoyi.yRot = (float) Math.toRadians(-1.438711404800415);
            zuoyi.zRot = (float) Math.toRadians(77.3023452758789);

            youyi.xRot = (float) Math.toRadians(0.8479549288749695);
            youyi.yRot = (float) Math.toRadians(-2.245593309402466);
            youyi.zRot = (float) Math.toRadians(-81.96761322021484);

            // Only the x and y scales are written. The z scale stays at the 1.0 set by
            // resetTransforms.
            zuoyi.xScale = 0.6F;
            zuoyi.yScale = 0.8F;
            youyi.xScale = 0.6F;
            youyi.yScale = 0.8F;

            // Hold final bone positions
            bone10.zRot = (float) Math.toRadians(-65.0F);
            bone10.yRot = (float) Math.toRadians(25.0F);
            bone6.zRot = (float) Math.toRadians(65.0F);
            bone6.yRot = (float) Math.toRadians(-20.0F);
        }
    }

    /**
     * Reverses applyWeaponAnimation from its held pose back to unrotated parts at scale 1. It does
     * not return to the rest rotation that resetTransforms sets. Only a tick count is taken, so
     * the caller must start the timer at 0 when the weapon is lowered.
     */
    public void applyCancelWeaponAnimation(int timer) {
        // Reverse animation over 0.5833 seconds
        float time = timer * 0.05F; // Convert ticks to seconds
        // 0.5833 s is about 11.7 ticks, so from timer 12 on the result is fully settled. Math.min
        // caps only the top, so a negative timer gives negative progress and angles beyond the
        // weapon pose. Worked example: timer 6 gives progress 0.3 / 0.5833 ≈ 0.514, so zuoyi.zRot
        // is 77.3 × 0.486 ≈ 37.6°.
        float progress = Math.min(time / 0.5833F, 1.0F); // 0.0 to 1.0, clamped to 1.0

        // Transform zuoyi (left wing) back to idle pose
        zuoyi.xRot = (float) Math.toRadians(2.298592F * (1.0F - progress));
        zuoyi.yRot = (float) Math.toRadians(-1.4387114F * (1.0F - progress));
        // Every angle is its weapon target times (1 − progress). This starts from exactly the
        // phase-2 hold values, so switching from the weapon pose to cancel does not jump.
        zuoyi.zRot = (float) Math.toRadians(77.302345F * (1.0F - progress));

        // Transform youyi (right wing) back to idle pose
        youyi.xRot = (float) Math.toRadians(0.8479549F * (1.0F - progress));
        youyi.yRot = (float) Math.toRadians(-2.2455933F * (1.0F - progress));
        youyi.zRot = (float) Math.toRadians(-81.96761F * (1.0F - progress));

        // Scale transition back to original state
        zuoyi.xScale = 0.6F + 0.4F * progress; // 0.6 -> 1.0
        // These run the weapon-pose scales backwards. At progress 0.514, the x scale is about 0.81
        // and the y scale about 0.90.
        zuoyi.yScale = 0.8F + 0.2F * progress; // 0.8 -> 1.0
        youyi.xScale = 0.6F + 0.4F * progress; // 0.6 -> 1.0
        youyi.yScale = 0.8F + 0.2F * progress; // 0.8 -> 1.0

        // Transition bone10 and bone6 back to default positions
        bone10.zRot = (float) Math.toRadians(-65.0F * (1.0F - progress));
        // The joints come back over the whole 0.5833 s. There is no early-finish split like the
        // one in applyWeaponAnimation.
        bone10.yRot = (float) Math.toRadians(25.0F * (1.0F - progress));
        bone6.zRot = (float) Math.toRadians(65.0F * (1.0F - progress));
        bone6.yRot = (float) Math.toRadians(-20.0F * (1.0F - progress));
    }

    // Renders the body parts of the armor
    public void renderBodyDecorations(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        // Save current pose
        poseStack.pushPose();

        // Apply the bone4 transformation (matches PartPose.offset(0.0F, 24.0F, 0.0F))
        poseStack.translate(bone4.x / 16.0F, bone4.y / 16.0F, bone4.z / 16.0F);
        // bone4 is never rendered as a part itself, because that would draw bone3, bone2 and bone5
        // together. Instead its offset, divided by 16 pixels per block, and its scale are applied
        // by hand, and one child is drawn under them. With the baked offset this is a translate of
        // 1.5 blocks in y.
        poseStack.scale(bone4.xScale, bone4.yScale, bone4.zScale);

        // Render bone2 (child of bone4 - main body details)
        bone2.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);

        // Restore pose
        poseStack.popPose();

        // Render independent body parts (no parent transformations)
        bone7.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        // These four are children of the root, not of bone4, so each render call applies only that
        // part's own pose on top of the caller's stack. Any rotation or scale set on youyi, zuoyi
        // and their joints is applied here.
        bone8.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        youyi.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        zuoyi.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    // Renders the head parts of the armor
    public void renderHeadDecorations(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        // Save current pose
        poseStack.pushPose();

        // Apply the bone4 transformation (matches PartPose.offset(0.0F, 24.0F, 0.0F))
        poseStack.translate(bone4.x / 16.0F, bone4.y / 16.0F, bone4.z / 16.0F);
        // Same transform as in renderBodyDecorations, rebuilt here because the body method pops
        // its copy before returning. Either method can be called alone.
        poseStack.scale(bone4.xScale, bone4.yScale, bone4.zScale);

        // Render bone3 (child of bone4 - head details)
        bone3.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);

        // Render bone5 (child of bone4 - head details)
        bone5.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);

        // Restore pose
        poseStack.popPose();
    }

    // Renders both the body and head parts
    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        // Both helpers balance pushPose with popPose before they return, so the order of these two
        // calls does not change the final pose stack. Lighting, overlay and color pass through
        // unchanged.
        renderBodyDecorations(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        renderHeadDecorations(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // bone4 and the other empty CubeListBuilder parts, such as bone2, bone5, bone10 and bone6,
        // carry no geometry. They act as pivots, and their offsets move all their children. Here a
        // 24-pixel offset lifts nothing; it shifts children whose y values run near −25 to −40 up
        // to between about −1 and −16 in root space.
        PartDefinition bone4 = partdefinition.addOrReplaceChild("bone4", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // Boxes are given as origin x, y, z then size in pixels. The second box here is set 0.3
        // further out in x and is slightly smaller, so it sits just outside the first.
        PartDefinition bone3 = bone4.addOrReplaceChild("bone3", CubeListBuilder.create().texOffs(40, 19).addBox(-5.0F, -31.0F, -2.0F, 1.0F, 3.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(48, 9).addBox(-5.3F, -30.6F, -1.5F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        // The cube_r parts pair offsetAndRotation with box coordinates local to that rotated
        // pivot. Moving a box means changing the pivot offset and the box origin together.
        // Rotations are in radians, and 2.6878 is about 154°.
        bone3.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(10, 53).addBox(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0F, -33.1F, -1.7F, -1.9722F, 0.0F, 0.0F));

        bone3.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(42, 44).addBox(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0F, -27.1F, -2.4F, -1.117F, 0.0F, 0.0F));

        bone3.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(28, 49).addBox(0.0F, -4.0F, -2.0F, 1.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0F, -35.6F, 1.2F, 2.6878F, 0.0F, 0.0F));

        bone3.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(54, 25).addBox(0.0F, -5.0F, -1.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0F, -39.4F, 3.1F, 2.6878F, 0.0F, 0.0F));

        bone3.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(54, 22).addBox(0.0F, -4.0F, -1.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0F, -36.7F, 5.8F, 2.6878F, 0.0F, 0.0F));

        bone3.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(48, 35).addBox(0.0F, -4.0F, -2.0F, 1.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0F, -33.9F, 4.4F, 2.6878F, 0.0F, 0.0F));

        bone3.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(52, 44).addBox(0.0F, -3.0F, -2.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0F, -29.0F, 5.8F, 0.6458F, 0.0F, 0.0F));

        bone3.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(4, 51).addBox(0.0F, -3.0F, -2.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0F, -27.6F, 3.6F, 0.192F, 0.0F, 0.0F));

        bone3.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(32, 44).addBox(0.0F, -3.0F, -2.0F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0F, -26.3F, -0.3F, -0.6109F, 0.0F, 0.0F));

        bone3.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(48, 4).addBox(0.0F, -2.0F, -1.0F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0F, -27.4F, -0.6F, 0.8901F, 0.0F, 0.0F));

        PartDefinition bone2 = bone4.addOrReplaceChild("bone2", CubeListBuilder.create(), PartPose.offset(0.0F, -3.0F, -6.0F));

        // bone2's cubes come in left and right pairs, such as this one with cube_r19, which negate
        // x and the y and z rotations. So an edit on one side needs the mirrored edit on the
        // other.
        bone2.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(4, 54).addBox(-2.0F, 0.0F, 0.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.6F, 0.6F, 11.9F, 0.9849F, 0.1616F, 0.0167F));

        bone2.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(50, 49).addBox(1.0F, -3.0F, 0.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.1F, -1.7F, 11.8F, 0.2057F, -0.0397F, 0.1879F));

        bone2.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(50, 19).addBox(1.0F, -3.0F, 0.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.7F, -6.2F, 10.9F, 0.1888F, -0.0913F, 0.4451F));

        bone2.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(46, 49).addBox(1.0F, -3.0F, 0.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.2F, -9.8F, 9.1F, 0.553F, -0.3524F, 0.5099F));

        bone2.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(22, 53).addBox(-2.0F, 0.0F, -1.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, -12.3F, 9.0F, 0.0F, 0.0F, -0.829F));

        bone2.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(38, 49).addBox(-2.0F, -3.0F, 0.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.7F, -6.2F, 10.9F, 0.1888F, 0.0913F, -0.4451F));

        bone2.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(34, 49).addBox(-2.0F, -3.0F, 0.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.2F, -9.8F, 9.1F, 0.553F, 0.3524F, -0.5099F));

        bone2.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(42, 49).addBox(-2.0F, -3.0F, 0.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.1F, -1.7F, 11.8F, 0.2057F, 0.0397F, -0.1879F));

        bone2.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(0, 51).addBox(1.0F, 0.0F, 0.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.6F, 0.6F, 11.9F, 0.9849F, -0.1616F, -0.0167F));

        bone2.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(16, 53).addBox(0.0F, 0.0F, -1.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, -12.3F, 9.0F, 0.0F, 0.0F, 0.829F));

        // This cube has no partner. It sits at the midline pair's height plus one pixel higher,
        // turned 1.5708 rad, about 90°.
        bone2.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(50, 32).addBox(0.0F, 0.0F, -1.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, -13.3F, 9.0F, 0.0F, 0.0F, 1.5708F));

        PartDefinition bone5 = bone4.addOrReplaceChild("bone5", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        // cube_r22 and cube_r23 are a mirrored pair: x ±4.7, with the y and z rotations negated.
        bone5.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(20, 48).addBox(-1.0F, -2.0F, -2.0F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.7F, -25.3F, -1.3F, 1.0976F, 0.3175F, -0.9523F));

        bone5.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(12, 48).addBox(0.0F, -2.0F, -2.0F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.7F, -25.3F, -1.3F, 1.0976F, -0.3175F, 0.9523F));

        // bone7 and bone8 share the texture offset (20, 16), and bone8 flips its UVs with
        // mirror(). Worked example: bone7's box spans x 1.6 to 4.6 plus an offset of −0.6, giving
        // 1.0 to 4.0. bone8's box spans −4.6 to −1.6 plus 0.6, giving −4.0 to −1.0.
        partdefinition.addOrReplaceChild("bone7", CubeListBuilder.create().texOffs(20, 16).addBox(1.6F, -21.9F, 1.4F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.6F, 24.0F, 0.0F));

        partdefinition.addOrReplaceChild("bone8", CubeListBuilder.create().texOffs(20, 16).mirror().addBox(-4.6F, -21.9F, 1.4F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(0.6F, 24.0F, 0.0F));

        // zuoyi repeats this part with x negated, yRot and zRot sign-flipped and the UVs
        // unmirrored. resetTransforms restores the rotation given here.
        PartDefinition youyi = partdefinition.addOrReplaceChild("youyi", CubeListBuilder.create().texOffs(40, 29).mirror().addBox(-7.3163F, 0.1432F, 3.0197F, 6.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-2.4F, 3.9F, 2.0F, 0.0171F, 0.121F, 0.3326F));

        // All cube_r24 to cube_r30 share youyi's z of 3.0197 and turn only about z, by −0.733 rad
        // (about −42°) or 0.4363 rad (about 25°). They therefore lie in one flat layer behind the
        // part's pivot.
        youyi.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(40, 16).mirror().addBox(-5.0F, -4.0F, 0.0F, 7.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-11.8163F, 2.8432F, 3.0197F, 0.0F, 0.0F, -0.733F));

        youyi.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(32, 32).mirror().addBox(-5.0F, -4.0F, 0.0F, 8.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-10.4163F, 4.2432F, 3.0197F, 0.0F, 0.0F, -0.733F));

        youyi.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(48, 2).mirror().addBox(-3.0F, -3.0F, 0.0F, 5.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-13.0163F, 7.8432F, 3.0197F, 0.0F, 0.0F, -0.733F));

        youyi.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(0, 48).mirror().addBox(-4.0F, -4.0F, 0.0F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-16.2163F, 6.8432F, 3.0197F, 0.0F, 0.0F, -0.733F));

        youyi.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(54, 19).mirror().addBox(-5.0F, -2.0F, 0.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-7.5163F, 0.9432F, 3.0197F, 0.0F, 0.0F, 0.4363F));

        youyi.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(54, 28).mirror().addBox(-5.0F, -2.0F, 0.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-8.6163F, 1.4432F, 3.0197F, 0.0F, 0.0F, 0.4363F));

        youyi.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(32, 41).mirror().addBox(-5.0F, -2.0F, 0.0F, 6.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-8.0163F, 1.7432F, 3.0197F, 0.0F, 0.0F, 0.4363F));

        // This is the only youyi cube with rotation on all three axes, and it sits at z −0.98
        // rather than in the 3.0197 layer. zuoyi's counterpart, cube_r43, negates its y and z
        // rotations.
        youyi.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(40, 26).mirror().addBox(-5.0F, -2.0F, 0.0F, 6.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.0163F, 0.5432F, -0.9803F, -0.4644F, 1.0351F, -0.5862F));

        // bone10's offset is the joint about which the animations swing cube_r32 to cube_r35.
        // Changing it moves the hinge point, and also the resting place of those four cubes.
        PartDefinition bone10 = youyi.addOrReplaceChild("bone10", CubeListBuilder.create(), PartPose.offset(-11.9163F, -1.5568F, 3.0197F));

        // Each joint cube carries a built-in tilt of 0.0349 rad, about 2°, that resetTransforms
        // does not touch, because it belongs to the child and not to bone10.
        bone10.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(46, 41).mirror().addBox(-4.0F, -4.0F, 0.0F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-7.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0349F));

        bone10.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(32, 38).mirror().addBox(-5.0F, -4.0F, 0.0F, 7.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0F, -0.8F, 0.0F, 0.0F, 0.0F, 0.0349F));

        bone10.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(32, 35).mirror().addBox(-5.0F, -4.0F, 0.0F, 7.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.1F, 1.2F, 0.0F, 0.0F, 0.0F, 0.0349F));

        bone10.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(48, 0).mirror().addBox(-3.0F, -3.0F, 0.0F, 5.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.1F, 2.2F, 0.0F, 0.0F, 0.0F, 0.0349F));

        // zuoyi's pivot (2.4, 4.0, 1.7) and box origins differ from youyi's by more than a sign
        // flip, for example 4.0 against 3.9 in y and 1.7 against 2.0 in z. So the two sides are
        // close to symmetric but not exact.
        PartDefinition zuoyi = partdefinition.addOrReplaceChild("zuoyi", CubeListBuilder.create().texOffs(40, 29).addBox(1.3849F, 0.0537F, 3.3152F, 6.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.4F, 4.0F, 1.7F, 0.0171F, -0.121F, -0.3326F));

        zuoyi.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(40, 16).addBox(-2.0F, -4.0F, 0.0F, 7.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.8849F, 2.7537F, 3.3152F, 0.0F, 0.0F, 0.733F));

        zuoyi.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(32, 32).addBox(-3.0F, -4.0F, 0.0F, 8.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.4849F, 4.1537F, 3.3152F, 0.0F, 0.0F, 0.733F));

        zuoyi.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(48, 2).addBox(-2.0F, -3.0F, 0.0F, 5.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(13.0849F, 7.7537F, 3.3152F, 0.0F, 0.0F, 0.733F));

        zuoyi.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(0, 48).addBox(-1.0F, -4.0F, 0.0F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.2849F, 6.7537F, 3.3152F, 0.0F, 0.0F, 0.733F));

        zuoyi.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(54, 19).addBox(3.0F, -2.0F, 0.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.5849F, 0.8537F, 3.3152F, 0.0F, 0.0F, -0.4363F));

        zuoyi.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(54, 28).addBox(4.0F, -2.0F, 0.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.6849F, 1.3537F, 3.3152F, 0.0F, 0.0F, -0.4363F));

        zuoyi.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(32, 41).addBox(-1.0F, -2.0F, 0.0F, 6.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.0849F, 1.6537F, 3.3152F, 0.0F, 0.0F, -0.4363F));

        zuoyi.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(40, 26).addBox(-1.0F, -2.0F, 0.0F, 6.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0849F, 0.4537F, -0.6848F, -0.4644F, -1.0351F, 0.5862F));

        // bone6 is the hinge for cube_r44 to cube_r47. Those cubes use −0.0349 rad, mirroring
        // bone10's children.
        PartDefinition bone6 = zuoyi.addOrReplaceChild("bone6", CubeListBuilder.create(), PartPose.offset(11.0849F, -1.4463F, 3.3152F));

        bone6.addOrReplaceChild("cube_r44", CubeListBuilder.create().texOffs(48, 0).addBox(-2.0F, -3.0F, 0.0F, 5.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.0F, 2.0F, 0.0F, 0.0F, 0.0F, -0.0349F));

        bone6.addOrReplaceChild("cube_r45", CubeListBuilder.create().texOffs(32, 38).addBox(-2.0F, -4.0F, 0.0F, 7.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.9F, -1.0F, 0.0F, 0.0F, 0.0F, -0.0349F));

        bone6.addOrReplaceChild("cube_r46", CubeListBuilder.create().texOffs(32, 35).addBox(-2.0F, -4.0F, 0.0F, 7.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.0F, 1.0F, 0.0F, 0.0F, 0.0F, -0.0349F));

        bone6.addOrReplaceChild("cube_r47", CubeListBuilder.create().texOffs(46, 41).addBox(-1.0F, -4.0F, 0.0F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.9F, -1.2F, 0.0F, 0.0F, 0.0F, -0.0349F));

        // The 64×64 size must match the texture the model is drawn with, since every texOffs above
        // is read in those pixel units.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }
}
