/*
 * Declares the mod's common NeoForge config and static helpers that read it. A static initializer
 * builds the spec by running the CommonConfig constructor, which defines every entry, and keeps
 * both the spec and the resulting value holder. The helpers decide per-skill availability and
 * destructive status by a skill's namespace and path, and read the safety and starting-equipment
 * switches from the loaded values. The event listener only logs when this spec's config loads or
 * reloads.
 */
package com.github.dalreria.tennogamenolife.config;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@EventBusSubscriber(modid = "tennogamenolife", bus = EventBusSubscriber.Bus.MOD)
public class TenreincarnationConfig {
    private static final Logger LOGGER = LogManager.getLogger(TenreincarnationConfig.class);

    public static final ModConfigSpec.Builder COMMON_BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec COMMON_SPEC;
    public static final CommonConfig COMMON;

    static {
        // configure calls the CommonConfig constructor with a fresh builder and builds the spec
        // afterwards, so every field of COMMON is defined by the time COMMON_SPEC exists.
        Pair<CommonConfig, ModConfigSpec> commonPair = new ModConfigSpec.Builder().configure(CommonConfig::new);
        COMMON_SPEC = commonPair.getRight();
        COMMON = commonPair.getLeft();
    }

    /**
     * 判定某个技能是否在配置文件中被启用。
     * 仅对本mod的技能检查配置，其它mod一律放行。
     */
    public static boolean isSkillEnabled(ResourceLocation skillId) {
        if (skillId == null || !"tennogamenolife".equals(skillId.getNamespace())) {
            return true;
        }
        // Matching is on the path alone, so tennogamenolife:godly_smite reads the godly_smite
        // switch, and any path of this namespace not listed falls to default and counts as
        // enabled; a new switch needs a case here as well as an entry in CommonConfig.
        return switch (skillId.getPath()) {
            case "barrier" -> COMMON.barrierEnabled.get();
            case "black_arrow" -> COMMON.blackArrowEnabled.get();
            case "magic_beads" -> COMMON.magicBeadsEnabled.get();
            case "tengeki" -> COMMON.tengekiEnabled.get();
            case "godly_smite" -> COMMON.godlySmiteEnabled.get();
            case "reisen" -> COMMON.reisenEnabled.get();
            case "far_cry" -> COMMON.farCryEnabled.get();
            default -> true;
        };
    }

    /**
     * 判断某个技能是否为“破坏性大招”，用于与服务器安全规则联动。
     */
    public static boolean isDestructiveSkill(ResourceLocation skillId) {
        // Null or a foreign namespace is never destructive; within this namespace exactly the four
        // listed paths are, regardless of whether each is enabled or the global disable switch is
        // on.
        if (skillId == null || !"tennogamenolife".equals(skillId.getNamespace())) {
            return false;
        }
        return switch (skillId.getPath()) {
            case "tengeki", "godly_smite", "reisen", "far_cry" -> true;
            default -> false;
        };
    }

    /**
     * 是否禁用所有破坏性大招（Tengeki / Godly Smite / Reisen / Far Cry）。
     */
    public static boolean isDestructiveSkillsDisabled() {
        return COMMON.destructiveSkillsDisabled.get();
    }

    /**
     * 当破坏性大招被允许使用时，是否仍禁止对地形造成方块破坏。
     */
    public static boolean shouldPreventTerrainDamage() {
        // Returns this switch only; whether destructive skills are disabled outright is a separate
        // read through isDestructiveSkillsDisabled.
        return COMMON.preventTerrainDamage.get();
    }

    /**
     * Whether Ex Machina players receive their Ex Machina Cannon when first becoming the race.
     */
    public static boolean shouldGiveExMachinaWeaponOnStart() {
        return COMMON.giveExMachinaWeaponOnStart.get();
    }

    /**
     * Whether Flugel players receive their Flugel Sickle when first becoming the race.
     */
    public static boolean shouldGiveFlugelSickleOnStart() {
        return COMMON.giveFlugelSickleOnStart.get();
    }

    public static class CommonConfig {
        // 技能精通配置
        public final ModConfigSpec.BooleanValue enableSkillSpecialization;
        public final ModConfigSpec.DoubleValue skillExperienceMultiplier;
        public final ModConfigSpec.IntValue maxSkillLevel;

        // 种族技能可用性开关
        // 默认均为 true（启用），可改为 false 禁用
        public final ModConfigSpec.BooleanValue barrierEnabled;
        public final ModConfigSpec.BooleanValue blackArrowEnabled;
        public final ModConfigSpec.BooleanValue magicBeadsEnabled;
        public final ModConfigSpec.BooleanValue tengekiEnabled;
        public final ModConfigSpec.BooleanValue godlySmiteEnabled;
        public final ModConfigSpec.BooleanValue reisenEnabled;
        public final ModConfigSpec.BooleanValue farCryEnabled;

        // 服务器安全：破坏性大招相关开关
        public final ModConfigSpec.BooleanValue destructiveSkillsDisabled;
        public final ModConfigSpec.BooleanValue preventTerrainDamage;

        // Starting equipment switches
        public final ModConfigSpec.BooleanValue giveExMachinaWeaponOnStart;
        public final ModConfigSpec.BooleanValue giveFlugelSickleOnStart;

        public CommonConfig(ModConfigSpec.Builder builder) {
            // Each push opens a nested section and each pop closes the innermost one, so pushes
            // and pops must balance; the file ends up with skills, skills.availability,
            // startingEquipment and safety sections.
            builder.comment("Skill Configuration").push("skills");

            enableSkillSpecialization = builder
                    .comment("Enable skill specialization feature")
                    .define("enableSkillSpecialization", true);

            // Ranged entries: the multiplier accepts 0.1 to 10.0 (default 1.0) and the level 1 to
            // 1000 (default 100); the spec treats values outside these bounds as invalid.
            skillExperienceMultiplier = builder
                    .comment("Multiplier for skill experience gain")
                    .defineInRange("skillExperienceMultiplier", 1.0, 0.1, 10.0);

            maxSkillLevel = builder
                    .comment("Maximum level for skills")
                    .defineInRange("maxSkillLevel", 100, 1, 1000);

            // Per-skill availability switches
            builder
                    .comment("Enable or disable individual mod skills. Disabled skills cannot be obtained.")
                    .push("availability");

            // These keys are the same strings as the skill paths matched in isSkillEnabled, each
            // defaulting to true.
            barrierEnabled = builder
                    .comment("Enable the Barrier skill")
                    .define("barrier", true);

            blackArrowEnabled = builder
                    .comment("Enable the Black Arrow skill")
                    .define("black_arrow", true);

            magicBeadsEnabled = builder
                    .comment("Enable the Magic Beads skill")
                    .define("magic_beads", true);

            tengekiEnabled = builder
                    .comment("Enable the Tengeki skill")
                    .define("tengeki", true);

            godlySmiteEnabled = builder
                    .comment("Enable the Godly Smite skill")
                    .define("godly_smite", true);

            reisenEnabled = builder
                    .comment("Enable the Reisen skill")
                    .define("reisen", true);

            farCryEnabled = builder
                    .comment("Enable the Far Cry skill")
                    .define("far_cry", true);

            builder.pop(); // availability
            builder.pop(); // skills

            builder.comment("Starting equipment granted when a player first becomes one of the mod races.")
                    .push("startingEquipment");

            // The file keys giveExMachinaWeapon and giveFlugelSickle differ from the field names;
            // renaming a key would leave values already saved under the old key unread.
            giveExMachinaWeaponOnStart = builder
                    .comment("Whether Ex Machina players receive an Ex Machina Cannon when starting as the race.",
                            "是否让机铠种玩家在开局时自动获得机铠炮。")
                    .define("giveExMachinaWeapon", true);

            giveFlugelSickleOnStart = builder
                    .comment("Whether Flugel players receive a Flugel Sickle when starting as the race.",
                            "是否让天翼种玩家在开局时自动获得天翼之镰。")
                    .define("giveFlugelSickle", true);

            builder.pop();

            builder.comment("Server Safety Rules for destructive ultimate skills (Tengeki / Godly Smite / Reisen / Far Cry).")
                    .push("safety");

            // Both safety switches default to false, so destructive skills are allowed and may
            // change terrain until a server sets them.
            destructiveSkillsDisabled = builder
                    .comment("If true, all destructive ultimate skills (Tengeki, Godly Smite, Reisen, Far Cry) are completely disabled.",
                            "Activations will be blocked and a chat message will inform the player.",
                            "Default: false (skills enabled).")
                    .define("destructiveSkillsDisabled", false);

            preventTerrainDamage = builder
                    .comment("Safety fallback: if true, destructive ultimate skills will NOT damage blocks or modify terrain,",
                            "even when the skills themselves are allowed to be cast (entity damage / VFX still apply).",
                            "Recommended for hardcore PvP / survival servers that don't want griefing. Default: false (skills behave as designed).")
                    .define("preventTerrainDamage", false);

            builder.pop();
        }
    }

    // 配置事件监听
    @SubscribeEvent
    public static void onModConfigEvent(final ModConfigEvent configEvent) {
        // ModConfigEvent covers both loading and reloading; the identity check ignores events for
        // every other spec, including other mods' configs.
        if (configEvent.getConfig().getSpec() == TenreincarnationConfig.COMMON_SPEC) {
            LOGGER.info("Loading TenNoGameNoLife config...");
        }
    }
}
