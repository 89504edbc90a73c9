// Stand-in for the game's RenderPipeline (host not served here; nothing is rendered): a named pipeline.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
