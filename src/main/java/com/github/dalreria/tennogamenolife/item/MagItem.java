/*
 * Implements a consumable item that raises a non-player living entity's maximum aura and
 * magicules. It applies either when the item is used on a mob directly or when it is used in the
 * air, where it hits a mob near a point three blocks ahead. Each success costs one item from the
 * stack. Players are never valid targets on either path.
 */
package com.github.dalreria.tennogamenolife.item;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MagItem extends Item {
    /**
     * The total gain, split evenly, so each pool rises by 5000.
     */
    private static final double EP_AMOUNT = 10000.0D;

    public MagItem(Properties properties) {
        super(properties);
    }

    private void addEP(LivingEntity entity, double amount) {
        double halfAmount = amount / 2.0;
        // Both halves use GainType.MAX.
        EnergyHelper.gainAura(entity, halfAmount, EnergyHelper.GainType.MAX);
        EnergyHelper.gainMagicule(entity, halfAmount, EnergyHelper.GainType.MAX);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!player.level().isClientSide) {
            // Returning PASS for players leaves the interaction to other handlers and consumes
            // nothing.
            if (target instanceof Player) {
                return InteractionResult.PASS;
            }
            if (applyToEntity(target, stack, player)) {
                return InteractionResult.SUCCESS;
            }
        } else if (!(target instanceof Player)) {
            // The client claims the click too, so it sends no item use on top of the interaction.
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            // position() is at the feet, so the search point is measured from the feet, not the
            // eyes.
            Vec3 playerPos = player.position();
            Vec3 lookVec = player.getLookAngle();

            // Check 3 blocks in front of the player
            Vec3 targetPos = playerPos.add(lookVec.x * 3.0D, lookVec.y * 3.0D, lookVec.z * 3.0D);

            // A 2-block cube centred on that point.
            AABB aabb = new AABB(targetPos.x - 1.0D, targetPos.y - 1.0D, targetPos.z - 1.0D, targetPos.x + 1.0D, targetPos.y + 1.0D, targetPos.z + 1.0D);

            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, aabb)) {
                if (target instanceof Player) continue;

                // Stops at the first success, so one use feeds at most one entity; the order of
                // the returned list decides which.
                if (applyToEntity(target, itemstack, player)) {
                    break;
                }
            }
        }

        // Reports success even when no entity was found, though then nothing is consumed.
        return InteractionResultHolder.sidedSuccess(itemstack, level.isClientSide());
    }


    private boolean applyToEntity(LivingEntity entity, ItemStack stack, Player player) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);

        // Only entities with existence storage and EP above zero qualify, so mobs with no EP are
        // skipped.
        if (existence != null && existence.getEP() > 0) {
            addEP(entity, EP_AMOUNT);

            player.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 1.0F, 1.0F);

            stack.shrink(1);
            return true;
        }
        return false;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flagIn) {
        tooltip.add(Component.translatable("item.tennogamenolife.mag.desc"));
        // EP_AMOUNT fills the description's argument.
        tooltip.add(Component.translatable("item.tennogamenolife.mag.desc.ep", EP_AMOUNT));
    }
}
