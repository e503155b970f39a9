/*
 * Jade client plugin whose only registration hides the DragonRoarCircle effect entity from Jade's
 * look-at tooltip, so aiming at the effect shows no entity info.
 */
package com.github.dalreria.tennogamenolife.compat.jade;

import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public final class TennoGameNoLifeJadePlugin implements IWailaPlugin {
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.hideTarget(TenreincarnationEntities.DRAGON_ROAR_CIRCLE.get());
    }
}
