// Stand-in for Tensura's TensuraRace: a race with aura and magicule ranges (rolled when it is set), its race ability and evolution progress.
package io.github.manasmods.tensura.race;

import com.mojang.datafixers.util.Pair;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import net.minecraft.world.entity.LivingEntity;

public abstract class TensuraRace extends ManasRace {
    private final Difficulty difficulty;

    protected TensuraRace(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public abstract Pair<Double, Double> getBaseAuraRange();

    public abstract Pair<Double, Double> getBaseMagiculeRange();

    /** Called when the entity uses its race ability key. */
    public void raceAbility(ManasRaceInstance instance, LivingEntity entity) {
    }

    /** The evolution menu's progress towards the next race, in percent. */
    public double getEvolutionPercentage(ManasRaceInstance instance, LivingEntity entity) {
        return 0;
    }

    /** Rolls aura and magicule in the race's ranges as the new base and current amounts; an evolution never lowers the base. */
    @Override
    public void onRaceSet(ManasRaceInstance instance, LivingEntity entity, boolean evolution) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        double aura = roll(entity, getBaseAuraRange());
        double magicule = roll(entity, getBaseMagiculeRange());
        existence.setBaseAura(evolution ? Math.max(existence.getBaseAura(), aura) : aura);
        existence.setBaseMagicule(evolution ? Math.max(existence.getBaseMagicule(), magicule) : magicule);
        existence.setAura(existence.getBaseAura());
        existence.setMagicule(existence.getBaseMagicule());
    }

    private static double roll(LivingEntity entity, Pair<Double, Double> range) {
        return range.getFirst() + entity.getRandom().nextDouble() * (range.getSecond() - range.getFirst());
    }

    public enum Difficulty {
        EASY,
        HARD
    }
}
