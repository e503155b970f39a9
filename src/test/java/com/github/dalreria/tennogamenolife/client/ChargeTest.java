/*
 * Client tests for three charging features, driven through posted events and level ticks on
 * ClientHost's shared Minecraft instance. The HUD test moves ChargeBarRenderer's static start time
 * by reflection and reads the strings a fresh GuiGraphics collects. The lock test writes skill
 * tags and checks the movement input and view angles. The last test reads GodlySmiteAnimationState
 * progress at chosen tick counts and partial ticks.
 */
package com.github.dalreria.tennogamenolife.client;

import static com.github.dalreria.tennogamenolife.client.ClientHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.client.render.ChargeBarRenderer;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillHelper;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class ChargeTest {
    @Test
    void chargeBarTextFollowsTheElapsedCharge() throws ReflectiveOperationException {
        // With no charge started, the layer draws nothing.
        assertEquals(List.of(), hud());
        ChargeBarRenderer.startCharging("far_cry");
        assertEquals(List.of("Far Cry charging: 0"), hud());
        // Backdating the start by 10 000 ms shows the named skill as fully charged.
        chargingFor(10_000);
        assertEquals(List.of("Far Cry fully charged"), hud());

        ChargeBarRenderer.startCharging();
        chargingFor(4_999);
        // 4 999 ms prints 4 s, so elapsed time is shown in whole seconds rounded down. 5 000 ms
        // reaches the complete text, and 60 000 ms the maximum text.
        assertEquals(List.of("Charging: 4 s"), hud());
        chargingFor(5_000);
        assertEquals(List.of("Charge complete: 5 s"), hud());
        chargingFor(60_000);
        assertEquals(List.of("Maximum charge"), hud());
        ChargeBarRenderer.stopCharging();
        assertEquals(List.of(), hud());
    }

    @Test
    void lockZeroesInputAndAimsForFarCryAndReisenButLeavesAimFreeForGodlySmite() {
        LocalPlayer player = MC.player;
        Input input = moving(player);
        NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
        // With no lock set, the event leaves the input as moving set it.
        assertEquals(1, input.forwardImpulse);

        Vec3 east = player.getEyePosition().add(10, 0, 0);
        CompoundTag farCry = lock(player, TenreincarnationSkill.FAR_CRY.get(), "FarCry", east);
        NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
        // input is player.input, so the handler's changes show up here directly.
        assertTrue(input.forwardImpulse == 0 && !input.up && !input.jumping && !input.shiftKeyDown);
        MC.level.tick();
        // A target 10 blocks along +x gives yaw -90 after one level tick.
        assertEquals(-90, player.getYRot(), 1.0E-3);

        farCry.putBoolean("FarCryLocked", false);
        CompoundTag godlySmite = lock(player, TenreincarnationSkill.GODLY_SMITE.get(), "GodlySmite", east);
        player.setYRot(30);
        NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, moving(player)));
        MC.level.tick();
        // moving returned the same player.input object, so input reflects this second post. Godly
        // Smite zeroes movement but leaves the yaw of 30 alone.
        assertEquals(0, input.forwardImpulse);
        assertEquals(30, player.getYRot());

        godlySmite.putBoolean("GodlySmiteLocked", false);
        // lock writes dragonRoarLocked from the prefix, so Reisen's DragonRoarLocked flag is set
        // separately. The target, 10 up and 10 along +z from the eye, should give yaw 0 and pitch
        // -45.
        lock(player, TenreincarnationSkill.REISEN.get(), "dragonRoar", player.getEyePosition().add(0, 10, 10)).putBoolean("DragonRoarLocked", true);
        // This aim is applied on the render frame event, with no level tick.
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre());
        assertEquals(0, player.getYRot(), 1.0E-3);
        assertEquals(-45, player.getXRot(), 1.0E-3);
    }

    @Test
    void godlySmiteProgressRampsOverTenTicksForArmsAndFiveForWings() {
        LocalPlayer player = player("Arutoshu", null);
        assertEquals(0, GodlySmiteAnimationState.getChargeProgress(player, 0.5F));
        CompoundTag tag = lock(player, TenreincarnationSkill.GODLY_SMITE.get(), "GodlySmite", Vec3.ZERO);
        tag.putInt("GodlySmiteChargeTicks", 4);
        // At 4 ticks with partial 0.5, arms give 4.5 / 10 = 0.45 and wings 4.5 / 5 = 0.9. Partial
        // 3 gives 0.5, which is what (4 + 1) / 10 yields, so the partial tick counts as at most 1.
        // At 12 ticks the arms cap at 1.0.
        assertEquals(0.45F, GodlySmiteAnimationState.getChargeProgress(player, 0.5F), 1.0E-6);
        assertEquals(0.9F, GodlySmiteAnimationState.getWingChargeProgress(player, 0.5F), 1.0E-6);
        assertEquals(0.5F, GodlySmiteAnimationState.getChargeProgress(player, 3F), 1.0E-6);
        tag.putInt("GodlySmiteChargeTicks", 12);
        assertEquals(1.0F, GodlySmiteAnimationState.getChargeProgress(player, 0.5F));
    }

    private static List<String> hud() {
        // A new GuiGraphics is made per call, so drawnStrings holds only this post's text.
        GuiGraphics graphics = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(graphics));
        return graphics.drawnStrings.stream().map(Component::getString).toList();
    }

    private static void chargingFor(long millis) throws ReflectiveOperationException {
        Field start = ChargeBarRenderer.class.getDeclaredField("chargeStartTime");
        start.setAccessible(true);
        // The field is static, hence the null receiver. The renderer then sees millis as the
        // elapsed time.
        start.setLong(null, System.currentTimeMillis() - millis);
    }

    private static Input moving(LocalPlayer player) {
        Input input = player.input;
        input.forwardImpulse = 1;
        input.up = input.jumping = input.shiftKeyDown = true;
        return input;
    }

    /** The tags a charging skill sets: the prefix's Locked flag (Reisen's is set apart) and the target under its X, Y, Z. */
    private static CompoundTag lock(LocalPlayer player, ManasSkill skill, String prefix, Vec3 target) {
        SkillHelper.learnSkill(player, skill);
        CompoundTag tag = SkillAPI.getSkillsFrom(player).getSkill(skill).orElseThrow().getOrCreateTag();
        tag.putBoolean(prefix + "Locked", true);
        tag.putDouble(prefix + "X", target.x);
        tag.putDouble(prefix + "Y", target.y);
        tag.putDouble(prefix + "Z", target.z);
        return tag;
    }
}
