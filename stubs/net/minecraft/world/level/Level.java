// Stand-in for the game: a flat level (solid below y = 64, air above) holding its entities.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Level {
    private static final ResourceKey<Level> DIMENSION = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(DIMENSION, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.create(DIMENSION, new ResourceLocation("minecraft", "the_nether"));
    private static final int GROUND_TOP = 63;

    public final boolean f_46443_;
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final long seed;
    private int entitySeeds;
    private long gameTime;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> placed = new HashMap<>();
    private final WorldBorder border = new WorldBorder();

    protected Level(MinecraftServer server, ResourceKey<Level> dimension, long seed, boolean clientSide) {
        this.server = server;
        this.dimension = dimension;
        this.seed = seed;
        this.f_46443_ = clientSide;
    }

    /** Each entity's random numbers come from the level's seed, so runs repeat. */
    public RandomSource nextEntityRandom() {
        return new RandomSource(seed * 31L + entitySeeds++);
    }

    /** Ticks the level: game time, then every entity that is not removed; removed ones are dropped. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(Entity::m_213877_);
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public void remove(Entity entity) {
        entities.remove(entity);
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        // Stores the state at any position, even outside the height range, and always returns
        // true; the game refuses positions outside the build height and returns false for them.
        placed.put(pos, state);
        return true;
    }

    public long m_46467_() {
        return gameTime;
    }

    public List<Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !player.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().intersects(box)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /**
     * These bounds are fixed for every dimension, whereas in the game the nether runs from 0 to
     * 256 rather than -64 to 320.
     */
    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    /** The nearest player that is not a spectator within maxDistance, or null. */
    public Player m_45930_(Entity entity, double maxDistance) {
        Player nearest = null;
        // A negative maxDistance acts here as a limit of its absolute value, whereas the game
        // takes a negative distance to mean no limit.
        double best = maxDistance * maxDistance;
        for (Player player : m_6907_()) {
            double distance = player.m_20280_(entity);
            if (!player.m_5833_() && distance < best) {
                best = distance;
                nearest = player;
            }
        }
        return nearest;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    /**
     * Every ServerPlayer other than except gets the sound however far it is from pos, whereas the
     * game only sends it to players within hearing range.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        for (Player player : m_6907_()) {
            if (player != except && player instanceof ServerPlayer listener) {
                listener.perceive(String.format("[sound] %s %.2f %.2f", sound.m_11660_(), volume, pitch));
            }
        }
    }

    public RegistryAccess m_9598_() {
        return server.registryAccess();
    }

    /** The y just above the top block that blocks motion (solid or fluid) in the column. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int y = GROUND_TOP;
        for (BlockPos pos : placed.keySet()) {
            if (pos.x() == x && pos.z() == z) {
                y = Math.max(y, pos.y());
            }
        }
        for (; y >= m_141937_(); y--) {
            BlockState state = m_8055_(new BlockPos(x, y, z));
            if (state.isSolid() || !state.m_60819_().m_76178_()) {
                return y + 1;
            }
        }
        return m_141937_();
    }

    public boolean m_46749_(BlockPos pos) {
        // Any position inside the height range counts as loaded here, whereas the game also
        // requires its chunk to be loaded.
        return pos.y() >= m_141937_() && pos.y() < m_151558_();
    }

    public WorldBorder m_6857_() {
        return border;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = placed.get(pos);
        if (state != null) {
            return state;
        }
        return pos.y() <= GROUND_TOP && pos.y() >= m_141937_() ? BlockState.STONE : BlockState.AIR;
    }

    /** Walks the ray block by block and returns the first block that stops it, else a miss at its end. */
    public HitResult m_45547_(ClipContext context) {
        Vec3 from = context.from();
        Vec3 to = context.to();
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - start[0], to.f_82480_ - start[1], to.f_82481_ - start[2]};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] stride = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            cell[axis] = Mth.m_14107_(start[axis]);
            step[axis] = delta[axis] > 0 ? 1 : -1;
            stride[axis] = delta[axis] == 0 ? Double.POSITIVE_INFINITY : 1.0D / Math.abs(delta[axis]);
            double edge = delta[axis] > 0 ? cell[axis] + 1 - start[axis] : start[axis] - cell[axis];
            next[axis] = delta[axis] == 0 ? Double.POSITIVE_INFINITY : edge * stride[axis];
        }
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (context.stopsAt(m_8055_(pos))) {
                AABB block = new AABB(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1);
                return new HitResult(HitResult.Type.BLOCK, block.m_82371_(from, to).orElse(from));
            }
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[axis] > 1.0D) {
                return new HitResult(HitResult.Type.MISS, to);
            }
            cell[axis] += step[axis];
            next[axis] += stride[axis];
        }
    }
}
