/*
 * Places a HurtDummyEntity against the clicked block face, turned toward the player. On a
 * ServerLevel, the code works out the target cell, checks that it has support for the clicked
 * face, rejects cells already holding a dummy, creates the entity and sets its position and
 * rotation, then spawns it, plays a sound and takes one item from the stack. Each failed check
 * returns FAIL with nothing spawned.
 */
package com.github.dalreria.tennogamenolife.item;

import com.github.dalreria.tennogamenolife.entity.HurtDummyEntity;
import com.github.dalreria.tennogamenolife.registry.entity.TenreincarnationEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Properties are set to m_41487_(16), UNCOMMON rarity and the f_40753_ tab.
 */
public class HurtDummyItem extends Item {
    public HurtDummyItem() {
        super(new Item.Properties()
                .m_41487_(16)
                .m_41497_(Rarity.UNCOMMON)
                .m_41491_(CreativeModeTab.f_40753_));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // Only a ServerLevel spawns anything; any other level reports SUCCESS straight away.
        if (!(level instanceof ServerLevel)) {
            return InteractionResult.SUCCESS;
        }

        BlockPos clickedPos = context.m_8083_();
        Direction clickedFace = context.m_43719_();
        // The target cell is the clicked block's neighbour across the clicked face; clicking the
        // top of (10,64,5) gives (10,65,5).
        BlockPos spawnPos = clickedPos.m_121945_(clickedFace);
        Player player = context.m_43723_();

        // Clicks on the DOWN face skip both support checks, so placement under a block is never
        // refused here.
        if (clickedFace == Direction.UP) {
            // If clicking the top face, allow placement if clicked block is not air.
            if (level.m_46859_(clickedPos)) {
                return InteractionResult.FAIL;
            }
        } else if (clickedFace != Direction.DOWN) {
            // For other faces, check the block below the spawn position.
            if (level.m_46859_(spawnPos.m_7495_())) {
                return InteractionResult.FAIL;
            }
        }

        // Prevent spawning if a dummy is already occupying that spot.
        AABB checkBox = new AABB(spawnPos).m_82400_(0.1);
        List<Entity> entities = level.m_45933_((Entity) null, checkBox);
        if (!entities.isEmpty()) {
            for (Entity entity : entities) {
                if (entity instanceof HurtDummyEntity) {
                    return InteractionResult.FAIL;
                }
            }
        }

        HurtDummyEntity dummy = TenreincarnationEntities.HURT_DUMMY.get().m_20615_(level);
        // If m_20615_ yields null, nothing is spawned and FAIL is returned.
        if (dummy != null) {
            float yRot = 0.0F;
            if (player != null) {
                double dX = player.m_20185_() - (spawnPos.m_123341_() + 0.5);
                double dZ = player.m_20189_() - (spawnPos.m_123343_() + 0.5);
                // The yaw points from the cell centre toward the player: a player due +Z gives
                // atan2 = 90° and yRot 0, while due +X gives -90, which the loop turns into 270;
                // with no player the yaw stays 0.
                yRot = (float) (Math.atan2(dZ, dX) * 180.0 / Math.PI) - 90.0F;
                while (yRot < 0.0F) {
                    yRot += 360.0F;
                }
                while (yRot > 360.0F) {
                    yRot -= 360.0F;
                }
            }

            // The dummy is centred horizontally in the cell, rests on the cell's bottom, and gets
            // the same yaw on every rotation setter and on f_19859_.
            dummy.m_19890_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, yRot, 0.0F);
            dummy.m_146922_(yRot);
            dummy.m_5618_(yRot);
            dummy.m_5616_(yRot);
            dummy.f_19859_ = yRot;

            level.m_7967_(dummy);
            level.m_5594_(null, spawnPos, SoundEvents.f_11683_, SoundSource.BLOCKS, 0.75F, 0.8F);
            // The stack loses one item only when there is a player whose m_150110_().f_35937_ is
            // false.
            if (player != null && !player.m_150110_().f_35937_) {
                context.m_43722_().m_41774_(1);
            }
            return InteractionResult.CONSUME;
        }

        return InteractionResult.FAIL;
    }
}
