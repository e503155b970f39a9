// Stand-in for Minecraft's GameRules: named boolean and integer rules with their values.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

import java.util.HashMap;
import java.util.Map;

/**
 * register ignores the category and records nothing, so each GameRules builds a rule's value from
 * its default on first getRule; set ignores the server, where Minecraft's rules also run their
 * change callback.
 */
public class GameRules {
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = register("keepInventory", Category.PLAYER, BooleanValue.create(false));
    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public static <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
        return new Key<>(name, type);
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> key.type.create());
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public int getInt(Key<IntegerValue> key) {
        return getRule(key).get();
    }

    public record Key<T extends Value<T>>(String id, Type<T> type) {
    }

    public interface Type<T extends Value<T>> {
        T create();
    }

    public enum Category {
        PLAYER,
        MISC
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public static Type<BooleanValue> create(boolean defaultValue) {
            return () -> {
                BooleanValue v = new BooleanValue();
                v.value = defaultValue;
                return v;
            };
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public static Type<IntegerValue> create(int defaultValue) {
            return () -> {
                IntegerValue v = new IntegerValue();
                v.value = defaultValue;
                return v;
            };
        }

        public int get() {
            return value;
        }

        public void set(int value, MinecraftServer server) {
            this.value = value;
        }
    }
}
