// Stand-in for GeckoLib's GeoModel: names an animatable's model, texture and animation; loads and bakes the geo file.
package software.bernie.geckolib.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.loading.json.raw.Bone;
import software.bernie.geckolib.loading.json.raw.ModelProperties;
import software.bernie.geckolib.loading.json.raw.PolyMesh;
import software.bernie.geckolib.loading.json.raw.PolysUnion;
import software.bernie.geckolib.loading.object.BakedModelFactory;
import software.bernie.geckolib.loading.object.GeometryTree;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, BakedGeoModel> BAKED_MODELS = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(PolyMesh.class, (JsonDeserializer<PolyMesh>) (json, type, context) -> {
        JsonObject mesh = json.getAsJsonObject();
        JsonElement polys = mesh.get("polys");
        return new PolyMesh(mesh.has("normalized_uvs") && mesh.get("normalized_uvs").getAsBoolean(), flatten(context.deserialize(mesh.get("normals"), double[][].class)),
                polys != null && polys.isJsonArray() ? new PolysUnion(context.deserialize(polys, double[][][].class)) : null,
                flatten(context.deserialize(mesh.get("positions"), double[][].class)), flatten(context.deserialize(mesh.get("uvs"), double[][].class)));
    }).create();

    private BakedGeoModel currentModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.entityCutoutNoCull(texture);
    }

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        // Loads and bakes the geo file from the classpath on first request and caches it for good;
        // GeckoLib instead reads its cache of models baked at resource reload and throws if the
        // location is absent.
        currentModel = BAKED_MODELS.computeIfAbsent(location, GeoModel::loadModel);
        return currentModel;
    }

    public Optional<GeoBone> getBone(String name) {
        return currentModel == null ? Optional.empty() : currentModel.getBone(name);
    }

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        currentModel.topLevelBones().forEach(GeoBone::resetToBindPose);
        for (AnimationController<T> controller : animatable.getAnimatableInstanceCache().<T>getManagerForId(instanceId).getAnimationControllers().values()) {
            // Only the state handlers run here; no keyframes are applied, so bones stay in bind
            // pose unless setCustomAnimations moves them, whereas GeckoLib interpolates the
            // controllers' animations into the bones.
            controller.handleAnimationState(animationState);
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    private static BakedGeoModel loadModel(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("Unable to find model file: " + location);
            }
            JsonObject geometry = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            GeometryTree tree = GeometryTree.fromBones(GSON.fromJson(geometry.get("bones"), Bone[].class),
                    GSON.fromJson(geometry.get("description"), ModelProperties.class));
            return BakedModelFactory.getForNamespace(location.getNamespace()).constructGeoModel(tree);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static double[] flatten(double[][] values) {
        return values == null ? new double[0] : Arrays.stream(values).flatMapToDouble(Arrays::stream).toArray();
    }
}
