// Stand-in for Tensura's IExistence: an entity's aura and magicule, current and base (maximum), and its true demon lord or hero status; EP is the base of both.
package io.github.manasmods.tensura.storage.ep;

public interface IExistence {
    double getAura();

    void setAura(double aura);

    double getMagicule();

    void setMagicule(double magicule);

    double getBaseAura();

    void setBaseAura(double aura);

    double getBaseMagicule();

    void setBaseMagicule(double magicule);

    boolean isTrueDemonLord();

    void setTrueDemonLord(boolean trueDemonLord);

    boolean isTrueHero();

    void setTrueHero(boolean trueHero);

    default double getEP() {
        return getBaseAura() + getBaseMagicule();
    }
}
