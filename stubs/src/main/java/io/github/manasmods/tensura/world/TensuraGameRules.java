// Stand-in for Tensura's game rules: the magic explosion size cap and whether skills may break blocks.
package io.github.manasmods.tensura.world;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public final class TensuraGameRules {
    public static final GameRules.Key<GameRules.IntegerValue> MAXIMUM_MAGIC_EXPLOSION =
            GameRules.register("tensuraMaximumMagicExplosion", GameRules.Category.MISC, GameRules.IntegerValue.create(40));
    public static final GameRules.Key<GameRules.BooleanValue> SKILL_GRIEFING =
            GameRules.register("tensuraSkillGriefing", GameRules.Category.MISC, GameRules.BooleanValue.create(true));

    private TensuraGameRules() {
    }

    public static boolean canSkillGrief(Level level) {
        return level.getGameRules().getBoolean(SKILL_GRIEFING);
    }
}
