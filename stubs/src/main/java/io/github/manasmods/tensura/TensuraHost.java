// Stand-in for the start of Tensura and ManasCore: their registers (with the dragon essence item), the reincarnation config and the host hooks, set up before the mod is built.
package io.github.manasmods.tensura;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.race.impl.RaceRegistry;
import io.github.manasmods.manascore.skill.api.EntityEvents;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.config.ReincarnationConfig;
import io.github.manasmods.tensura.damage.TensuraDamageTypes;
import io.github.manasmods.tensura.enchantment.TensuraEnchantments;
import io.github.manasmods.tensura.entity.magic.ExplosionCircle;
import io.github.manasmods.tensura.entity.magic.MagicCircle;
import io.github.manasmods.tensura.entity.magic.beam.SolarBeamProjectile;
import io.github.manasmods.tensura.entity.magic.field.MagicExplosion;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.world.TensuraGameRules;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import java.util.List;

public final class TensuraHost {
    public static final DeferredRegister<ManasSkill> SKILLS = DeferredRegister.create(SkillAPI.getSkillRegistryKey(), "tensura");
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "tensura");
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "tensura");
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "tensura");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("tensura");
    public static final DeferredHolder<Item, Item> DRAGON_ESSENCE = ITEMS.register("dragon_essence", () -> new Item(new Item.Properties()));

    private TensuraHost() {
    }

    /**
     * Called once by the loader before the mod is built: adds the stand-in's entries and registries, attaches its registers
     * and the race registrar to the mod bus, registers the reincarnation config, and hooks skill ticking, damage and death.
     */
    public static void init(IEventBus modBus) {
        List.of(ExtraSkills.HEAVENLY_EYE, UniqueSkills.CREATOR, IntrinsicSkills.BODY_ARMOR, ResistanceSkills.PARALYSIS_NULLIFICATION, TensuraMobEffects.SPATIAL_BLOCKADE,
                TensuraDataComponents.EP, TensuraDamageTypes.MAGIC_GENERIC, TensuraAttributes.CHANT_SPEED, TensuraEnchantments.TSUKUMOGAMI,
                TensuraGameRules.MAXIMUM_MAGIC_EXPLOSION, MagicExplosion.TYPE, MagicCircle.TYPE, ExplosionCircle.TYPE, SolarBeamProjectile.TYPE);
        BuiltInRegistries.registry(SkillAPI.getSkillRegistryKey());
        BuiltInRegistries.registry(RaceRegistry.KEY);
        BuiltInRegistries.registry(Registries.DATA_COMPONENT_TYPE);
        List.of(SKILLS, ENTITY_TYPES, EFFECTS, DATA_COMPONENTS, ITEMS).forEach(register -> register.register(modBus));
        RaceRegistry.RACES.attach(modBus);
        ConfigRegistry.registerConfig(new ReincarnationConfig());
        NeoForge.EVENT_BUS.addListener(EntityTickEvent.Post.class, TensuraHost::onEntityTick);
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, TensuraHost::onIncomingDamage);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, LivingDeathEvent.class, TensuraHost::onDeath);
    }

    public static DeferredHolder<ManasSkill, Skill> skill(String name, Skill.SkillType type) {
        return SKILLS.register(name, () -> new Skill(type));
    }

    public static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> entity(String name, EntityType.EntityFactory<T> factory) {
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.of(factory, MobCategory.MISC).sized(1.0F, 1.0F).build(name));
    }

    private static void onEntityTick(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof LivingEntity living && !living.level().isClientSide()) {
            SkillAPI.getSkillsFrom(living).tick();
        }
    }

    /** The attacker's skills may change or cancel the damage it deals, then the target's the damage it takes. */
    private static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        Changeable<Float> amount = Changeable.of(event.getAmount());
        boolean proceed = true;
        if (event.getSource().getEntity() instanceof LivingEntity attacker) {
            for (ManasSkillInstance instance : List.copyOf(SkillAPI.getSkillsFrom(attacker).getLearnedSkills())) {
                proceed &= instance.getSkill().onDamageEntity(instance, attacker, target, event.getSource(), amount);
            }
        }
        for (ManasSkillInstance instance : List.copyOf(SkillAPI.getSkillsFrom(target).getLearnedSkills())) {
            proceed &= instance.getSkill().onTakenDamage(instance, target, event.getSource(), amount);
        }
        event.setAmount(amount.get());
        if (!proceed) {
            event.setCanceled(true);
        }
    }

    /** Last on a death: the entity's skills may cancel it, else DEATH_EVENT_LAST fires. */
    private static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        boolean dies = true;
        for (ManasSkillInstance instance : List.copyOf(SkillAPI.getSkillsFrom(entity).getLearnedSkills())) {
            dies &= instance.getSkill().onDeath(instance, entity, event.getSource());
        }
        if (!dies) {
            event.setCanceled(true);
        } else {
            EntityEvents.DEATH_EVENT_LAST.invoker().die(entity, event.getSource());
        }
    }
}
