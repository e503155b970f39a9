// Stand-in for Tensura's IExistence: an entity's aura and magicule, current and base (maximum); EP is the base of both.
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

    default double getEP() {
        return getBaseAura() + getBaseMagicule();
    }
}
