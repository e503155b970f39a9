// Stand-in for Minecraft's DamageSource: a damage type with the entities and position it came from; carries the ability data Tensura adds to every source.
package net.minecraft.world.damagesource;

import io.github.manasmods.tensura.damage.TensuraDamageSource;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * A damage type with its direct and causing entities plus Tensura's ability data.
 */
public class DamageSource implements TensuraDamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;
    private final Data tensura$data = new Data();

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    public boolean is(TagKey<DamageType> tag) {
        return type.getKey() != null && tag.contains(type.getKey().location());
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.is(key);
    }

    public Entity getEntity() {
        return causingEntity;
    }

    public Entity getDirectEntity() {
        return directEntity;
    }

    @Override
    public Data tensura$data() {
        return tensura$data;
    }

    /**
     * Direct entity's position or null; Minecraft's can also carry a set position.
     */
    public Vec3 getSourcePosition() {
        return directEntity != null ? directEntity.position() : null;
    }
}
