// Stand-in for the game: a registry's lookup and its tags, read from data/<ns>/tags/<registry>/<name>.json.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public class Registry<T> {
    private final String name;
    private final Function<ResourceLocation, T> lookup;

    /** lookup gives the entry of an id, or null where the registry lacks it. */
    public Registry(String name, Function<ResourceLocation, T> lookup) {
        this.name = name;
        this.lookup = lookup;
    }

    public Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag) {
        ResourceLocation id = tag.location();
        String path = "data/" + id.namespace() + "/tags/" + name + "/" + id.path() + ".json";
        InputStream in = Registry.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return Optional.empty();
        }
        List<Holder<T>> holders = new ArrayList<>();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                T entry = lookup.apply(new ResourceLocation(value.getAsString()));
                if (entry == null) {
                    // As in the game, a tag naming an unknown entry fails to load.
                    return Optional.empty();
                }
                holders.add(() -> entry);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad tag file " + path, e);
        }
        return Optional.of(new HolderSet.Named<>(holders));
    }
}
