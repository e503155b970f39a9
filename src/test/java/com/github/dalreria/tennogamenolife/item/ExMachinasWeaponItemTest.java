/*
 * Exercises the weapon's three fire modes against mobs set 6 blocks in front of an armed player,
 * checking target health and the magicule left after each shot. Using the weapon while sneaking
 * switches the mode. In this sequence the first shot costs 200, a burst 200 and an explosive shot
 * 1,000, and a player with too little magicule fires nothing.
 */
package com.github.dalreria.tennogamenolife.item;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ExMachinasWeaponItemTest {
    @Test
    void sneakUseCyclesModesAndEachModeFires() {
        ServerPlayer player = armed("Gunner", 5_000, 0.5);
        Mob target = mob(0.5, 0, 6.5);
        use(player);
        // 20 health minus 15 from one shot leaves 5, and 5,000 - 200 leaves 4,800 magicule.
        assertEquals(5, target.getHealth());
        assertEquals(4_800, magicule(player));
        use(player);
        // An immediate second use does no damage, and the 4,600 after the burst below shows it
        // spent no magicule either.
        assertEquals(5, target.getHealth());

        // Ticks pass before switching, so the next use is not blocked the way the one just above
        // was.
        SERVER.tickServer(60);
        switchMode(player);
        assertEquals("Mode switched to Burst", lastMessage(player));
        target.discard();
        // A fresh target replaces the one left at 5 health, so the burst damage is measured from
        // full health.
        target = mob(0.5, 0, 6.5);
        use(player);
        SERVER.tickServer(20);
        // Burst fires while the item is held in use; 20 ticks of use, then release, end it.
        player.stopUsingItem();
        // At least 4 damage out of 20 shows the burst hit, and the cost is 4,800 - 4,600 = 200.
        assertTrue(target.getHealth() <= 16);
        assertEquals(4_600, magicule(player));

        switchMode(player);
        assertEquals("Mode switched to Explosive", lastMessage(player));
        target.discard();
        Mob first = mob(0.5, 0, 6.5);
        // Two mobs 2 blocks apart check that the explosion hits an area, not a single target;
        // 4,600 - 3,600 = 1,000 spent.
        Mob second = mob(2.5, 0, 6.5);
        use(player);
        assertTrue(first.isDeadOrDying() && second.isDeadOrDying());
        assertEquals(3_600, magicule(player));
    }

    @Test
    void firesNothingWithoutMagicule() {
        // Placed at x 50.5, away from mobs from other tests on the shared server, and holding 100
        // magicule, which is below the 200 a shot costs.
        ServerPlayer player = armed("Broke", 100, 50.5);
        Mob target = mob(50.5, 0, 6.5);
        use(player);
        assertEquals(20, target.getHealth());
        assertEquals(100, magicule(player));
    }

    private static ServerPlayer armed(String name, double magicule, double x) {
        ServerPlayer player = player(name, magicule, x, 0, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(started(Tenreincarnationitems.EX_MACHINAS_WEAPON)));
        return player;
    }

    private static void use(ServerPlayer player) {
        player.getMainHandItem().getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    private static void switchMode(ServerPlayer player) {
        // Sneak is set only for this one use and cleared after it, so later uses fire instead of
        // switching.
        player.setShiftKeyDown(true);
        use(player);
        player.setShiftKeyDown(false);
    }
}
