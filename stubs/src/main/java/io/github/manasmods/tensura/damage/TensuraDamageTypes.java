// Stand-in for Tensura's TensuraDamageTypes: its damage types (data entries there, registered here) and the sources built from them.
package io.github.manasmods.tensura.damage;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class TensuraDamageTypes {
    public static final ResourceKey<DamageType> MAGIC_GENERIC = register("magic_generic");
    public static final ResourceKey<DamageType> ENERGY_DRAIN = register("energy_drain");
    public static final ResourceKey<DamageType> DARKNESS_ELEMENTAL = register("darkness_elemental");

    private TensuraDamageTypes() {
    }

    private static ResourceKey<DamageType> register(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("tensura", name);
        // In Minecraft the damage type registry is filled from data packs for each server, so code
        // cannot register into it as this stub does.
        Registry.register(BuiltInRegistries.registry(Registries.DAMAGE_TYPE), id, new DamageType(name, 0.1F));
        return ResourceKey.create(Registries.DAMAGE_TYPE, id);
    }

    public static DamageSource getDamageSource(Level level, ResourceKey<DamageType> type) {
        return new DamageSource(holder(level, type));
    }

    public static DamageSource getEntityDamageSource(Level level, ResourceKey<DamageType> type, Entity entity) {
        return new DamageSource(holder(level, type), entity);
    }

    public static DamageSource getIndirectEntityDamageSource(Level level, ResourceKey<DamageType> type, Entity owner, Entity direct) {
        return new DamageSource(holder(level, type), direct, owner);
    }

    private static Holder<DamageType> holder(Level level, ResourceKey<DamageType> type) {
        return level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(type);
    }
}
