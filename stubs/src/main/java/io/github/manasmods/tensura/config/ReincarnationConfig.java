// Stand-in for Tensura's ReincarnationConfig.
package io.github.manasmods.tensura.config;

public class ReincarnationConfig {
}
