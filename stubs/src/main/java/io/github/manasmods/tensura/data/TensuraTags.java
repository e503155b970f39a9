// Stand-in for Tensura's TensuraTags.
package io.github.manasmods.tensura.data;

public class TensuraTags {
}
