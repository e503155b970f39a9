// Stand-in for Jade's client registration: keeps the entity types plugins hide and answers whether an entity is hidden.
package snownee.jade.impl;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import snownee.jade.api.IWailaClientRegistration;

public class WailaClientRegistration implements IWailaClientRegistration {
    public static final WailaClientRegistration INSTANCE = new WailaClientRegistration();
    private final Set<EntityType<?>> hiddenEntities = new HashSet<>();

    @Override
    public void hideTarget(EntityType<?> type) {
        hiddenEntities.add(type);
    }

    public boolean shouldHide(Entity entity) {
        return hiddenEntities.contains(entity.getType());
    }
}
