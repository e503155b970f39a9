/*
 * Turns a parsed GeckoLib geometry tree into a baked model by walking the bone hierarchy
 * depth-first from each top-level bone. Cubes go to GeckoLib's default factory. A bone's poly_mesh
 * data is rebuilt as quads in a single cube, held by an extra child bone created for it. Each
 * vertex is read through index triples into the shared position, normal and UV arrays, with X
 * flipped and positions scaled from pixels to blocks. Each quad's face direction comes from its
 * normal's dominant axis.
 */
package com.github.dalreria.tennogamenolife.geckolib;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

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
import software.bernie.geckolib.loading.json.raw.PolyMesh;
import software.bernie.geckolib.loading.object.BakedModelFactory;
import software.bernie.geckolib.loading.object.BoneStructure;
import software.bernie.geckolib.loading.object.GeometryTree;
import software.bernie.geckolib.util.RenderUtil;

public final class PolyMeshBakedModelFactory implements BakedModelFactory {
    /**
     * Added to the owning bone's name to name the child bone that carries the mesh cube.
     */
    public static final String POLY_MESH_BONE_SUFFIX = "_poly_mesh";

    @Override
    public BakedGeoModel constructGeoModel(GeometryTree geometryTree) {
        ObjectArrayList<GeoBone> topLevelBones = new ObjectArrayList<GeoBone>();

        // Top-level bones get a null parent, and each call builds its whole subtree before
        // returning.
        for (BoneStructure bone : geometryTree.topLevelBones().values())
            topLevelBones.add(constructBone(bone, geometryTree.properties(), null));

        return new BakedGeoModel(topLevelBones, geometryTree.properties());
    }

    public GeoBone constructBone(BoneStructure boneStructure, ModelProperties properties, @Nullable GeoBone parent) {
        Bone self = boneStructure.self();
        GeoBone bone = new GeoBone(parent, self.name(), self.mirror(), self.inflate(), self.neverRender(), self.reset());
        Vec3 rotation = RenderUtil.arrayToVec(self.rotation());
        Vec3 pivot = RenderUtil.arrayToVec(self.pivot());

        // Degrees become radians, and X and Y are negated while Z is kept, matching the X
        // mirroring used for pivots and mesh positions.
        bone.updateRotation((float)Math.toRadians(-rotation.x), (float)Math.toRadians(-rotation.y), (float)Math.toRadians(rotation.z));
        bone.updatePivot((float)-pivot.x, (float)pivot.y, (float)pivot.z);

        for (Cube cube : self.cubes())
            bone.getCubes().add(constructCube(cube, properties, bone));

        // The mesh bone is added before the real children, so it sits first in the child list and
        // inherits this bone's pivot and rotation.
        if (self.polyMesh() != null) {
            GeoCube polyMeshCube = constructPolyMesh(self.polyMesh(), properties);

            if (polyMeshCube != null) {
                // The synthetic bone is never mirrored, never hidden and not reset, and passes
                // null for inflate.
                GeoBone polyMeshBone = new GeoBone(bone, self.name() + POLY_MESH_BONE_SUFFIX, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE);
                polyMeshBone.getCubes().add(polyMeshCube);
                bone.getChildBones().add(polyMeshBone);
            }
        }

        for (BoneStructure child : boneStructure.children().values())
            bone.getChildBones().add(constructBone(child, properties, bone));

        return bone;
    }

    @Override
    public GeoCube constructCube(Cube cube, ModelProperties properties, GeoBone bone) {
        // Plain cubes need no special handling, so they use GeckoLib's default baking.
        return BakedModelFactory.DEFAULT_FACTORY.constructCube(cube, properties, bone);
    }

    @Nullable
    private static GeoCube constructPolyMesh(PolyMesh polyMesh, ModelProperties modelProperties) {
        // Returning null tells constructBone to skip the extra bone, which also happens when the
        // union is empty.
        if (polyMesh.polysUnion() == null)
            return null;

        double[][][] polysUnion = polyMesh.polysUnion().union();

        if (polysUnion.length == 0)
            return null;

        double[] positions = polyMesh.positions();
        double[] normals = polyMesh.normals();
        double[] uvs = polyMesh.uvs();
        boolean normalizedUV = polyMesh.normalizedUVs() == Boolean.TRUE;
        // Polygons with fewer than three corners are skipped, so their slots in this array stay
        // null.
        GeoQuad[] quads = new GeoQuad[polysUnion.length];

        for (int p = 0; p < polysUnion.length; p++) {
            double[][] polygon = polysUnion[p];

            if (polygon.length < 3)
                continue;

            // Up to 4 vertices (including the quad closure)
            GeoVertex[] vertices = new GeoVertex[4];
            Vector3f quadNormal = null;

            for (int i = 0; i < Math.min(4, polygon.length); i++) {
                double[] polyVert = polygon[i];
                // Each polygon corner is an index triple of position, normal and UV, scaled by
                // strides 3, 3 and 2; a position index of 2 reads positions[6], [7] and [8].
                int posIdx = (int)polyVert[0] * 3;
                int normIdx = (int)polyVert[1] * 3;
                int uvIdx = (int)polyVert[2] * 2;

                // Positions and normals are expected to be set up like arrays of x, y, z values.
                // We also flip the X value to align with minecraft (and Geckolib) coordinates
                float x = (float)(-positions[posIdx] / 16D);
                // Dividing by 16 turns pixel units into block units, so 8 becomes 0.5.
                float y = (float)(positions[posIdx + 1] / 16D);
                float z = (float)(positions[posIdx + 2] / 16D);
                float u = (float)uvs[uvIdx];
                float v = (float)uvs[uvIdx + 1];

                // A null normalizedUVs counts as pixel UVs; for example u = 32 on a 64-wide
                // texture becomes 0.5.
                if (!normalizedUV) {
                    u /= modelProperties.textureWidth();
                    v /= modelProperties.textureHeight();
                }

                vertices[i] = new GeoVertex(new Vector3f(x, y, z), u, v);

                // Only the first corner's normal is used for the whole quad, with X flipped to
                // match the positions and the length normalised to 1.
                if (quadNormal == null)
                    quadNormal = new Vector3f((float)-normals[normIdx], (float)normals[normIdx + 1], (float)normals[normIdx + 2]).normalize();
            }

            // A triangle repeats its third vertex to close the quad; a polygon's corners past the
            // fourth are not read
            if (polygon.length == 3)
                vertices[3] = vertices[2];
            quads[p] = new GeoQuad(vertices, quadNormal, nearestDirection(quadNormal));
        }

        // All mesh quads share one cube with zero vectors, a unit scale, no inflation and no
        // mirroring, so the renderer draws them as ordinary cube faces.
        return new GeoCube(quads, Vec3.ZERO, Vec3.ZERO, new Vec3(1, 1, 1), 0, false);
    }

    /**
     * Picks the axis with the largest magnitude; ties favour X, then Y, and a zero component
     * counts as positive. For example (0.2, -0.9, 0.3) gives DOWN.
     */
    private static Direction nearestDirection(Vector3f quadNormal) {
        float xAbs = Math.abs(quadNormal.x());
        float yAbs = Math.abs(quadNormal.y());
        float zAbs = Math.abs(quadNormal.z());

        if (xAbs >= yAbs && xAbs >= zAbs)
            return quadNormal.x() >= 0 ? Direction.EAST : Direction.WEST;
        else if (yAbs >= zAbs)
            return quadNormal.y() >= 0 ? Direction.UP : Direction.DOWN;

        return quadNormal.z() >= 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
