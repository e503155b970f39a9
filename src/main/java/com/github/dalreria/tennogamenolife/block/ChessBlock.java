/*
 * Plain block; strength(2.0F) sets both hardness and blast resistance to 2.
 */
package com.github.dalreria.tennogamenolife.block;

import net.minecraft.world.level.block.Block;

public class ChessBlock extends Block {
    public ChessBlock() {
        super(Properties.of().strength(2.0F));
    }
}
