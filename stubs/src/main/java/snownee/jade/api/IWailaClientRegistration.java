// Stand-in for Jade's IWailaClientRegistration: what a plugin registers on the client.
package snownee.jade.api;

import net.minecraft.world.entity.EntityType;

public interface IWailaClientRegistration {
    void hideTarget(EntityType<?> type);
}
