/*
 * Keeps per-player decorative animation state in a static HashMap keyed by UUID and creates each
 * entry on first lookup. Each call to updateDecorativeState compares whether the special weapon is
 * in either hand against the previous call. Drawing the weapon restarts the weapon timer, and
 * putting it away starts a cancel animation that ends after 12 updates. The readers turn the flags
 * into an ArmorAnimationState and a timer value. State can be written to and read back from an NBT
 * compound, and entries stay in the map until cleanupPlayerData removes them.
 */
package com.github.dalreria.tennogamenolife.race.ExMachina;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

//EXm装饰系统管理器
public class ExMachinaDecorativeManager {
    // 存储所有玩家的装饰数据
    private static final Map<UUID, ExMachinaDecorativeData> playerDecorativeData = new HashMap<>();

    /**
     * 获取指定玩家的装饰数据
     * @param player 玩家实体
     * @return 玩家的装饰数据
     */
    public static ExMachinaDecorativeData getDecorativeData(Player player) {
        UUID playerId = player.getUUID();
        // Any lookup creates an entry, including the getters and saveDecorativeData.
        return playerDecorativeData.computeIfAbsent(playerId, k -> new ExMachinaDecorativeData());
    }

    /**
     * 获取装备动画状态
     * @param player 玩家实体
     * @return 动画状态
     */
    public static ArmorAnimationState getArmorAnimationState(Player player) {
        ExMachinaDecorativeData data = getDecorativeData(player);

        // Cancel is checked before hasWeapon, so it wins if both flags are set, which
        // loadDecorativeData can produce.
        if (data.isCancelAnimationPlaying()) {
            return ArmorAnimationState.CANCEL_WEAPON;
        } else if (data.hasWeapon()) {
            return ArmorAnimationState.WEAPON;
        } else {
            return ArmorAnimationState.IDLE;
        }
    }

    /**
     * 获取动画计时器
     * @param player 玩家实体
     * @return 动画计时器值
     */
    public static int getAnimationTimer(Player player) {
        ExMachinaDecorativeData data = getDecorativeData(player);

        if (data.isCancelAnimationPlaying()) {
            return data.getCancelAnimationTimer();
        } else if (data.hasWeapon()) {
            return data.getWeaponAnimationTimer();
        } else {
            // When idle, the timer follows the player's age instead of restarting, so the idle
            // animation runs continuously.
            return player.tickCount;  // 使用玩家的tickCount作为默认动画
        }
    }

    /**
     * 更新装饰数据状态
     * @param player 玩家实体
     */
    public static void updateDecorativeState(Player player) {
        ExMachinaDecorativeData data = getDecorativeData(player);
        // The held state is read before setHasWeapon overwrites it, so the comparison is against
        // the previous update.
        boolean previousHasWeapon = data.hasWeapon();
        boolean currentHasWeapon = isHoldingExMachinasWeapon(player);

        // 更新武器状态
        data.setHasWeapon(currentHasWeapon);

        // 检测状态变化并重置计时器
        if (currentHasWeapon && !previousHasWeapon) {
            // 刚拿出武器，重置武器动画计时器，停止取消动画
            data.setWeaponAnimationTimer(0);
            // Drawing the weapon also cuts short a cancel animation still in progress.
            data.setCancelAnimationPlaying(false);
        } else if (!currentHasWeapon && previousHasWeapon) {
            // 刚收起武器，重置取消动画计时器，开始取消动画
            data.setCancelAnimationTimer(0);
            // This flag only starts on the update where the weapon leaves both hands.
            data.setCancelAnimationPlaying(true);
        }

        // 更新动画计时器
        if (data.hasWeapon()) {
            // The increment runs after the reset above, so the first update with the weapon
            // already reports 1, not 0.
            data.incrementWeaponAnimationTimer();
        }

        // On the put-away update the timer goes from 0 to 1, then rises by one per update. Readers
        // see 1 through 11; on the update that reaches 12, the flag and timer are cleared in the
        // same call.
        if (data.isCancelAnimationPlaying()) {
            data.incrementCancelAnimationTimer();

            // 取消武器动画播放完成后停止
            if (data.getCancelAnimationTimer() >= 12) {
                data.setCancelAnimationPlaying(false);
                data.setCancelAnimationTimer(0);
            }
        }
    }

    /**
     * 检查玩家是否手持ExMachina的武器
     * @param player 玩家实体
     * @return 是否手持ExMachina的武器
     */
    public static boolean isHoldingExMachinasWeapon(Player player) {
        ItemStack mainHand = player.getMainHandItem();
        ItemStack offHand = player.getOffhandItem();

        // A weapon in either hand counts as held.
        return mainHand.is(Tenreincarnationitems.EX_MACHINAS_WEAPON.get()) ||
                offHand.is(Tenreincarnationitems.EX_MACHINAS_WEAPON.get());
    }

    /**
     * 检查装饰系统是否启用（占位实现，始终返回true）
     * @param player 玩家实体
     * @return 始终返回true
     */
    public static boolean shouldShowDecorative(Player player) {
        // Ignores both the player and the decorativeEnabled flag.
        return true; // 占位实现，始终显示
    }

    /**
     * 保存装饰数据到玩家NBT
     * @param player 玩家实体
     * @param nbt 要保存到的NBT标签
     */
    public static void saveDecorativeData(Player player, CompoundTag nbt) {
        ExMachinaDecorativeData data = getDecorativeData(player);

        // Only four values are written; previousHasWeapon and decorativeEnabled are not stored.
        CompoundTag decorativeTag = new CompoundTag();
        decorativeTag.putBoolean("HasWeapon", data.hasWeapon());
        decorativeTag.putBoolean("IsCancelAnimationPlaying", data.isCancelAnimationPlaying());
        decorativeTag.putInt("WeaponAnimationTimer", data.getWeaponAnimationTimer());
        decorativeTag.putInt("CancelAnimationTimer", data.getCancelAnimationTimer());

        // Any existing tag under this key in the given compound is replaced.
        nbt.put("ExMachinaDecorative", decorativeTag);
    }

    /**
     * 从玩家NBT加载装饰数据
     * @param player 玩家实体
     * @param nbt 包含装饰数据的NBT标签
     */
    public static void loadDecorativeData(Player player, CompoundTag nbt) {
        // Without the key, nothing is read and no map entry is created.
        if (nbt.contains("ExMachinaDecorative")) {
            CompoundTag decorativeTag = nbt.getCompound("ExMachinaDecorative");
            ExMachinaDecorativeData data = getDecorativeData(player);

            // setHasWeapon also shifts the old in-memory value into previousHasWeapon. A missing
            // inner key reads as false or 0.
            data.setHasWeapon(decorativeTag.getBoolean("HasWeapon"));
            data.setCancelAnimationPlaying(decorativeTag.getBoolean("IsCancelAnimationPlaying"));
            data.setWeaponAnimationTimer(decorativeTag.getInt("WeaponAnimationTimer"));
            data.setCancelAnimationTimer(decorativeTag.getInt("CancelAnimationTimer"));
        }
    }

    /**
     * 清理指定玩家的装饰数据
     * @param playerId 玩家UUID
     */
    public static void cleanupPlayerData(UUID playerId) {
        // The next lookup for this UUID creates fresh default data.
        playerDecorativeData.remove(playerId);
    }

    /**
     * 获取所有装饰性机铠种族列表
     * @return 装饰性种族名称数组
     */
    public static String[] getDecorativeRaceList() {
        // Each call builds a new array.
        return new String[]{
                "MachineRace - 基础机铠种",
                "BefehlerRace - 指挥机铠种",
                "KampfRace - 战斗机铠种",
                "ZeichenRace - 标记机铠种",
                "PrueferRace - 检验机铠种",
                "SeherRace - 观察机铠种",
                "EinzeigRace - 单体机铠种",
                "EmirEinsRace - 统领机铠种",
                "HorouRace - 破坏机铠种",
                "HubieDoraRace - 休比朵拉机铠种",
                "PuraiyaRace - 普莱雅机铠种"
        };
    }

    /**
     * 装备动画状态枚举
     */
    public enum ArmorAnimationState {
        IDLE,           // 空闲状态
        WEAPON,         // 武器状态
        CANCEL_WEAPON   // 取消武器状态
    }

    /**
     * 获取装饰系统的描述信息
     * @return 描述字符串
     */
    public static String getDecorativeDescription() {
        return "ExMachina种族装饰系统功能：\n" +
                "\n1. 机铠装饰显示\n" +
                "   - 所有ExMachina种族玩家都会显示机铠装饰\n" +
                "   - 包括翅膀、光环、机械部件等\n" +
                "\n2. 武器动画系统\n" +
                "   - 拿出机铠种之械时播放武器动画\n" +
                "   - 收起武器时播放取消动画\n" +
                "   - 待机时播放待机动画\n" +
                "\n3. 数据持久化\n" +
                "   - 装饰状态会保存到玩家数据\n" +
                "   - 重新登录后状态保持\n" +
                "\n4. 性能优化\n" +
                "   - 使用缓存系统减少计算\n" +
                "   - 自动清理离线玩家数据\n";
    }

}
