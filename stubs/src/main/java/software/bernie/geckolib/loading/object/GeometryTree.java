// Stand-in for GeckoLib's GeometryTree: a geometry's raw bones arranged by parent.
package software.bernie.geckolib.loading.object;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.loading.json.raw.Bone;
import software.bernie.geckolib.loading.json.raw.ModelProperties;

public record GeometryTree(Map<String, BoneStructure> topLevelBones, ModelProperties properties) {
    public static GeometryTree fromBones(Bone[] bones, ModelProperties properties) {
        Map<String, BoneStructure> all = new LinkedHashMap<>();
        Map<String, BoneStructure> top = new LinkedHashMap<>();
        for (Bone bone : bones) {
            all.put(bone.name(), new BoneStructure(bone, new LinkedHashMap<>()));
        }
        for (Bone bone : bones) {
            (bone.parent() == null ? top : all.get(bone.parent()).children()).put(bone.name(), all.get(bone.name()));
        }
        return new GeometryTree(top, properties);
    }
}
