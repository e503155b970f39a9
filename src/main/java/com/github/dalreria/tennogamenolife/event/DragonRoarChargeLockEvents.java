/*
 * Releases charge locks that the server-side player tick finds stale, for three skills that share
 * one pattern of tag keys. Each tick, the skill instance's tag is checked. If its lock flag is
 * still set while the skill is not reported as ticking in its mode, any DragonRoarCircle stored
 * under the tag's entity ID is set to a short remaining life. The lock, charge and position keys
 * are then zeroed and the instance is marked dirty.
 */
package com.github.dalreria.tennogamenolife.event;

import com.github.dalreria.tennogamenolife.entity.DragonRoarCircle;
import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.TickingSkill;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "tennogamenolife")
public final class DragonRoarChargeLockEvents {
    private DragonRoarChargeLockEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Skill tags are only changed on the server, so client ticks return here.
        if (player.level().isClientSide()) return;

        // Each call passes the skill, the mode to test it in, and six keys in a fixed order: lock
        // flag, charge counter, effect entity ID, then X, Y and Z. Far Cry and Godly Smite are
        // tested in mode 0 and Reisen in mode 1.
        clearStaleLock(player, TenreincarnationSkill.FAR_CRY.get(), 0,
                "FarCryLocked", "FarCryChargeTicks", "FarCryCircleID", "FarCryX", "FarCryY", "FarCryZ");
        clearStaleLock(player, TenreincarnationSkill.GODLY_SMITE.get(), 0,
                "GodlySmiteLocked", "GodlySmiteChargeTicks", "GodlySmiteVfxId", "GodlySmiteX", "GodlySmiteY", "GodlySmiteZ");
        clearStaleLock(player, TenreincarnationSkill.REISEN.get(), 1,
                "DragonRoarLocked", "chargeTime", "DragonRoarCircleID", "dragonRoarX", "dragonRoarY", "dragonRoarZ");
    }

    /**
     * A player who lacks the skill, or whose instance has no tag, is skipped.
     */
    private static void clearStaleLock(Player player, ManasSkill skill, int mode, String lockedKey, String chargeKey,
            String circleIdKey, String xKey, String yKey, String zKey) {
        ManasSkillInstance instance = SkillAPI.getSkillsFrom(player).getSkill(skill).orElse(null);
        if (instance == null) return;

        CompoundTag tag = instance.getTag();
        if (tag == null || !tag.getBoolean(lockedKey) || TickingSkill.isTickingSkill(player, skill, mode)) {
            return;
        }

        // Only an entity of type DragonRoarCircle is shortened. If the ID resolves to nothing or
        // to another kind of entity, that step is skipped but the tag is still reset.
        Entity circleEntity = player.level().getEntity(tag.getInt(circleIdKey));
        if (circleEntity instanceof DragonRoarCircle circle) {
            circle.setLife(10); // Shrink quickly.
        }

        // With the lock flag now false, later ticks return at the early check until the skill sets
        // the flag again.
        tag.putBoolean(lockedKey, false);
        tag.putInt(chargeKey, 0);
        tag.putInt(circleIdKey, 0);
        tag.putDouble(xKey, 0);
        tag.putDouble(yKey, 0);
        tag.putDouble(zKey, 0);
        instance.markDirty();
    }
}
