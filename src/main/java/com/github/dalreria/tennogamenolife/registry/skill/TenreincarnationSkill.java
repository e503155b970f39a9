/*
 * Registers the mod's skills in ManasCore's skill registry under the "tennogamenolife" namespace,
 * using a NeoForge DeferredRegister. Each public holder field queues one skill id together with a
 * constructor reference. The skill object is built only when the registry fires, and its holder
 * resolves after that. register must be given the mod event bus so the queued entries are created.
 * skillRegistry is declared before the holders because static fields initialize in order, and each
 * holder calls register on it.
 */
package com.github.dalreria.tennogamenolife.registry.skill;

import com.github.dalreria.tennogamenolife.ability.skill.extra.BarrierSkill;
import com.github.dalreria.tennogamenolife.ability.skill.extra.BlackArrowSkill;
import com.github.dalreria.tennogamenolife.ability.skill.extra.HeavenlyShiftSkill;
import com.github.dalreria.tennogamenolife.ability.skill.intrinsic.EternalFourthProtectionSkill;
import com.github.dalreria.tennogamenolife.ability.skill.intrinsic.SpiritCircuitOverloadSkill;
import com.github.dalreria.tennogamenolife.ability.skill.ultimate.FarCryUltimateSkill;
import com.github.dalreria.tennogamenolife.ability.skill.ultimate.GodlySmiteUltimateSkill;
import com.github.dalreria.tennogamenolife.ability.skill.ultimate.ReisenUltimateSkill;
import com.github.dalreria.tennogamenolife.ability.skill.ultimate.TengekiUltimateSkill;
import com.github.dalreria.tennogamenolife.ability.skill.unique.MagicBeadsSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TenreincarnationSkill {
    /**
     * The key comes from SkillAPI, so entries go into ManasCore's skill registry rather than a
     * vanilla one; the namespace turns "barrier" into tennogamenolife:barrier.
     */
    public static DeferredRegister<ManasSkill> skillRegistry = DeferredRegister.create(SkillAPI.getSkillRegistryKey(), "tennogamenolife");

    public TenreincarnationSkill() {
    }

    public static void register(IEventBus modEventBus) {
        // Calling this static method first initializes the class, which runs every holder field
        // below, so all skills are queued before the register is attached to the bus.
        skillRegistry.register(modEventBus);
    }
    // Define skills here
    public static final DeferredHolder<ManasSkill, BarrierSkill> BARRIER = skillRegistry.register("barrier", BarrierSkill::new);
    /**
     * The supplier is stored and not run here; HeavenlyShiftSkill::new is invoked once, when the
     * registry event fires.
     */
    public static final DeferredHolder<ManasSkill, HeavenlyShiftSkill> HEAVENLY_SHIFT = skillRegistry.register("heavenly_shift", HeavenlyShiftSkill::new);
    public static final DeferredHolder<ManasSkill, BlackArrowSkill> BLACK_ARROW = skillRegistry.register("black_arrow", BlackArrowSkill::new);
    public static final DeferredHolder<ManasSkill, SpiritCircuitOverloadSkill> SPIRIT_CIRCUIT_OVERLOAD = skillRegistry.register("spirit_circuit_overload", SpiritCircuitOverloadSkill::new);
    public static final DeferredHolder<ManasSkill, EternalFourthProtectionSkill> ETERNAL_FOURTH_PROTECTION = skillRegistry.register("eternal_fourth_protection", EternalFourthProtectionSkill::new);
    public static final DeferredHolder<ManasSkill, MagicBeadsSkill> MAGIC_BEADS = skillRegistry.register("magic_beads", MagicBeadsSkill::new);

    // Ultimates
    public static final DeferredHolder<ManasSkill, TengekiUltimateSkill> TENGEKI = skillRegistry.register("tengeki", TengekiUltimateSkill::new);
    /**
     * The holder's second type parameter is the concrete class, so GODLY_SMITE.get() returns a
     * GodlySmiteUltimateSkill without a cast once registration is done.
     */
    public static final DeferredHolder<ManasSkill, GodlySmiteUltimateSkill> GODLY_SMITE = skillRegistry.register("godly_smite", GodlySmiteUltimateSkill::new);
    public static final DeferredHolder<ManasSkill, ReisenUltimateSkill> REISEN = skillRegistry.register("reisen", ReisenUltimateSkill::new);
    public static final DeferredHolder<ManasSkill, FarCryUltimateSkill> FAR_CRY = skillRegistry.register("far_cry", FarCryUltimateSkill::new);
}
