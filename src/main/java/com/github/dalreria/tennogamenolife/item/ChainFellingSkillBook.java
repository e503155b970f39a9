/*
 * Lets a player learn the chain_felling skill from a single-use book: on use, it checks the skill
 * through SkillUtils and, if absent, grants it by dispatching a "tensura edit … ability grant"
 * command through the server's command manager. The hover text is two translated lines. The use
 * handler is where everything happens: check, grant command, sound, green message, then the stack
 * change, in that order, with the stack returned to the game.
 */
package com.github.dalreria.tennogamenolife.item;

import com.github.dalreria.tennogamenolife.registry.skill.TenreincarnationSkill;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.SkillUtils;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChainFellingSkillBook extends Item {

    public ChainFellingSkillBook() {
        // The no-arg constructor fixes m_41487_(1) and EPIC rarity and delegates to the Properties
        // constructor, which callers can use to supply other settings.
        this(new Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    public ChainFellingSkillBook(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.tennogamenolife.chain_felling_skill_book.tooltip").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.tennogamenolife.chain_felling_skill_book.tooltip2").m_130940_(ChatFormatting.AQUA));
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // All checks and the grant run only when f_46443_ is false; otherwise the method goes
        // straight to the return.
        if (!level.f_46443_) {
            ManasSkill chainFellingSkill = TenreincarnationSkill.CHAIN_FELLING.get();
            // Checking first means a second use only shows the red already_learned message, and
            // the book is left untouched.
            boolean hasSkill = SkillUtils.hasSkill(player, chainFellingSkill);

            if (hasSkill) {
                player.m_5661_(Component.m_237115_("item.tennogamenolife.chain_felling_skill_book.already_learned")
                        .m_130940_(ChatFormatting.RED), true);
            } else {
                // Granting needs a ServerPlayer with a non-null server; if either is missing,
                // nothing is shown and the stack stays as it is.
                if (player instanceof ServerPlayer serverPlayer) {
                    MinecraftServer server = serverPlayer.m_20194_();
                    if (server != null) {
                        // The player's name is inserted verbatim, so a player named Steve produces
                        // "tensura edit Steve ability grant tennogamenolife:chain_felling", run
                        // with the source from server.m_129893_() rather than one built from the
                        // player.
                        String command = "tensura edit " + player.m_7755_().getString() + " ability grant tennogamenolife:chain_felling";
                        server.m_129892_().m_230957_(server.m_129893_(), command);

                        // The dispatch result is not read, so the sound, message and stack change
                        // below follow every dispatch.
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(),
                                player.m_20189_(), SoundEvents.f_12275_,
                                SoundSource.PLAYERS, 0.75F, 1.0F);
                        player.m_5661_(Component.m_237115_("item.tennogamenolife.chain_felling_skill_book.learned")
                                .m_130940_(ChatFormatting.GREEN), true);

                        // The stack goes through m_41774_(1) only when m_7500_() is false.
                        if (!player.m_7500_()) {
                            stack.m_41774_(1);
                        }
                    }
                }
            }
        }
        // Every path returns the same stack, with the m_19092_ holder flagged by level.m_5776_().
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
