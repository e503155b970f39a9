package com.github.dalreria.tennogamenolife.client.renderer;

import com.github.dalreria.tennogamenolife.client.model.AngelHalo;
import com.github.dalreria.tennogamenolife.client.model.AngelHaloModel;

import software.bernie.geckolib.renderer.GeoObjectRenderer;

/**
 * Draws the Flugel halo for the Flugel layers at the pose the layer sets up.
 */
public class AngelHaloRenderer extends GeoObjectRenderer<AngelHalo> {
    public AngelHaloRenderer() {
        super(new AngelHaloModel());
    }

    @Override
    public long getInstanceId(AngelHalo animatable) {
        return animatable.getInstanceId();
    }
}
