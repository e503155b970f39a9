/*
 * A player-only active skill that roots one living target ahead of the caster. Each press plays a
 * sound and then passes the inherited energy check. It looks for a target up to 15 blocks away,
 * first with a precise ray test against slightly enlarged hitboxes, then with a wider search for
 * the entity closest to the line of sight. A hit applies Slowness and Mining Fatigue at amplifier
 * 255 for 10 seconds, sets a 5-second cooldown and adds mastery. The skill cannot be toggled and
 * does not tick, so the hold, release, tick and toggle hooks do nothing.
 */
package com.github.dalreria.tennogamenolife.ability.skill.extra;

import com.github.dalreria.tennogamenolife.Tenreincarnation;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BarrierSkill extends Skill {

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath(Tenreincarnation.MODID, "textures/skill/extra/umweg.png");
    }

    /**
     * Returned for every entity and mode, so each cast is priced the same.
     */
    private final double skillCastCost = 100;
    private final double learnCost = 2.0;
    /**
     * Shared by both target searches as the maximum reach from the player's eyes.
     */
    private final double skillRange = 15.0; // 施法范围

    public BarrierSkill() {
        super(SkillType.EXTRA);
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        return skillCastCost;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return learnCost;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        // Non-player entities holding this skill get no effect at all.
        if (entity instanceof Player player) {
            // 播放 evoker.prepare_attack 音效
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.EVOKER_PREPARE_ATTACK, SoundSource.PLAYERS, 1.0F, 1.0F);

            // 检查能量是否足够
            if (isOutOfEnergy(entity, instance, mode, 1.0F)) {
                // The prepare sound has already played, so a press without enough energy is still
                // heard.
                return; // 能量不足以继续
            }

            // 首先尝试基于准星的精确射线检测
            LivingEntity target = findTargetByRaytrace(player, skillRange);

            // 如果准星检测没找到目标，再使用范围检测
            if (target == null) {
                // Used only when the ray misses every enlarged hitbox.
                target = findNearestEntityInLine(player, skillRange);
            }

            // With no target, no cooldown or mastery is applied, so the player can press again at
            // once.
            if (target != null) {

                // 施加缓慢和挖掘疲劳效果，持续10秒（200 ticks）
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 200, 255, false, true, true)); // 缓慢
                // Arguments: 200 ticks equals 10 seconds, at amplifier 255. The effect is not
                // ambient, shows particles and shows its icon.
                target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 200, 255, false, true, true)); // 挖掘疲劳


                // 播放受到影响的音效
                player.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                        SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 1.0F, 0.5F);

                // 设置冷却时间为5秒
                instance.setCoolDown(5, mode);

                // Mastery is earned only when a target is actually hit.
                this.addMasteryPoint(instance, entity);
            }
        }
    }

    /**
     * 通过射线检测找到准星指向的实体
     */
    private LivingEntity findTargetByRaytrace(Player player, double maxDistance) {
        Level level = player.level();
        Vec3 startPos = player.getEyePosition(1.0F);
        Vec3 lookVec = player.getViewVector(1.0F);
        // Example: looking along +Z with a 15 range puts the end point 15 blocks in front of the
        // eyes.
        Vec3 endPos = startPos.add(lookVec.scale(maxDistance));

        // 膨胀搜索区域，提供容错性
        AABB searchBox = player.getBoundingBox()
                .expandTowards(lookVec.scale(maxDistance))
                .inflate(1.0);

        // 获取潜在实体
        List<Entity> entities = level.getEntities(player, searchBox, entity ->
                entity instanceof LivingEntity &&
                        !entity.isSpectator() &&
                        entity.isPickable()
        );

        Entity closestEntity = null;
        // Starting at maxDistance means only hits strictly closer than 15 blocks are accepted.
        double closestDistance = maxDistance;

        // 射线检测，考虑实体大小容错
        for (Entity entity : entities) {
            // 为每个实体膨胀碰撞箱，提供准星"吸附"效果
            AABB expandedBox = entity.getBoundingBox().inflate(0.3);

            // 使用膨胀后的碰撞箱进行射线检测
            Optional<Vec3> intersection = expandedBox.clip(startPos, endPos);

            if (intersection.isPresent()) {
                // The distance is measured to the point where the segment enters the enlarged box,
                // so the nearest entry wins.
                double distance = startPos.distanceTo(intersection.get());
                if (distance < closestDistance) {
                    closestDistance = distance;
                    closestEntity = entity;
                }
            }
        }

        return closestEntity instanceof LivingEntity ? (LivingEntity) closestEntity : null;
    }

    /**
     * 范围检测方法（作为备用方案）
     */
    private LivingEntity findNearestEntityInLine(Player player, double range) {
        Level level = player.level();
        Vec3 startPos = player.getEyePosition(1.0F);
        Vec3 lookVec = player.getViewVector(1.0F);
        // Computes the same end point as the ray test, component by component.
        Vec3 endPos = startPos.add(lookVec.x * range, lookVec.y * range, lookVec.z * range);

        // 创建一个包围玩家视线方向的长条形检测区域
        double halfWidth = 2.0; // 检测宽度
        // A box covering the whole sight segment, padded by 2 blocks. AABB's constructor sorts the
        // corners, so look directions with negative components still give a valid box.
        AABB searchArea = new AABB(
                startPos.x - halfWidth, startPos.y - halfWidth, startPos.z - halfWidth,
                endPos.x + halfWidth, endPos.y + halfWidth, endPos.z + halfWidth
        );

        List<Entity> entities = level.getEntities(player, searchArea, entity ->
                entity instanceof LivingEntity && entity != player
        );

        Entity nearestEntity = null;
        double minLineDistance = Double.MAX_VALUE;

        for (Entity entity : entities) {
            // The range check uses the distance between entity positions, not the distance from
            // the eyes.
            double distance = player.distanceTo(entity);
            if (distance <= range) {
                // 计算实体到玩家眼部的向量
                Vec3 entityPos = entity.position().add(0, entity.getEyeHeight() / 2.0F, 0);
                Vec3 toEntity = entityPos.subtract(startPos);

                // 计算点到直线的距离
                Vec3 projectionPoint = startPos.add(lookVec.scale(lookVec.dot(toEntity) / lookVec.lengthSqr()));
                double lineDistance = projectionPoint.distanceTo(entityPos);

                // 选择偏离视线最小且在合理范围内的实体
                if (lineDistance < minLineDistance && lineDistance < 2.0) {
                    minLineDistance = lineDistance;
                    nearestEntity = entity;
                }
            }
        }

        return nearestEntity instanceof LivingEntity ? (LivingEntity) nearestEntity : null;
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int maxDuration, int mode) {
        return false;
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int maxDuration, int remainingCasts, int mode) {}

    @Override
    public void onTick(ManasSkillInstance manasSkillInstance, LivingEntity livingEntity) {

    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {}

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {}

}
