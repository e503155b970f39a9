// Stand-in for GeckoLib's GeoRenderer: bakes the animatable's model, runs its controllers and draws every bone's cubes.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    List<GeoRenderLayer<T>> getRenderLayers();

    default ResourceLocation getTextureLocation(T animatable) {
        return getGeoModel().getTextureResource(animatable);
    }

    default long getInstanceId(T animatable) {
        return animatable.hashCode();
    }

    default void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, @Nullable RenderType renderType,
                               @Nullable VertexConsumer buffer, float partialTick, int packedLight) {
        GeoModel<T> model = getGeoModel();
        List<GeoBone> bones = model.getBakedModel(model.getModelResource(animatable)).topLevelBones();
        if (renderType == null) {
            renderType = model.getRenderType(animatable, getTextureLocation(animatable));
        }
        if (renderType == null) {
            return;
        }
        if (buffer == null) {
            buffer = bufferSource.getBuffer(renderType);
        }
        // Limb swing, swing amount and moving are always 0, 0 and false here; GeckoLib's entity
        // renderer takes them from the entity.
        model.handleAnimations(animatable, getInstanceId(animatable), new AnimationState<>(animatable, 0, 0, partialTick, false));
        for (GeoBone bone : bones) {
            renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, OverlayTexture.NO_OVERLAY, -1);
        }
    }

    default void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource,
                                   VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay, int colour) {
        poseStack.pushPose();
        // Only pivot and rotation apply in this stub; GeckoLib's bone transform also applies the
        // bone's animated position and scale.
        rotateAround(poseStack, bone.getPivotX(), bone.getPivotY(), bone.getPivotZ(), bone.getRotX(), bone.getRotY(), bone.getRotZ());
        renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, colour);
        for (GeoRenderLayer<T> layer : getRenderLayers()) {
            layer.renderForBone(poseStack, animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        }
        for (GeoBone child : bone.getChildBones()) {
            renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay, colour);
        }
        poseStack.popPose();
    }

    default void renderCubesOfBone(PoseStack poseStack, GeoBone bone, VertexConsumer buffer, int packedLight, int packedOverlay, int colour) {
        if (bone.isHidden()) {
            return;
        }
        for (GeoCube cube : bone.getCubes()) {
            poseStack.pushPose();
            rotateAround(poseStack, cube.pivot().x, cube.pivot().y, cube.pivot().z, cube.rotation().x, cube.rotation().y, cube.rotation().z);
            for (GeoQuad quad : cube.quads()) {
                if (quad != null) {
                    for (GeoVertex vertex : quad.vertices()) {
                        // Only the position is written here; GeckoLib also gives each vertex
                        // colour, UV, overlay, light and the quad's normal.
                        buffer.addVertex(poseStack.last(), vertex.position().x, vertex.position().y, vertex.position().z);
                    }
                }
            }
            poseStack.popPose();
        }
    }

    private static void rotateAround(PoseStack poseStack, double pivotX, double pivotY, double pivotZ, double rotX, double rotY, double rotZ) {
        poseStack.translate((float) pivotX / 16, (float) pivotY / 16, (float) pivotZ / 16);
        poseStack.mulPose(new Quaternionf().rotationZYX((float) rotZ, (float) rotY, (float) rotX));
        poseStack.translate((float) -pivotX / 16, (float) -pivotY / 16, (float) -pivotZ / 16);
    }
}
