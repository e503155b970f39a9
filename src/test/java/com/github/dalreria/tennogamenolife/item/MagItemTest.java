/*
 * Uses a stack of three mags on several targets and checks aura, magicule, stack count and the
 * interaction result. On the server, a mob that already has magicule gains 5,000 aura and 5,000
 * magicule for one mag. A player, or a mob with no magicule, is passed over with nothing spent.
 * Using the item in the air near the mob feeds it again. On a client level the click on a mob is
 * claimed with SUCCESS, yet no mag is spent.
 */
package com.github.dalreria.tennogamenolife.item;

import static com.github.dalreria.tennogamenolife.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.dalreria.tennogamenolife.registry.item.Tenreincarnationitems;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class MagItemTest {
    @Test
    void givesAMobAuraAndMagiculeAndIsRefusedOnAPlayer() {
        ServerPlayer user = player("Giver", 100, 0.5, 0, 0.5);
        ItemStack mags = new ItemStack(started(Tenreincarnationitems.MAG), 3);
        user.setItemInHand(InteractionHand.MAIN_HAND, mags);

        Mob mob = mob(0.5, 0, 20.5);
        // The mob gets 10 magicule first; the empty mob below shows that a mob without any is
        // refused.
        EnergyHelper.gainMagicule(mob, 10, EnergyHelper.GainType.MAX);
        assertEquals(InteractionResult.SUCCESS, mags.getItem().interactLivingEntity(mags, user, mob, InteractionHand.MAIN_HAND));
        IExistence existence = TensuraStorages.getExistenceFrom(mob);
        assertEquals(5_000, existence.getAura());
        // 10 + 5,000 = 5,010.
        assertEquals(5_010, existence.getMagicule());
        // One mag is spent, so 3 becomes 2.
        assertEquals(2, mags.getCount());

        ServerPlayer other = player("Taker", 100, 3.5, 0, 0.5);
        assertEquals(InteractionResult.PASS, mags.getItem().interactLivingEntity(mags, user, other, InteractionHand.MAIN_HAND));
        Mob empty = mob(6.5, 0, 0.5);
        assertEquals(InteractionResult.PASS, mags.getItem().interactLivingEntity(mags, user, empty, InteractionHand.MAIN_HAND));
        // Neither refused target gained anything, and the stack count stays at 2.
        assertEquals(100, magicule(other));
        assertEquals(0, magicule(empty));
        assertEquals(2, mags.getCount());

        // The mob is moved close to the user before the item is used in the air, which adds a
        // second 5,000 aura for 10,000 in all and spends the second mag.
        mob.moveTo(0.5, 0, 3.5, 0, 0);
        mags.getItem().use(user.level(), user, InteractionHand.MAIN_HAND);
        assertEquals(10_000, existence.getAura());
        assertEquals(1, mags.getCount());
    }

    @Test
    void theClientClaimsAClickOnAMobSoNoItemUseFollows() {
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        LocalPlayer user = new LocalPlayer(level, "ClientGiver");
        ItemStack mags = new ItemStack(started(Tenreincarnationitems.MAG), 3);
        assertEquals(InteractionResult.SUCCESS, mags.getItem().interactLivingEntity(mags, user, new Mob(level), InteractionHand.MAIN_HAND));
        // The client returns SUCCESS so no item use follows the click, but the count stays at 3
        // because nothing is spent there.
        assertEquals(3, mags.getCount());
    }
}
