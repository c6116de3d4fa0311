// Stand-in for the game: the single-player client. It loads the mod, starts the server, logs one player in, and
// after each tick renders every presence of the player's level into a buffer that records what was drawn.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Minecraft {
    private static final int FULL_BRIGHT = 15728880;

    /** One vertex drawn in the last frame. */
    public record Drawn(RenderType type, float alpha) {}

    public final ModLoader mods;
    public final MinecraftServer server;
    public final ServerPlayer player;
    public final List<Drawn> frame = new ArrayList<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private String screen = "presence not drawn";

    public Minecraft(long seed) throws Exception {
        this.mods = new ModLoader(Dist.CLIENT);
        Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
        mods.layers.getLayers().forEach((location, definition) -> layers.put(location, definition.get()));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers);
        mods.renderers.getRenderers().forEach((type, provider) -> renderers.put(type, provider.create(context)));
        this.server = new MinecraftServer(seed);
        this.player = server.login();
    }

    public int command(String line) {
        return server.runCommand(player.createCommandSourceStack(), line);
    }

    public void tick() {
        server.tick();
        render();
    }

    @SuppressWarnings("unchecked")
    private void render() {
        frame.clear();
        // Every entity of the level is drawn with no frustum or distance culling, which the game
        // applies.
        for (Entity entity : player.m_9236_().getEntities()) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.m_6095_());
            if (renderer != null) {
                // Each draw gets a fresh PoseStack, a fixed 1.0F and FULL_BRIGHT, while the game
                // places entities relative to the camera and lights them from their surroundings.
                renderer.m_7392_(entity, entity.m_146908_(), 1.0F, new PoseStack(), type -> (r, g, b, alpha) -> frame.add(new Drawn(type, alpha)), FULL_BRIGHT);
            }
        }
        String now = frame.stream().map(Drawn::alpha).max(Float::compare)
                .map(alpha -> String.format("presence drawn, alpha %.2f", alpha)).orElse("presence not drawn");
        if (!now.equals(screen)) {
            screen = now;
            player.perceive("[screen] " + now);
        }
    }
}
