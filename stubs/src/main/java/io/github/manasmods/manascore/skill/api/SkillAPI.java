// Stand-in for ManasCore's SkillAPI: the skill registry and each living entity's skill storage.
package io.github.manasmods.manascore.skill.api;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import java.util.Map;
import java.util.WeakHashMap;

public final class SkillAPI {
    private static final ResourceKey<Registry<ManasSkill>> KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("manascore", "skills"));
    /**
     * Kept only in memory here and keyed weakly by entity, whereas ManasCore saves and syncs each
     * entity's skills.
     */
    private static final Map<LivingEntity, Skills> STORAGES = new WeakHashMap<>();

    private SkillAPI() {
    }

    public static ResourceKey<Registry<ManasSkill>> getSkillRegistryKey() {
        return KEY;
    }

    public static Registry<ManasSkill> getSkillRegistry() {
        return BuiltInRegistries.registry(KEY);
    }

    public static Skills getSkillsFrom(LivingEntity entity) {
        return STORAGES.computeIfAbsent(entity, Skills::new);
    }
}
