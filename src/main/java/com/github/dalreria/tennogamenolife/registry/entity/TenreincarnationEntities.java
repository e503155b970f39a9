/*
 * Declares two entity types in the tennogamenolife namespace as suppliers on a deferred register.
 * The register method attaches that register to the given event bus, so the types are created when
 * registration fires. Holders such as DRAGON_ROAR_CIRCLE resolve only after that, so register must
 * be called during mod setup, before any get().
 */
package com.github.dalreria.tennogamenolife.registry.entity;

import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.github.dalreria.tennogamenolife.entity.projectile.BlackRodProjectile;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TenreincarnationEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "tennogamenolife");

    /**
     * Flat 1 by 0.1 hitbox; noSave keeps it out of saved chunk data so it does not return after a
     * reload, and updateInterval(1) sends its state every tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DragonRoarCircle>> DRAGON_ROAR_CIRCLE =
            ENTITY_TYPES.register("dragon_roar_circle",
                    () -> EntityType.Builder.<DragonRoarCircle>of(DragonRoarCircle::new, MobCategory.MISC)
                            .sized(1F, 0.1F)
                            .noSave()
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .build("dragon_roar_circle"));

    /**
     * Unlike the circle, this one is saved with the world; velocity updates are sent so clients
     * can move the 0.25 cube between position packets.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BlackRodProjectile>> BLACK_ROD =
            ENTITY_TYPES.register("black_rod",
                    () -> EntityType.Builder.<BlackRodProjectile>of(BlackRodProjectile::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(128)
                            .updateInterval(1)
                            .setShouldReceiveVelocityUpdates(true)
                            .build("black_rod"));

    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }

}
