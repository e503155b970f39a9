// Stand-in for ManasCore's ManasSubConfig: a section of a ManasConfig.
package io.github.manasmods.manascore.config.api;

public class ManasSubConfig {
}
