// Stand-in for Tensura's TensuraBlockTags.
package io.github.manasmods.tensura.data;

public class TensuraBlockTags {
}
