/*
 * Manas config saved under the file name tennogamenolife/general, holding one General section with
 * the refresh flag that TNOConfigInjector reads and then clears after merging races.
 */
package com.github.dalreria.tennogamenolife.config;

import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

public class TenreincarnationGeneralConfig extends ManasConfig {
    public TenreincarnationGeneralConfig.General General = new TenreincarnationGeneralConfig.General();

    public String getFileName() {
        return "tennogamenolife/general";
    }

    public static class General extends ManasSubConfig {
        /**
         * Defaults to true, so a newly created file makes the first launch run the merge.
         */
        @Comment({"Should the Tensura configurations add TenNoGameNoLife's skills and races on next launch?"})
        public boolean refresh = true;

        public General() {
        }
    }
}
