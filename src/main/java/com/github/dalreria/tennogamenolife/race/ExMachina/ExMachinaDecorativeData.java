/*
 * Holds one player's weapon-animation state: whether the weapon is held, the value before the last
 * change, whether the put-away animation is running, two tick counters and a display flag. It does
 * no timing of its own; ExMachinaDecorativeManager sets the flags and advances the counters once
 * per update. Nothing in it is synchronized.
 */
package com.github.dalreria.tennogamenolife.race.ExMachina;

//EXM装饰系统
public class ExMachinaDecorativeData {
    // 动画状态
    private boolean hasWeapon = false;
    /**
     * Only setHasWeapon changes this, and it holds whatever hasWeapon was just before the latest
     * call.
     */
    private boolean previousHasWeapon = false;//跟踪这个变量的状态
    private boolean isCancelAnimationPlaying = false;//取消武器动画

    // 动画计时器
    private int weaponAnimationTimer = 0;
    private int cancelAnimationTimer = 0;

    // 装饰状态
    private boolean decorativeEnabled = true;

    public ExMachinaDecorativeData() {

    }

    //武器状态相关方法
    public boolean hasWeapon() {
        return hasWeapon;
    }

    /**
     * The current value moves into previousHasWeapon on every call, so two calls with the same
     * value leave previous equal to current and a change is visible only until the next call.
     */
    public void setHasWeapon(boolean hasWeapon) {
        this.previousHasWeapon = this.hasWeapon;
        this.hasWeapon = hasWeapon;
    }

    //获取之前武器状态
    public boolean previousHasWeapon() {
        return previousHasWeapon;
    }

    //取消武器动画
    public boolean isCancelAnimationPlaying() {
        return isCancelAnimationPlaying;
    }

    public void setCancelAnimationPlaying(boolean cancelAnimationPlaying) {
        this.isCancelAnimationPlaying = cancelAnimationPlaying;
    }

    //动画计时器相关
    public int getWeaponAnimationTimer() {
        return weaponAnimationTimer;
    }

    public void setWeaponAnimationTimer(int weaponAnimationTimer) {
        this.weaponAnimationTimer = weaponAnimationTimer;
    }

    public void incrementWeaponAnimationTimer() {
        this.weaponAnimationTimer++;
    }

    public int getCancelAnimationTimer() {
        return cancelAnimationTimer;
    }

    public void setCancelAnimationTimer(int cancelAnimationTimer) {
        this.cancelAnimationTimer = cancelAnimationTimer;
    }

    public void incrementCancelAnimationTimer() {
        this.cancelAnimationTimer++;
    }

    //装饰状态
    public boolean isDecorativeEnabled() {
        return decorativeEnabled;
    }

    public void setDecorativeEnabled(boolean decorativeEnabled) {
        this.decorativeEnabled = decorativeEnabled;
    }

    /**
     * 重置所有动画状态
     */
    public void resetAnimations() {
        // Clears the cancel flag and both timers but keeps hasWeapon, previousHasWeapon and
        // decorativeEnabled.
        isCancelAnimationPlaying = false;
        weaponAnimationTimer = 0;
        cancelAnimationTimer = 0;
    }

    /**
     * Returns every field to its constructor default, with the timers and cancel flag cleared
     * through resetAnimations.
     */
    public void reset() {
        hasWeapon = false;
        previousHasWeapon = false;
        resetAnimations();
        decorativeEnabled = true;
    }

    /**
     * The cancel animation is checked before hasWeapon, the same order the manager uses. For
     * example, holding the weapon with a timer of 5 gives "WEAPON (Timer: 5)".
     */
    public String getAnimationStateDescription() {
        if (isCancelAnimationPlaying) {
            return "CANCEL_WEAPON (Timer: " + cancelAnimationTimer + ")";
        } else if (hasWeapon) {
            return "WEAPON (Timer: " + weaponAnimationTimer + ")";
        } else {
            return "IDLE";
        }
    }

    @Override
    public String toString() {
        return String.format(
                "ExMachinaDecorativeData{hasWeapon=%s, previousHasWeapon=%s, " +
                        "isCancelAnimationPlaying=%s, weaponAnimationTimer=%d, " +
                        "cancelAnimationTimer=%d, decorativeEnabled=%s}",
                hasWeapon, previousHasWeapon, isCancelAnimationPlaying,
                weaponAnimationTimer, cancelAnimationTimer, decorativeEnabled
        );
    }
}
