package com.github.dalreria.tennogamenolife.event;

/**
 * Declares no members, so this class contributes no event handlers.
 */
public class DamageTestEvents {
}
