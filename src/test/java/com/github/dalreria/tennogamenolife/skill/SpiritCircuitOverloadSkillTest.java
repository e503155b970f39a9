/*
 * Covers a toggled skill. Toggling on sets movement speed from 0.1 to 0.12, multilayer barrier
 * from 0 to 40 and flying speed from 0.05 to 0.0675, and toggling off restores all three. While
 * on, it drains magicule and records heat in the instance tag under SpiritCircuitHeat; reaching
 * 100 turns it off with weakness and a 300 cooldown that blocks re-toggling. A press while toggled
 * on discharges damage in a radius and resets heat.
 */
package com.github.dalreria.tennogamenolife.skill;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class SpiritCircuitOverloadSkillTest {
    /**
     * Instance field, so started() runs afresh for each test method.
     */
    private final ManasSkill skill = started(TenreincarnationSkill.SPIRIT_CIRCUIT_OVERLOAD);

    @Test
    void toggleAddsAndRemovesItsModifiers() {
        // Zero magicule is enough here: the values are read right after each toggle, and this test
        // never ticks the server.
        ServerPlayer player = player("Circuit", 0, 0.5, 0, 0.5);
        learn(player, skill);
        SkillAPI.getSkillsFrom(player).toggle(skill);
        // 0.12 is 1.2 times the 0.1 base speed, and 0.0675 is 1.35 times the 0.05 base flying
        // speed.
        assertEquals(0.12, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1.0E-9);
        assertEquals(40, player.getAttribute(TensuraAttributes.MULTILAYER_BARRIER).getValue());
        assertEquals(0.0675F, player.getAbilities().getFlyingSpeed(), 1.0E-6F);

        SkillAPI.getSkillsFrom(player).toggle(skill);
        assertEquals(0.1, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1.0E-9);
        assertEquals(0, player.getAttribute(TensuraAttributes.MULTILAYER_BARRIER).getValue());
        assertEquals(0.05F, player.getAbilities().getFlyingSpeed());
    }

    @Test
    void heatsEachFiveSecondsBurnsOutAt100AndStopsWithoutMagicule() {
        ServerPlayer player = player("Hot", 30_000, 100.5, 0, 0.5);
        ManasSkillInstance instance = learn(player, skill);
        // The first player loses 3,250 over 100 ticks (30,000 to 26,750), more than this player's
        // 3,000, and this player is found switched off with the barrier bonus removed.
        ServerPlayer poor = player("Cold", 3_000, 100.5, 0, 20.5);
        ManasSkillInstance poorInstance = learn(poor, skill);
        SkillAPI.getSkillsFrom(player).toggle(skill);
        SkillAPI.getSkillsFrom(poor).toggle(skill);

        // 100 ticks is five seconds at 20 ticks per second, and heat reads 15 after it.
        SERVER.tickServer(100);
        assertEquals(15, instance.getTag().getInt("SpiritCircuitHeat"));
        assertEquals(26_750, magicule(player));
        assertFalse(poorInstance.isToggled());
        assertEquals(0, poor.getAttribute(TensuraAttributes.MULTILAYER_BARRIER).getValue());

        // After 700 ticks in all, heat reads exactly 100; at that point the skill has switched
        // itself off, applied weakness and set cooldown slot 0 to 300.
        SERVER.tickServer(600);
        assertEquals(100, instance.getTag().getInt("SpiritCircuitHeat"));
        assertFalse(instance.isToggled());
        assertTrue(player.hasEffect(MobEffects.WEAKNESS));
        assertEquals(300, instance.getCoolDown(0));
        // Toggling again during that cooldown must be refused.
        SkillAPI.getSkillsFrom(player).toggle(skill);
        assertFalse(instance.isToggled());
    }

    @Test
    void dischargeHurtsMobsInItsRadius() {
        ServerPlayer player = player("Discharger", 10_000, 200.5, 0, 0.5);
        ManasSkillInstance instance = learn(player, skill);
        Mob near = mob(200.5, 0, 4.5);
        Mob far = mob(200.5, 0, 8.5);
        // A press while the skill is off does nothing, so the near mob keeps its 20 health.
        press(player, skill);
        assertEquals(20, near.getHealth());

        SkillAPI.getSkillsFrom(player).toggle(skill);
        // 100 ticks on builds heat before the discharge press.
        SERVER.tickServer(100);
        press(player, skill);
        // The mob 4 blocks away loses 10 and the one 8 blocks away loses nothing, so the radius
        // lies between them. Magicule falls 5,250 in all, and if drain matches the other test's
        // 3,250 per 100 ticks, the discharge itself cost 2,000.
        assertEquals(10, near.getHealth());
        assertEquals(20, far.getHealth());
        assertEquals(4_750, magicule(player));
        assertEquals(0, instance.getTag().getInt("SpiritCircuitHeat"));
    }
}
