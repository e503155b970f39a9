// Stand-in for ManasCore's ManasConfig: a config object saved as one file, named by getFileName().
package io.github.manasmods.manascore.config.api;

public abstract class ManasConfig {
    public abstract String getFileName();
}
