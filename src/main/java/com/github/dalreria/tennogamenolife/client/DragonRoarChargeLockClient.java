/*
 * Locks the local player in place while Far Cry, Godly Smite or Reisen has a locked target stored
 * in its skill tag. Each handler calls getLockedTarget, which checks the three skills in that
 * order and returns the first locked target. Movement input is zeroed when input updates,
 * horizontal motion is stopped every tick, and for Far Cry and Reisen the view is turned to the
 * target every tick and before every frame.
 */
package com.github.dalreria.tennogamenolife.client;

import com.github.dalreria.tennogamenolife.ability.skill.ultimate.DragonRoarChargeLock;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "tennogamenolife", value = Dist.CLIENT)
public final class DragonRoarChargeLockClient {

    private DragonRoarChargeLockClient() {
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!(event.getEntity() instanceof LocalPlayer player) || player != minecraft.player) {
            return;
        }

        LockedTarget locked = getLockedTarget(player);
        if (locked == null) {
            return;
        }

        // Clears both the analog impulses and the key flags, so this tick's input produces no
        // walking, jumping or sneaking. Sprinting is also turned off.
        Input input = event.getInput();
        input.leftImpulse = 0F;
        input.forwardImpulse = 0F;
        input.up = false;
        input.down = false;
        input.left = false;
        input.right = false;
        input.jumping = false;
        input.shiftKeyDown = false;
        player.setSprinting(false);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!(event.getEntity() instanceof LocalPlayer player) || player != minecraft.player) {
            return;
        }

        LockedTarget locked = getLockedTarget(player);
        if (locked == null) {
            return;
        }

        // Horizontal movement is stopped for every lock, including Godly Smite, where the player
        // stays in place but can still look around.
        DragonRoarChargeLock.stopHorizontalMovement(player);
        if (locked.lockAim()) {
            DragonRoarChargeLock.applyAim(player, locked.target());
        }
    }

    /**
     * Runs once per rendered frame rather than per tick, so the aim is reapplied at frame rate
     * between ticks.
     */
    @SubscribeEvent
    public static void beforeRenderFrame(RenderFrameEvent.Pre event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }

        LockedTarget locked = getLockedTarget(player);
        if (locked != null && locked.lockAim()) {
            DragonRoarChargeLock.applyAim(player, locked.target());
        }
    }

    /**
     * Returns null for a dead player, so a dead player is never locked. The order sets priority:
     * if Far Cry and Godly Smite are both locked, Far Cry wins and the aim is locked.
     */
    private static LockedTarget getLockedTarget(LocalPlayer player) {
        if (!player.isAlive()) {
            return null;
        }

        ManasSkillInstance farCry = SkillAPI.getSkillsFrom(player)
                .getSkill(TenreincarnationSkill.FAR_CRY.get())
                .orElse(null);
        Vec3 farCryTarget = readTarget(farCry, "FarCryLocked", "FarCryX", "FarCryY", "FarCryZ");
        if (farCryTarget != null) {
            return new LockedTarget(farCryTarget, true);
        }

        ManasSkillInstance godlySmite = SkillAPI.getSkillsFrom(player)
                .getSkill(TenreincarnationSkill.GODLY_SMITE.get())
                .orElse(null);
        Vec3 godlySmiteTarget = readTarget(godlySmite, "GodlySmiteLocked", "GodlySmiteX", "GodlySmiteY", "GodlySmiteZ");
        if (godlySmiteTarget != null) {
            return new LockedTarget(godlySmiteTarget, false);
        }

        ManasSkillInstance reisen = SkillAPI.getSkillsFrom(player)
                .getSkill(TenreincarnationSkill.REISEN.get())
                .orElse(null);
        Vec3 reisenTarget = readTarget(reisen, "DragonRoarLocked", "dragonRoarX", "dragonRoarY", "dragonRoarZ");
        // Reisen stores its lock under the DragonRoar keys rather than keys named after itself.
        return reisenTarget == null ? null : new LockedTarget(reisenTarget, true);
    }

    private static Vec3 readTarget(ManasSkillInstance instance, String lockedKey, String xKey, String yKey, String zKey) {
        if (instance == null) {
            return null;
        }

        CompoundTag tag = instance.getTag();
        // A tag without the locked key reads as false, so no lock is reported. A missing
        // coordinate key reads as 0.
        if (tag == null || !tag.getBoolean(lockedKey)) {
            return null;
        }

        return new Vec3(tag.getDouble(xKey), tag.getDouble(yKey), tag.getDouble(zKey));
    }

    /**
     * lockAim is false only for Godly Smite.
     */
    private record LockedTarget(Vec3 target, boolean lockAim) {
    }
}
