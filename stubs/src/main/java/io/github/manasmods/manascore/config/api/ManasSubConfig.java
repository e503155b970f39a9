// Stand-in for ManasCore's ManasSubConfig.
package io.github.manasmods.manascore.config.api;

public class ManasSubConfig {
}
