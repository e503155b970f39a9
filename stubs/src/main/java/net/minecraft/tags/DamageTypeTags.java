// Stand-in for Minecraft's DamageTypeTags: the damage type tags the mod reads, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypeTags {
    public static final TagKey<net.minecraft.world.damagesource.DamageType> BYPASSES_INVULNERABILITY = TagKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.withDefaultNamespace("bypasses_invulnerability")).add(ResourceLocation.withDefaultNamespace("out_of_world"),
            ResourceLocation.withDefaultNamespace("generic_kill"));

    private DamageTypeTags() {
    }
}
