// Stand-in for Minecraft's MultiBufferSource: hands out a buffer per render type; BufferSource counts the vertices drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /**
     * Counts vertices per render type and draws nothing, unlike Minecraft's BufferSource, which
     * batches the vertices to draw them.
     */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, Integer> vertexCounts = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            vertexCounts.putIfAbsent(renderType, 0);
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    vertexCounts.merge(renderType, 1, Integer::sum);
                    return this;
                }
            };
        }

        public int vertexCount() {
            return vertexCounts.values().stream().mapToInt(Integer::intValue).sum();
        }
    }
}
