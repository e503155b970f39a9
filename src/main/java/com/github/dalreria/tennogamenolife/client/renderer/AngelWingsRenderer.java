package com.github.dalreria.tennogamenolife.client.renderer;

import com.github.dalreria.tennogamenolife.client.model.AngelWings;
import com.github.dalreria.tennogamenolife.client.model.AngelWingsModel;

import software.bernie.geckolib.renderer.GeoObjectRenderer;

/**
 * Draws the Flugel wings for PlayerFlugelWingsLayer at the pose the layer sets up.
 */
public class AngelWingsRenderer extends GeoObjectRenderer<AngelWings> {
    public AngelWingsRenderer() {
        super(new AngelWingsModel());
    }

    /**
     * Each player's wings keep their own animation state, keyed by the id the layer gives them.
     */
    @Override
    public long getInstanceId(AngelWings animatable) {
        return animatable.getInstanceId();
    }
}
