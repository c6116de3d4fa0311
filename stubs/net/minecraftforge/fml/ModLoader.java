// Stand-in for Forge: loads the mod as Forge does, from META-INF/mods.toml on the class path.
package net.minecraftforge.fml;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    public final String modId;
    public final Object mod;
    public final IEventBus modEventBus = new EventBus();
    public final EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();

    /**
     * Takes the modId from mods.toml, constructs the @Mod class of that id among the classes beside it with its
     * mod bus current, registers each @Mod.EventBusSubscriber for this Dist on the bus it names, then posts the
     * registry event, the attribute event and, on the client, the layer and renderer events on the mod bus.
     */
    public ModLoader(Dist dist) throws IOException, ReflectiveOperationException, URISyntaxException {
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        }
        Path tomlPath = Path.of(toml.toURI());
        Matcher matcher = MOD_ID.matcher(Files.readString(tomlPath, StandardCharsets.UTF_8));
        if (!matcher.find()) {
            throw new IllegalStateException("No modId in " + toml);
        }
        this.modId = matcher.group(1);
        // Classes are found by walking the folder above META-INF on the file system, so mods.toml
        // must not sit inside a jar, whereas Forge reads classes from jars through its scan data.
        List<Class<?>> classes = classesBeside(tomlPath.getParent().getParent(), loader);
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        FMLJavaModLoadingContext.begin(modEventBus);
        this.mod = modClass.getDeclaredConstructor().newInstance();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modEventBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // A single RegisterEvent stands for all registries, whereas Forge posts one per registry,
        // each naming its registry key.
        modEventBus.post(new RegisterEvent());
        modEventBus.post(new EntityAttributeCreationEvent());
        // Forge also posts other mod-bus events, such as common and client setup, which this
        // loader never posts.
        if (dist == Dist.CLIENT) {
            modEventBus.post(layers);
            modEventBus.post(renderers);
        }
    }

    private static List<Class<?>> classesBeside(Path root, ClassLoader loader) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }
}
