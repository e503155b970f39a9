// Stand-in for ManasCore's ConfigRegistry.
package io.github.manasmods.manascore.config;

public class ConfigRegistry {
}
