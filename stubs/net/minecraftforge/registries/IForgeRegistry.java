// Stand-in for Forge: a registry of entries by id.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.LinkedHashMap;
import java.util.Map;

public class IForgeRegistry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    void register(ResourceLocation id, T value) {
        entries.put(id, value);
    }

    public T getValue(ResourceLocation id) {
        return entries.get(id);
    }
}
