// Stand-in for the game: an entity type, its factory and (once the attribute event put them) attributes.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntityType<T extends Entity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(EntityType.class);
    private final EntityFactory<T> factory;
    private final String name;
    private AttributeSupplier attributes;

    private EntityType(EntityFactory<T> factory, String name) {
        this.factory = factory;
        this.name = name;
    }

    /** A new entity in the level, or null when it cannot be created. */
    public T m_20615_(Level level) {
        try {
            return factory.create(this, level);
        } catch (IllegalStateException e) {
            LOGGER.error("Cannot create {}: {}", name, e.getMessage());
            return null;
        }
    }

    public AttributeSupplier getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributeSupplier attributes) {
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        return name;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        /** Each entity in the stand-in gives its own size; the rest are network settings, and it has no network. */
        public Builder<T> m_20699_(float width, float height) {
            return this;
        }

        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
            return this;
        }

        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(factory, name);
        }
    }
}
