// Stand-in for Tensura's attributes the mod modifies.
package io.github.manasmods.tensura.registry.attribute;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class TensuraAttributes {
    public static final Holder<Attribute> MULTILAYER_BARRIER = register("multilayer_barrier");
    public static final Holder<Attribute> CHANT_SPEED = register("chant_speed");
    public static final Holder<Attribute> MAGIC_COST_MULTIPLIER = register("magic_cost_multiplier");

    private TensuraAttributes() {
    }

    private static Holder<Attribute> register(String name) {
        return Attributes.register(ResourceLocation.fromNamespaceAndPath("tensura", name), 0.0);
    }
}
