// Stand-in for the game: a model layer's parts, baked into a ModelPart tree.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LayerDefinition {
    private final Map<String, float[]> parts;

    public LayerDefinition(Map<String, float[]> parts) {
        this.parts = parts;
    }

    public ModelPart bakeRoot() {
        Map<String, ModelPart> children = new LinkedHashMap<>();
        parts.forEach((name, box) -> children.put(name, new ModelPart(List.of(box), Map.of())));
        return new ModelPart(List.of(), children);
    }
}
