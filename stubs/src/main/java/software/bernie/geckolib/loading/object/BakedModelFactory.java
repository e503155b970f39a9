// Stand-in for GeckoLib's BakedModelFactory: bakes a geometry tree into bones and cubes; one factory per namespace.
package software.bernie.geckolib.loading.object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.loading.json.raw.Bone;
import software.bernie.geckolib.loading.json.raw.Cube;
import software.bernie.geckolib.loading.json.raw.ModelProperties;
import software.bernie.geckolib.util.RenderUtil;

public interface BakedModelFactory {
    BakedModelFactory DEFAULT_FACTORY = new Builtin();

    BakedGeoModel constructGeoModel(GeometryTree geometryTree);

    GeoBone constructBone(BoneStructure boneStructure, ModelProperties properties, @Nullable GeoBone parent);

    GeoCube constructCube(Cube cube, ModelProperties properties, GeoBone bone);

    static BakedModelFactory getForNamespace(String namespace) {
        return Builtin.FACTORIES.getOrDefault(namespace, DEFAULT_FACTORY);
    }

    static void register(String namespace, BakedModelFactory factory) {
        Builtin.FACTORIES.put(namespace, factory);
    }

    final class Builtin implements BakedModelFactory {
        private static final Map<String, BakedModelFactory> FACTORIES = new HashMap<>();
        // Corners of each face in Direction order (bit 1 = max X, 2 = max Y, 4 = max Z).
        private static final int[][] CORNERS = {{0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}, {0, 4, 6, 2}, {1, 3, 7, 5}};

        @Override
        public BakedGeoModel constructGeoModel(GeometryTree geometryTree) {
            List<GeoBone> bones = new ArrayList<>();
            for (BoneStructure bone : geometryTree.topLevelBones().values()) {
                bones.add(constructBone(bone, geometryTree.properties(), null));
            }
            return new BakedGeoModel(bones, geometryTree.properties());
        }

        @Override
        public GeoBone constructBone(BoneStructure boneStructure, ModelProperties properties, @Nullable GeoBone parent) {
            Bone self = boneStructure.self();
            GeoBone bone = new GeoBone(parent, self.name(), self.mirror(), self.inflate(), self.neverRender(), self.reset());
            double[] rotation = self.rotation();
            bone.updateRotation((float) Math.toRadians(-rotation[0]), (float) Math.toRadians(-rotation[1]), (float) Math.toRadians(rotation[2]));
            bone.updatePivot((float) -self.pivot()[0], (float) self.pivot()[1], (float) self.pivot()[2]);
            for (Cube cube : self.cubes()) {
                bone.getCubes().add(constructCube(cube, properties, bone));
            }
            for (BoneStructure child : boneStructure.children().values()) {
                bone.getChildBones().add(constructBone(child, properties, bone));
            }
            return bone;
        }

        @Override
        public GeoCube constructCube(Cube cube, ModelProperties properties, GeoBone bone) {
            double inflate = (cube.inflate() != null ? cube.inflate() : bone.getInflate() != null ? bone.getInflate() : 0) / 16;
            double[] o = cube.origin();
            double[] s = cube.size();
            float[] min = {(float) (-(o[0] + s[0]) / 16 - inflate), (float) (o[1] / 16 - inflate), (float) (o[2] / 16 - inflate)};
            float[] max = {(float) (-o[0] / 16 + inflate), (float) ((o[1] + s[1]) / 16 + inflate), (float) ((o[2] + s[2]) / 16 + inflate)};
            // All six faces are always built in this stub; GeckoLib's factory leaves a face null
            // when the cube gives it no UV, and its renderer skips null faces.
            GeoQuad[] quads = new GeoQuad[6];
            for (int f = 0; f < 6; f++) {
                GeoVertex[] vertices = new GeoVertex[4];
                for (int i = 0; i < 4; i++) {
                    int c = CORNERS[f][i];
                    // Every vertex gets UV 0, 0 in this stub, whereas GeckoLib maps each face from
                    // the cube's box or per-face UVs, scaled by the texture size.
                    vertices[i] = new GeoVertex(new Vector3f((c & 1) == 0 ? min[0] : max[0], (c & 2) == 0 ? min[1] : max[1], (c & 4) == 0 ? min[2] : max[2]), 0, 0);
                }
                Direction facing = Direction.values()[f];
                quads[f] = new GeoQuad(vertices, new Vector3f(facing.getStepX(), facing.getStepY(), facing.getStepZ()), facing);
            }
            double[] r = cube.rotation();
            return new GeoCube(quads, new Vec3(-cube.pivot()[0], cube.pivot()[1], cube.pivot()[2]),
                    new Vec3(Math.toRadians(-r[0]), Math.toRadians(-r[1]), Math.toRadians(r[2])), RenderUtil.arrayToVec(s), inflate, Boolean.TRUE.equals(cube.mirror()));
        }
    }
}
