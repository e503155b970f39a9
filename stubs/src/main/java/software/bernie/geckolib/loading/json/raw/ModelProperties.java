// Stand-in for GeckoLib's ModelProperties: a geometry's description block.
package software.bernie.geckolib.loading.json.raw;

import com.google.gson.annotations.SerializedName;

public record ModelProperties(String identifier, @SerializedName("texture_width") Double textureWidth,
                              @SerializedName("texture_height") Double textureHeight) {
}
