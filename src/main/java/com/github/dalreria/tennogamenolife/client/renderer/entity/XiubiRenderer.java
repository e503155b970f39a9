/*
 * Draws Xiubi through the OtherworlderRenderer base with two extra layers, a halo and a set of
 * armor, each built from its own baked model layer. Name tags are turned off, and the body texture
 * is asked of each entity, so different Xiubi can carry different skins.
 */
package com.github.dalreria.tennogamenolife.client.renderer.entity;

import com.github.dalreria.tennogamenolife.client.model.XiubiArmorModel;
import com.github.dalreria.tennogamenolife.client.model.XiubiHaloModel;
import com.github.dalreria.tennogamenolife.client.renderer.layer.XiubiArmorLayer;
import com.github.dalreria.tennogamenolife.client.renderer.layer.XiubiHaloLayer;
import com.github.dalreria.tennogamenolife.entity.human.XiubiEntity;
import com.github.manasmods.tensura.entity.client.player.OtherworlderRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class XiubiRenderer extends OtherworlderRenderer<XiubiEntity> {

    public XiubiRenderer(EntityRendererProvider.Context context) {
        super(context, true);
        // The halo layer is added before the armor layer. Each gets this renderer as its parent
        // and a model baked from that model's own layer key.
        m_115326_(new XiubiHaloLayer(this, new XiubiHaloModel(context.m_174023_(XiubiHaloModel.LAYER_LOCATION))));
        m_115326_(new XiubiArmorLayer(this, new XiubiArmorModel(context.m_174023_(XiubiArmorModel.LAYER_LOCATION))));
    }

    @Override
    protected boolean shouldShowName(XiubiEntity entity) {
        return false;
    }

    @Override
    public ResourceLocation getTextureLocation(XiubiEntity entity) {
        return entity.getTextureLocation();
    }
}
