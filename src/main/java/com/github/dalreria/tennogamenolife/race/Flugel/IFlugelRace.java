/*
 * Declares an empty interface that Flugel race classes, such as HigherFlugelRace, implement so
 * they can be recognized by type.
 */
package com.github.dalreria.tennogamenolife.race.Flugel;

public interface IFlugelRace {
}
