// Stand-in for ManasCore's Changeable.
package io.github.manasmods.manascore.network.api.util;

public class Changeable {
}
