// Stand-in for Tensura's BarrierPart: a piece of a barrier entity, which projectiles pass by.
package io.github.manasmods.tensura.entity.magic.barrier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class BarrierPart extends Entity {
    protected BarrierPart(EntityType<? extends BarrierPart> type, Level level) {
        super(type, level);
    }
}
