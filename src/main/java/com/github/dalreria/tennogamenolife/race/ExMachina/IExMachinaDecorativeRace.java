/*
 * Default methods let a race route its player's decorative state through
 * ExMachinaDecorativeManager, but most act only on the client. On the server they return fixed
 * values (IDLE, 0, false, or a new blank data object) or do nothing. onPlayerTick is the only
 * method that advances the state, so the readers show what the last client tick computed.
 * isHoldingExMachinasWeapon and getDecorativeDescription do not check the side.
 */
package com.github.dalreria.tennogamenolife.race.ExMachina;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

//ExMachina机铠系统
public interface IExMachinaDecorativeRace {
    /**
     * 在客户端每tick更新装饰状态
     * @param player 玩家实体
     */
    default void onPlayerTick(Player player) {
        // On the server the state is never advanced.
        if (player.level().isClientSide) {
            ExMachinaDecorativeManager.updateDecorativeState(player);
        }
    }

    /**
     * 获取装饰性机铠的当前动画状态
     * @param player 玩家实体
     * @return 当前动画状态
     */
    default ExMachinaDecorativeManager.ArmorAnimationState getArmorAnimationState(Player player) {
        if (player.level().isClientSide) {
            return ExMachinaDecorativeManager.getArmorAnimationState(player);
        }
        // On the server every player reads as idle.
        return ExMachinaDecorativeManager.ArmorAnimationState.IDLE;
    }

    /**
     * 获取装饰性机铠动画计时器
     * @param player 玩家实体
     * @return 动画计时器值
     */
    default int getAnimationTimer(Player player) {
        if (player.level().isClientSide) {
            return ExMachinaDecorativeManager.getAnimationTimer(player);
        }
        // On the server the timer always reads 0.
        return 0;
    }

    /**
     * 检查是否应该显示机铠装饰
     * @param player 玩家实体
     * @return 是否显示装饰
     */
    default boolean shouldShowDecorative(Player player) {
        if (player.level().isClientSide) {
            return ExMachinaDecorativeManager.shouldShowDecorative(player);
        }
        // On the server decorations are never shown.
        return false;
    }

    /**
     * 检查玩家是否手持ExMachina的武器
     * @param player 玩家实体
     * @return 是否手持武器
     */
    default boolean isHoldingExMachinasWeapon(Player player) {
        // This works on both sides because it only inspects the player's hands.
        return ExMachinaDecorativeManager.isHoldingExMachinasWeapon(player);
    }

    /**
     * 获取装饰性机铠数据
     * @param player 玩家实体
     * @return 装饰数据
     */
    default ExMachinaDecorativeData getDecorativeData(Player player) {
        if (player.level().isClientSide) {
            return ExMachinaDecorativeManager.getDecorativeData(player);
        }
        // On the server each call returns a new object, so nothing written to it is kept.
        return new ExMachinaDecorativeData();
    }

    //实现NBT数据存储和读取的默认方法
    default void saveDecorativeData(Player player, CompoundTag nbt) {
        // Saving writes nothing to the compound on the server side.
        if (player.level().isClientSide) {
            ExMachinaDecorativeManager.saveDecorativeData(player, nbt);
        }
    }

    /**
     * 从NBT读取装饰性机铠数据
     * @param player 玩家实体
     * @param nbt 包含数据的NBT标签
     */
    default void loadDecorativeData(Player player, CompoundTag nbt) {
        // Loading on the server side ignores the compound entirely.
        if (player.level().isClientSide) {
            ExMachinaDecorativeManager.loadDecorativeData(player, nbt);
        }
    }

    /**
     * 获取装饰性机铠的描述信息
     * @return 描述字符串
     */
    default String getDecorativeDescription() {
        return "ExMachina种族 - 具备机铠装饰显示功能";
    }

    /**
     * 获取装饰系统的状态信息
     * @param player 玩家实体
     * @return 状态描述字符串
     */
    default String getDecorativeStatusInfo(Player player) {
        // On the client, the weapon column checks the hands at call time, while the animation text
        // shows the state from the last update, so the two can briefly disagree.
        if (!player.level().isClientSide) {
            return "装饰状态: 服务器端（不可用）";
        }

        ExMachinaDecorativeData data = getDecorativeData(player);
        return String.format("装饰状态: %s | 动画: %s | 武器: %s",
                shouldShowDecorative(player) ? "启用" : "禁用",
                data.getAnimationStateDescription(),
                isHoldingExMachinasWeapon(player) ? "持有" : "未持有");
    }


}
