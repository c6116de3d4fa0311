/*
 * Runs a server-driven mob that stays invisible most of the time, now and then appears in a
 * distant spot in front of its target player, fades away once watched, and sometimes stages one of
 * three short jumpscares. Each tick chooses or rechecks a target and then takes one branch: the
 * jumpscare timeline, a fade-out, a fade-in, or the normal path of leash check, manifested or
 * dormant logic, ambient sound and watchdog. Opacity lives in the `alpha` field and is mirrored
 * into the synced DATA_ALPHA slot. When `f_46443_` is set, the tick only copies that slot back
 * into `alpha`. A periodic watchdog resets the state machine when timers or failure counts suggest
 * it is stuck. Each non-static instance that ticks removes the other non-static instances around
 * it.
 */
package com.galritix.entity;

import com.mojang.logging.LogUtils;
import com.galritix.commands.TrackPresenceCommand;
import com.galritix.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * A single mutable state machine: `manifested`, the two fade flags and `inJumpscare` pick the
 * branch each tick. The many counters are reset together at each transition, so a new transition
 * must clear the same set, or the old timers will leak into the next phase.
 */
public class PresenceEntity extends Mob
{
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Synced float slot holding opacity. It is registered with the default BASE_ALPHA in m_8097_,
     * written only through setAlphaValue when `f_46443_` is false, and read back in the tick when
     * `f_46443_` is true.
     */
    private static final EntityDataAccessor<Float> DATA_ALPHA = SynchedEntityData.m_135353_(PresenceEntity.class, EntityDataSerializers.f_135029_);
    /**
     * The one player that all placement, facing and look checks are measured against. It may be
     * null, and refreshTargetPlayer may replace it at the start of any tick.
     */
    private Player targetPlayer;
    /**
     * Both overloads only store the reference. A stored player that fails the checks in
     * refreshTargetPlayer is dropped on the next tick.
     */
    public void setTargetPlayer(Player player)
    {
        this.targetPlayer = player;
    }

    public void setTargetPlayer(ServerPlayer player)
    {
        this.targetPlayer = player;
    }

    /**
     * Keeps the current target unless m_213877_ is true, m_6084_ is false, or it is in another
     * level than this entity. Otherwise it picks the player with the smallest m_20280_ distance
     * from m_6907_, skipping any for which m_5833_ is true.
     */
    private void refreshTargetPlayer()
    {
        // Without a level there is neither a player list nor a level to compare against, so the
        // target is left untouched.
        if (this.m_9236_() == null) {
            return;
        }

        if (this.targetPlayer != null)
        {
            boolean invalid = this.targetPlayer.m_213877_()
                    || !this.targetPlayer.m_6084_()
                    || this.targetPlayer.m_9236_() != this.m_9236_();
            if (invalid)
            {
                this.targetPlayer = null;
            }
        }
        if (this.targetPlayer == null)
        {
            Player closest = null;
            // Starting at Double.MAX_VALUE means the first player that isn't skipped always
            // becomes the initial candidate.
            double closestDist = Double.MAX_VALUE;
            for (Player player : this.m_9236_().m_6907_())
            {
                if (player.m_5833_())
                {
                    continue;
                }
                double dist = player.m_20280_(this);
                // A strict comparison keeps the earlier player in the list when two distances are
                // equal.
                if (dist < closestDist)
                {
                    closestDist = dist;
                    closest = player;
                }
            }
            // Stays null when the list is empty or every player was skipped. The tick then treats
            // the entity as dormant.
            this.targetPlayer = closest;
        }
    }

    /**
     * Steady opacity while manifested. Fades run between 0 and this value, while jumpscares and
     * static display use 1.0 instead.
     */
    private static final float BASE_ALPHA = 0.55F;
    private static final int FADE_DURATION = 10; // 0.5 seconds at 20 ticks/sec
    /**
     * `prevAlpha` and `alpha` form a pair that getCurrentAlpha blends by the partial tick. The
     * tick copies `alpha` into `prevAlpha` before any change, so the blend spans exactly one tick.
     */
    private float alpha = BASE_ALPHA;
    private float prevAlpha = BASE_ALPHA;
    private boolean fadingOut = false;
    private boolean fadingIn = false;
    /**
     * Counts up to FADE_DURATION within whichever fade is running and is zeroed when that fade
     * ends.
     */
    private int fadeTicks = 0;

    private static final int LOOK_DESPAWN_TICKS = 10; // 0.5 seconds
    /**
     * 1200 ticks is 60 seconds at 20 ticks per second between manifest rolls. Each roll starts at
     * a 10% chance.
     */
    private static final int FOV_SPAWN_INTERVAL = 1200;
    private static final double FOV_SPAWN_CHANCE = 0.10D;
    /**
     * 20 × 60 × 5 = 6000 ticks, so a 3% jumpscare roll happens every five minutes of dormant
     * ticks.
     */
    private static final int JUMPSCARE_INTERVAL = 20 * 60 * 5;
    private static final double JUMPSCARE_CHANCE = 0.03D;
    private static final int MANIFEST_TIMEOUT_TICKS = 900; // 45 seconds
    /**
     * The strict FOV picker places spawns between these two distances. The relaxed picker lowers
     * the minimum to 0.6 × 60 = 36.
     */
    private static final double FOV_MIN_DIST = 60.0D;
    private static final double FOV_MAX_DIST = 90.0D;
    /**
     * Attempts for the leash, the strict FOV pick and the far jumpscare. The relaxed and near
     * pickers use twice as many, 24.
     */
    private static final int MAX_SPAWN_ATTEMPTS = 12;
    private static final int FREEZE_CHECK_INTERVAL = 20 * 60 * 3; // 3 minutes
    private static final int MAX_FAILED_MANIFESTS = 5;
    /**
     * Kept squared, 10000, so it can be compared with m_82557_ without a square root. That is 100
     * blocks.
     */
    private static final double LEASH_DISTANCE_SQ = 100.0D * 100.0D;
    private static final int AMBIENT_INTERVAL_TICKS = 20 * 60 * 10; // 10 minutes
    /**
     * A 30% roll once every 12000 ticks gives, on average, one ambient sound per about 33 minutes
     * of normal-path ticks.
     */
    private static final double AMBIENT_PLAY_CHANCE = 0.30D;
    /**
     * Tag "thepresence:presence_ambient" in the sound-event registry. Whatever entries the tag
     * holds form the ambient pool, and a missing or empty tag means no ambient sound.
     */
    private static final TagKey<SoundEvent> AMBIENT_SOUND_TAG = TagKey.m_203882_(
            Registries.f_256840_,
            new ResourceLocation("thepresence", "presence_ambient")
    );

    private boolean manifested = false;
    /**
     * Marks a fade-out that must end by returning to the dormant state. beginDespawnFade sets it,
     * and each manifest or jumpscare start clears it.
     */
    private boolean pendingDespawn = false;
    private boolean playerLookingAt = false;

    private int lookDurationTicks = 0;
    private int spawnIntervalTicks = 0;
    private int jumpscareIntervalTicks = 0;
    /**
     * Consecutive failed manifest rolls. Each miss raises the next roll's chance by 15 percentage
     * points.
     */
    private int missedSpawnRolls = 0;
    private int manifestDurationTicks = 0;
    private int freezeCheckTicks = 0;
    private int failedManifestAttempts = 0;
    /**
     * Game time of the last manifest, jumpscare start, leash or restart. The watchdog treats
     * anything within 7200 ticks of it as healthy, and -1 marks "never".
     */
    private long lastManifestGameTime = -1L;
    /**
     * Set only by attemptFarJumpscare and consumed on the first far-jumpscare tick. When it is
     * null, handleJumpscare picks its own point.
     */
    private Vec3 forcedJumpscarePos = null;
    private int ambientSoundTicks = 0;

    private boolean inJumpscare = false;
    private int jumpscareTicks = 0;
    private int jumpscareMode = 0; // 1 = close, 2 = far, 3 = rotate
    /**
     * Close and far jumpscares last 18 ticks. The rotate jumpscare lasts 60.
     */
    private static final int JUMPSCARE_DURATION = 18;
    private static final int ROTATE_JUMPSCARE_DURATION = 60;
    /**
     * Length of the forced view turn in the rotate jumpscare: 60 × 2 / 3 = 40 ticks. Ticks 41 to
     * 60 hold the final angle.
     */
    private int rotateDurationTicks = 0;
    private float rotateStartYaw = 0.0F;
    private float rotateTargetYaw = 0.0F;
    private float rotateStartPitch = 0.0F;
    private float rotateTargetPitch = 0.0F;
    private Vec3 rotateJumpscarePos = null;

    /**
     * When set, the tick returns early, so no fading, spawning, watchdog or removal of other
     * instances runs, and the entity renders fully opaque.
     */
    private boolean staticDisplay = false;

    public PresenceEntity(EntityType<? extends Mob> type, Level level)
    {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
        this.m_21557_(true);
        this.m_20331_(true);
        this.m_21530_();
        // Starts invisible. `prevAlpha` is zeroed as well, so the first blend does not run from
        // 0.55 down to 0.
        this.setAlphaValue(0.0F);
        this.prevAlpha = 0.0F;
        this.fadingIn = false;
        this.fadingOut = false;
        this.fadeTicks = 0;
        this.manifested = false;
        this.pendingDespawn = false;
        this.spawnIntervalTicks = 0;
        this.jumpscareIntervalTicks = 0;
        this.manifestDurationTicks = 0;
        this.missedSpawnRolls = 0;
        this.freezeCheckTicks = 0;
        this.failedManifestAttempts = 0;
        // Seeding from the current game time gives the watchdog a full 7200-tick grace period from
        // creation before failed manifests can count against it.
        this.lastManifestGameTime = level.m_46467_();
        this.forcedJumpscarePos = null;
        this.ambientSoundTicks = 0;
        this.rotateDurationTicks = 0;
        this.rotateJumpscarePos = null;
    }

    /**
     * Runs only while dormant. It moves the entity to a random valid ground point 5 to 15 blocks
     * from the target, trying up to 12 points, so the next manifest starts from nearby.
     */
    private void leashToPlayer()
    {
        if (this.manifested || this.targetPlayer == null)
        {
            return;
        }
        Vec3 playerPos = this.targetPlayer.m_20182_();
        Vec3 candidate = null;
        for (int i = 0; i < MAX_SPAWN_ATTEMPTS; i++)
        {
            // `radius` falls in [5, 15) and `angle` in [0, 2π), so each candidate lies on a random
            // point of that ring.
            double radius = 5.0D + this.f_19796_.m_188500_() * 10.0D;
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            Vec3 offset = new Vec3(Math.cos(angle) * radius, 0.0D, Math.sin(angle) * radius);
            Vec3 pos = grounded(playerPos.m_82549_(offset));
            if (isSpawnLocationValid(pos))
            {
                candidate = pos;
                break;
            }
        }
        if (candidate == null)
        {
            // When all 12 candidates fail, it uses the ground under the player, which is not
            // passed through isSpawnLocationValid.
            candidate = grounded(playerPos);
        }
        this.m_6034_(candidate.f_82479_, candidate.f_82480_, candidate.f_82481_);
        float yaw = facePlayerYaw(candidate);
        this.m_146922_(yaw);
        this.m_5616_(yaw);
        this.f_20883_ = yaw;
        this.m_146926_(0.0F);
        this.missedSpawnRolls = 0;
        this.spawnIntervalTicks = 0;
        // Counts as activity for the watchdog even though nothing became visible, and the spawn
        // timer also restarts from zero.
        this.lastManifestGameTime = this.m_9236_().m_46467_();
        LOGGER.debug("Presence leashed towards player at {}", candidate);
    }

    @Override
    protected void m_8097_()
    {
        super.m_8097_();
        // Registers the opacity slot with BASE_ALPHA as its default. The constructor then writes 0
        // through setAlphaValue when `f_46443_` is false.
        this.f_19804_.m_135372_(DATA_ALPHA, BASE_ALPHA);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose)
    {
        // The same 0.8 by 2.4 box for every pose.
        return EntityDimensions.m_20398_(0.8F, 2.4F);
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer)
    {
        // Returns false whatever distance is passed.
        return false;
    }

    public static AttributeSupplier.Builder createAttributes()
    {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22277_, 256.0D);
    }

    public void startJumpscareClose(ServerPlayer player)
    {
        this.startCloseJumpscare(player);
    }

    public void startJumpscareFar(ServerPlayer player)
    {
        // The cast selects the Player overload. Without it, this call would resolve to this same
        // method and recurse.
        this.startJumpscareFar((Player) player);
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        // Saved before anything below can change `alpha`, so getCurrentAlpha blends this tick's
        // change.
        this.prevAlpha = this.alpha;

        // At the start of tick
        // This ensures we always have a valid target before any other logic runs
        this.refreshTargetPlayer();

        // If we have a target player, keep rotation facing them
        if (this.targetPlayer != null)
        {
            updateRotationToFacePlayer();
        }

        // When `f_46443_` is set, only the synced opacity is copied in and the rest of the state
        // machine is skipped. The target refresh and rotation above still run here.
        if (this.m_9236_().f_46443_)
        {
            this.alpha = this.f_19804_.m_135370_(DATA_ALPHA);
            return;
        }

        // Static display returns before killOtherPresences, so a static entity never removes
        // others, and killOtherPresences leaves static ones in place.
        if (this.staticDisplay)
        {
            // Force manifested state for static display mode
            this.manifested = true;
            return;
        }

        // Enforce single presence
        this.killOtherPresences();

        this.refreshTargetPlayer();
        // With no target, the dormant counters still advance. attemptManifest then returns false,
        // which counts as a miss, and triggerRandomJumpscare returns at once.
        if (this.targetPlayer == null)
        {
            handleDormantState();
            return;
        }

        // Jumpscare, then fade-out, then fade-in take priority in that order. While any of them
        // runs, the tick returns before the ambient sound and watchdog counters advance, so those
        // pause.
        if (this.inJumpscare)
        {
            handleJumpscare();
            return;
        }

        if (this.fadingOut)
        {
            updateFadeOut();
            return;
        }

        if (this.fadingIn)
        {
            updateFadeIn();
            return;
        }

        // The leash applies only while dormant, when the target is more than 100 blocks away.
        if (!this.manifested && this.targetPlayer != null)
        {
            double distSq = this.m_20182_().m_82557_(targetPlayer.m_20182_());
            if (distSq > LEASH_DISTANCE_SQ)
            {
                this.leashToPlayer();
            }
        }

        if (this.manifested)
        {
            handleManifestedState();
        }
        else
        {
            handleDormantState();
        }
        this.updateAmbientAudio();
        this.runFreezeWatchdog();
    }

    /**
     * Counts visible time and requires the target to look at the entity for 10 consecutive ticks
     * before fading it out. Glancing away resets the count. Once the fade starts, the tick goes to
     * updateFadeOut instead of here.
     */
    private void handleManifestedState()
    {
        this.manifestDurationTicks++;
        this.playerLookingAt = isPlayerLookingAt();
        if (this.playerLookingAt)
        {
            this.lookDurationTicks++;
            if (this.lookDurationTicks >= LOOK_DESPAWN_TICKS)
            {
                beginDespawnFade();
            }
        }
        else
        {
            this.lookDurationTicks = 0;
        }

        // The `pendingDespawn` guard keeps the timeout from logging again while a look-triggered
        // fade is already pending. After 900 visible ticks the entity fades out even if never
        // seen.
        if (!this.pendingDespawn && this.manifestDurationTicks >= MANIFEST_TIMEOUT_TICKS)
        {
            LOGGER.debug("Presence manifest timed out ({} ticks); forcing despawn.", this.manifestDurationTicks);
            beginDespawnFade();
        }
    }

    /**
     * Advances both dormant timers by one tick. When a timer reaches its interval it rolls for a
     * manifest or a jumpscare. It also runs when the target is null, whatever `manifested` holds.
     */
    private void handleDormantState()
    {
        this.lookDurationTicks = 0;
        this.spawnIntervalTicks++;
        this.jumpscareIntervalTicks++;

        if (this.spawnIntervalTicks >= FOV_SPAWN_INTERVAL)
        {
            this.spawnIntervalTicks = 0;
            if (!this.manifested)
            {
                // Chance = min(1, 0.10 + 0.15 × misses). After 2 misses: 0.10 + 0.30 = 0.40. From
                // 6 misses: 0.10 + 0.90 = 1.0, so every roll then attempts a manifest.
                double boostedChance = Math.min(1.0D, FOV_SPAWN_CHANCE + this.missedSpawnRolls * 0.15D);
                if (this.f_19796_.m_188500_() < boostedChance)
                {
                    // A roll that succeeds but finds no position counts as a miss, just like a
                    // failed roll.
                    if (!this.attemptManifest())
                    {
                        this.missedSpawnRolls++;
                    }
                }
                else
                {
                    this.missedSpawnRolls++;
                }
            }
        }

        // The jumpscare counter resets every 6000 ticks whatever the roll gives. A manifest that
        // begins in the meantime also resets it to zero.
        if (!this.manifested && this.jumpscareIntervalTicks >= JUMPSCARE_INTERVAL)
        {
            this.jumpscareIntervalTicks = 0;
            if (this.f_19796_.m_188500_() < JUMPSCARE_CHANCE)
            {
                this.triggerRandomJumpscare();
            }
        }
    }

    /**
     * Does nothing unless manifested and not already fading out, so repeated calls from the look
     * check and the timeout are harmless. It also zeroes the look and visible-time counters for
     * the next appearance.
     */
    private void beginDespawnFade()
    {
        if (!this.manifested || this.fadingOut)
        {
            return;
        }
        this.pendingDespawn = true;
        this.fadingOut = true;
        this.fadingIn = false;
        this.fadeTicks = 0;
        this.lookDurationTicks = 0;
        this.manifestDurationTicks = 0;
    }

    /**
     * Tries the strict FOV picker, then the relaxed one, then a near ring. The first non-null
     * point wins. A total failure increments `failedManifestAttempts`, which the watchdog reads.
     */
    private boolean attemptManifest()
    {
        if (this.targetPlayer == null)
        {
            return false;
        }
        Vec3 dest = pickFovSpawn();
        if (dest == null)
        {
            dest = pickRelaxedFovSpawn();
        }
        if (dest == null)
        {
            dest = pickNearPlayerSpawn();
        }
        if (dest == null)
        {
            this.failedManifestAttempts++;
            LOGGER.debug("Presence failed to manifest – no valid positions ({} attempts).", this.failedManifestAttempts);
            return false;
        }
        this.failedManifestAttempts = 0;
        this.beginManifestAt(dest);
        return true;
    }

    private void beginManifestAt(Vec3 dest)
    {
        // moveToGround takes its height from the heightmap at x and z, so the y of `dest` is not
        // used.
        this.moveToGround(dest.f_82479_, dest.f_82481_);
        float yaw = this.facePlayerYaw(dest);
        this.m_146922_(yaw);
        this.m_5616_(yaw);
        this.f_20883_ = yaw;
        this.m_146926_(0.0F);
        this.manifested = true;
        this.pendingDespawn = false;
        this.lookDurationTicks = 0;
        this.manifestDurationTicks = 0;
        this.spawnIntervalTicks = 0;
        this.jumpscareIntervalTicks = 0;
        this.missedSpawnRolls = 0;
        this.markManifestEvent();
        // Visibility starts at 0 with `fadingIn` set, so the next ten ticks run updateFadeIn up to
        // BASE_ALPHA.
        this.setAlphaValue(0.0F);
        this.fadeTicks = 0;
        this.fadingIn = true;
        this.fadingOut = false;
    }

    private void triggerRandomJumpscare()
    {
        if (this.targetPlayer == null || this.inJumpscare)
        {
            return;
        }
        Player player = this.targetPlayer;
        // 0, 1 and 2 each come up with equal chance. A far attempt that finds no valid spot in 12
        // tries falls back to a close jumpscare.
        int roll = this.f_19796_.m_188503_(3);
        if (roll == 0)
        {
            this.startCloseJumpscare(player);
        }
        else if (roll == 1)
        {
            if (!this.attemptFarJumpscare(player))
            {
                this.startCloseJumpscare(player);
            }
        }
        else
        {
            this.startJumpscareRotate(player);
        }
        this.jumpscareIntervalTicks = 0;
    }

    /**
     * Hides the entity and zeroes its phase timers. `failedManifestAttempts` and
     * `lastManifestGameTime` are kept, so the watchdog still sees the failure history.
     */
    private void enterDormantState()
    {
        this.manifested = false;
        this.pendingDespawn = false;
        this.lookDurationTicks = 0;
        this.playerLookingAt = false;
        this.manifestDurationTicks = 0;
        this.spawnIntervalTicks = 0;
        this.jumpscareIntervalTicks = 0;
        this.missedSpawnRolls = 0;
        this.setAlphaValue(0.0F);
        this.rotateDurationTicks = 0;
        this.rotateJumpscarePos = null;
    }

    /**
     * Clears the evidence the watchdog uses: failures are zeroed, its countdown restarts, and the
     * game time is stamped.
     */
    private void markManifestEvent()
    {
        this.failedManifestAttempts = 0;
        this.freezeCheckTicks = 0;
        this.lastManifestGameTime = this.m_9236_().m_46467_();
    }

    /**
     * Checks health once every 3600 ticks of normal-path ticking. An unhealthy state triggers
     * restartPresence and a red report. A healthy one sends only a green report.
     */
    private void runFreezeWatchdog()
    {
        if (this.staticDisplay)
        {
            return;
        }
        this.freezeCheckTicks++;
        if (this.freezeCheckTicks < FREEZE_CHECK_INTERVAL)
        {
            return;
        }
        this.freezeCheckTicks = 0;
        boolean healthy = this.isLifecycleHealthy();
        if (!healthy)
        {
            this.restartPresence();
            this.reportWatchdog(false);
        }
        else
        {
            this.reportWatchdog(true);
        }
    }

    /**
     * A manifested state is healthy until 1800 visible ticks, twice the timeout. When dormant, it
     * is healthy if the last event was within 7200 ticks, otherwise while fewer than 5 manifests
     * have failed. For example, 8000 ticks since the event with 5 failures is unhealthy.
     */
    private boolean isLifecycleHealthy()
    {
        if (this.manifested)
        {
            return this.manifestDurationTicks < MANIFEST_TIMEOUT_TICKS * 2;
        }
        if (this.inJumpscare || this.fadingIn || this.fadingOut)
        {
            return true;
        }
        long gameTime = this.m_9236_().m_46467_();
        // The `>= 0` check keeps the -1 sentinel from being read as a real time. `* 2L` makes the
        // limit a long before the comparison.
        if (this.lastManifestGameTime >= 0L && gameTime - this.lastManifestGameTime <= FREEZE_CHECK_INTERVAL * 2L)
        {
            return true;
        }
        return this.failedManifestAttempts < MAX_FAILED_MANIFESTS;
    }

    private void restartPresence()
    {
        LOGGER.warn("Presence watchdog detected freeze; resetting entity state.");
        this.enterDormantState();
        this.failedManifestAttempts = 0;
        this.spawnIntervalTicks = 0;
        this.jumpscareIntervalTicks = 0;
        this.lastManifestGameTime = this.m_9236_().m_46467_();
        if (this.targetPlayer == null)
        {
            // With no target, asks the level through m_45930_ with a radius of 256.
            this.targetPlayer = this.m_9236_().m_45930_(this, 256.0D);
        }
        if (this.targetPlayer != null)
        {
            // Skips the chance roll and tries to appear at once. The result is ignored, so a
            // failure leaves `failedManifestAttempts` at 1.
            this.attemptManifest();
        }
    }

    /**
     * Sends nothing unless TrackPresenceCommand reports tracking and the level returns a server.
     * The colour and text follow `positive`.
     */
    private void reportWatchdog(boolean positive)
    {
        if (!TrackPresenceCommand.isTracking())
        {
            return;
        }
        MinecraftServer server = this.m_9236_().m_7654_();
        if (server == null)
        {
            return;
        }
        Component message = Component.m_237113_(positive
                ? "[Presence] Check POSITIVE"
                : "[Presence] Check NEGATIVE – restarting entity")
                .m_130940_(positive ? ChatFormatting.GREEN : ChatFormatting.RED);
        TrackPresenceCommand.notifyWatchdog(server, message);
    }

    private void updateAmbientAudio()
    {
        if (this.m_9236_().f_46443_)
        {
            return;
        }
        if (this.staticDisplay || this.inJumpscare)
        {
            return;
        }
        // The counter restarts every 12000 ticks whether or not a sound plays.
        this.ambientSoundTicks++;
        if (this.ambientSoundTicks < AMBIENT_INTERVAL_TICKS)
        {
            return;
        }
        this.ambientSoundTicks = 0;
        // The tag is resolved before the chance roll, so the lookup runs at every interval even
        // when the roll then skips the sound.
        List<SoundEvent> pool = this.resolveAmbientSoundPool();
        if (pool.isEmpty())
        {
            return;
        }
        if (this.f_19796_.m_188500_() >= AMBIENT_PLAY_CHANCE)
        {
            return;
        }
        SoundEvent choice = pool.get(this.f_19796_.m_188503_(pool.size()));
        // Volume falls in [0.9, 1.2) and pitch in [0.85, 1.15). The sound plays at the entity's
        // block position in the AMBIENT category.
        float volume = 0.9F + this.f_19796_.m_188501_() * 0.3F;
        float pitch = 0.85F + this.f_19796_.m_188501_() * 0.3F;
        this.m_9236_().m_5594_(null, this.m_20183_(), choice, SoundSource.AMBIENT, volume, pitch);
    }

    /**
     * Returns an empty list when there is no level or the registry has no such tag. Otherwise it
     * copies each holder's value into a new list sized to the set.
     */
    private List<SoundEvent> resolveAmbientSoundPool()
    {
        if (this.m_9236_() == null)
        {
            return List.of();
        }
        var registry = this.m_9236_().m_9598_().m_175515_(Registries.f_256840_);
        Optional<HolderSet.Named<SoundEvent>> optionalTag = registry.m_203431_(AMBIENT_SOUND_TAG);
        if (optionalTag.isEmpty())
        {
            return List.of();
        }
        var holderSet = optionalTag.get();
        List<SoundEvent> result = new ArrayList<>(holderSet.m_203632_());
        for (var holder : holderSet)
        {
            result.add(holder.m_203334_());
        }
        return result;
    }

    @Override
    public void m_8107_()
    {
        super.m_8107_();
        // A second per-tick hook that keeps facing the target, except during jumpscares, where
        // handleJumpscare sets the facing itself.
        if (this.targetPlayer != null && !this.inJumpscare)
        {
            updateRotationToFacePlayer();
        }
    }

    @Override
    public void m_146922_(float yRot)
    {
        // Every yaw set through this method is also copied into `f_20883_` and `f_20885_`. Callers
        // that assign `f_20883_` afterwards write the same value again.
        super.m_146922_(yRot);
        this.f_20883_ = yRot;
        this.f_20885_ = yRot;
    }

    private void killOtherPresences()
    {
        // The box spans 2048 × 512 × 2048 blocks around this entity. Since each non-static
        // instance runs this, the first one to tick removes the others in range.
        AABB box = new AABB(m_20185_() - 1024, m_20186_() - 256, m_20189_() - 1024, m_20185_() + 1024, m_20186_() + 256, m_20189_() + 1024);
        List<PresenceEntity> list = m_9236_().m_45976_(PresenceEntity.class, box);
        for (PresenceEntity e : list)
        {
            if (e != this && !e.staticDisplay)
            {
                e.m_146870_();
            }
        }
    }

    /**
     * Turns the entity toward the target's m_20188_ height using the same yaw convention as
     * facePlayerYaw.
     */
    private void updateRotationToFacePlayer()
    {
        if (this.targetPlayer == null) return;
        if (this.inJumpscare) return; // skip during jumpscares to allow manual orientation
        double dx = this.targetPlayer.m_20185_() - this.m_20185_();
        double dz = this.targetPlayer.m_20189_() - this.m_20189_();
        double dy = this.targetPlayer.m_20188_() - this.m_20188_();
        double distXZ = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float)(Mth.m_14136_(dz, dx) * (180D / Math.PI)) - 90.0F;
        float pitch = (float)(-(Mth.m_14136_(dy, distXZ) * (180D / Math.PI)));

        // The current rotation values are copied into the `prev`-style fields before the new
        // angles are written, so those fields hold last tick's angles.
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
        this.f_20886_ = this.f_20885_;
        this.f_20884_ = this.f_20883_;

        this.m_146922_(yaw);
        this.m_5616_(yaw);
        this.f_20883_ = yaw;
        this.m_146926_(pitch);
    }

    /**
     * Casts a 128-block segment from the target's eye along m_20154_ against this entity's box
     * grown by 1 block on every side. Only the box is tested, so terrain between them does not
     * change the result.
     */
    private boolean isPlayerLookingAt()
    {
        if (targetPlayer == null)
            return false;

        Vec3 playerEye = targetPlayer.m_146892_();
        Vec3 lookVec = targetPlayer.m_20154_();
        double reach = 128.0D;
        Vec3 endVec = playerEye.m_82549_(lookVec.m_82490_(reach));
        AABB box = this.m_20191_().m_82400_(1.0D);

        Optional<Vec3> clip = box.m_82371_(playerEye, endVec);
        return clip.isPresent();
    }

    private void updateFadeOut()
    {
        ++this.fadeTicks;
        // Over ten ticks, alpha = 0.55 × (1 − smoothStep(t)). At tick 1, t = 0.1 gives 0.028, so
        // alpha = 0.5346. At tick 5, t = 0.5 gives alpha = 0.275. After a jumpscare at 1.0, the
        // first fade tick drops straight to about 0.53.
        float t = this.fadeTicks / (float)FADE_DURATION;
        float eased = smoothStep(t);
        this.setAlphaValue(BASE_ALPHA * (1.0F - eased));
        if (this.fadeTicks >= FADE_DURATION)
        {
            this.fadingOut = false;
            this.setAlphaValue(0.0F);
            this.fadeTicks = 0;
            // Every fade-out started by beginDespawnFade sets `pendingDespawn`, so that path
            // always ends dormant.
            if (this.pendingDespawn)
            {
                this.enterDormantState();
            }
        }
    }

    private void updateFadeIn()
    {
        ++this.fadeTicks;
        // Mirrors the fade-out: tick 5 gives 0.275. At tick 10 the value is set to exactly
        // BASE_ALPHA, so no float error is left.
        float t = this.fadeTicks / (float)FADE_DURATION;
        float eased = smoothStep(t);
        this.setAlphaValue(BASE_ALPHA * eased);
        if (this.fadeTicks >= FADE_DURATION)
        {
            this.fadingIn = false;
            this.fadeTicks = 0;
            this.setAlphaValue(BASE_ALPHA);
        }
    }

    /**
     * Keeps x and z unchanged. It takes the MOTION_BLOCKING heightmap top of the column and lifts
     * it by 0.01, so the y of the input is ignored.
     */
    private Vec3 grounded(Vec3 pos)
    {
        int x = Mth.m_14107_(pos.f_82479_);
        int z = Mth.m_14107_(pos.f_82481_);
        int y = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
        return new Vec3(pos.f_82479_, y + 0.01D, pos.f_82481_);
    }

    private void moveToGround(double x, double z)
    {
        int ix = Mth.m_14107_(x);
        int iz = Mth.m_14107_(z);
        int y = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING, ix, iz);
        this.m_6034_(x, y + 0.01D, z);
    }

    /**
     * All six checks must pass. Two test the position itself in the level. Two test the block
     * beneath, which must not be m_60795_ and must pass m_60783_ for its upper face. Two test the
     * block at the position, which must be m_60795_ with an m_76178_ fluid state.
     */
    private boolean isSpawnLocationValid(Vec3 pos)
    {
        BlockPos blockPos = BlockPos.m_274446_(pos);
        if (!this.m_9236_().m_46749_(blockPos))
        {
            return false;
        }
        if (!this.m_9236_().m_6857_().m_61937_(blockPos))
        {
            return false;
        }
        BlockPos belowPos = blockPos.m_7495_();
        BlockState below = this.m_9236_().m_8055_(belowPos);
        if (below.m_60795_())
        {
            return false;
        }
        // Require support: block below must be able to support at UP face
        if (!below.m_60783_(this.m_9236_(), belowPos, Direction.UP))
        {
            return false;
        }
        BlockState at = this.m_9236_().m_8055_(blockPos);
        if (!at.m_60795_())
        {
            return false;
        }
        if (!at.m_60819_().m_76178_())
        {
            return false;
        }
        return true;
    }

    /**
     * Aims at mid-height above the point, tests colliders only, ignores fluids and excludes the
     * target player. Any hit at all fails the check.
     */
    private boolean hasClearLineOfSight(Vec3 eye, Vec3 targetFeet)
    {
        Vec3 target = targetFeet.m_82520_(0.0D, this.m_20206_() * 0.5D, 0.0D);
        ClipContext ctx = new ClipContext(eye, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.targetPlayer);
        HitResult hit = this.m_9236_().m_45547_(ctx);
        return hit.m_6662_() == HitResult.Type.MISS;
    }

    /**
     * True only when a block is hit more than 1.2 blocks before the aim point. With the target 30
     * blocks away, a hit at 28.5 gives 29.7 < 30, which counts as occluded. A hit at 29 gives
     * 30.2, which does not.
     */
    private boolean isOccludedFromPlayer(Vec3 eye, Vec3 pos)
    {
        // Ray to the entity's mid-height point
        Vec3 target = pos.m_82520_(0.0D, this.m_20206_() * 0.5D, 0.0D);
        ClipContext ctx = new ClipContext(eye, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this.targetPlayer);
        HitResult hit = this.m_9236_().m_45547_(ctx);
        if (hit.m_6662_() != HitResult.Type.BLOCK)
        {
            return false; // no block -> not occluded
        }
        double blockDist = hit.m_82450_().m_82554_(eye);
        double targetDist = target.m_82554_(eye);
        // If the hit is closer than the target point (with small slack), we are occluded
        return blockDist + 1.2D < targetDist;
    }

    /**
     * Clamps t to [0, 1], then returns 3t² − 2t³. So 0 gives 0, 0.25 gives 0.15625, 0.5 gives 0.5
     * and 1 gives 1, with zero slope at both ends.
     */
    private float smoothStep(float t)
    {
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * Uses only horizontal offsets from `pos`, not the entity's current position, so it can aim
     * the entity before it is moved. A null target gives 0.
     */
    private float facePlayerYaw(Vec3 pos)
    {
        if (this.targetPlayer == null)
        {
            return 0.0F;
        }
        double dx = this.targetPlayer.m_20185_() - pos.f_82479_;
        double dz = this.targetPlayer.m_20189_() - pos.f_82481_;
        return (float)(Mth.m_14136_(dz, dx) * (180D / Math.PI)) - 90.0F;
    }

    // Picks a point 60-90 blocks ahead, within ±35° (but at least 8°) of the player's facing
    private Vec3 pickFovSpawn()
    {
        Vec3 playerPos = this.targetPlayer.m_20182_();
        float baseYaw = this.targetPlayer.m_146908_();
        Vec3 eye = this.targetPlayer.m_146892_();
        for (int attempt = 0; attempt < MAX_SPAWN_ATTEMPTS; attempt++)
        {
            float offset = Mth.m_14179_(this.f_19796_.m_188501_(), -35.0F, 35.0F);
            // An offset below 8° in magnitude is pushed out to ±8° with its sign kept, and an
            // exact 0 becomes +8. The effective range is therefore [−35, −8] ∪ [8, 35].
            if (Math.abs(offset) < 8.0F)
            {
                offset = Math.copySign(8.0F, offset == 0.0F ? 1.0F : offset);
            }
            float yaw = baseYaw + offset;
            double angleRad = Math.toRadians(yaw);
            double dist = FOV_MIN_DIST + this.f_19796_.m_188500_() * (FOV_MAX_DIST - FOV_MIN_DIST);
            // (−sin, 0, cos) of the yaw: yaw 0 points to +z and yaw 90 to −x, matching the facing
            // convention.
            Vec3 forward = new Vec3(-Math.sin(angleRad), 0.0D, Math.cos(angleRad));
            Vec3 candidate = playerPos.m_82549_(forward.m_82490_(dist));
            candidate = grounded(candidate);
            if (isSpawnLocationValid(candidate) && hasClearLineOfSight(eye, candidate))
            {
                return candidate;
            }
        }
        return null;
    }

    /**
     * A wider fallback with 24 attempts, ±60° of facing and 36 to 90 blocks, where 36 = 0.6 × 60.
     * Line of sight only needs to reach within 2 blocks of the target.
     */
    private Vec3 pickRelaxedFovSpawn()
    {
        Vec3 playerPos = this.targetPlayer.m_20182_();
        float baseYaw = this.targetPlayer.m_146908_();
        for (int attempt = 0; attempt < MAX_SPAWN_ATTEMPTS * 2; attempt++)
        {
            float yaw = baseYaw + Mth.m_14179_(this.f_19796_.m_188501_(), -60.0F, 60.0F);
            double angleRad = Math.toRadians(yaw);
            double dist = FOV_MIN_DIST * 0.6D + this.f_19796_.m_188500_() * (FOV_MAX_DIST - FOV_MIN_DIST * 0.6D);
            Vec3 forward = new Vec3(-Math.sin(angleRad), 0.0D, Math.cos(angleRad));
            Vec3 candidate = grounded(playerPos.m_82549_(forward.m_82490_(dist)));
            if (isSpawnLocationValid(candidate) && hasMinimalLineOfSight(candidate))
            {
                return candidate;
            }
        }
        return null;
    }

    /**
     * A last fallback with 24 attempts, 20 to 30 blocks in any direction, and no sight check.
     */
    private Vec3 pickNearPlayerSpawn()
    {
        Vec3 playerPos = this.targetPlayer.m_20182_();
        for (int attempt = 0; attempt < MAX_SPAWN_ATTEMPTS * 2; attempt++)
        {
            double dist = 20.0D + this.f_19796_.m_188500_() * 10.0D;
            double yaw = this.f_19796_.m_188500_() * 360.0D;
            double rad = Math.toRadians(yaw);
            Vec3 offset = new Vec3(Math.cos(rad) * dist, 0.0D, Math.sin(rad) * dist);
            Vec3 candidate = grounded(playerPos.m_82549_(offset));
            if (isSpawnLocationValid(candidate))
            {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Unlike hasClearLineOfSight, fluids block the ray here. It passes when the hit lies within 2
     * blocks of the aim point. With the target 50 blocks away, a hit at 48.5 gives 50.5 ≥ 50 and
     * passes, while a hit at 47 gives 49 and fails.
     */
    private boolean hasMinimalLineOfSight(Vec3 targetFeet)
    {
        if (this.targetPlayer == null)
        {
            return false;
        }
        Vec3 eye = this.targetPlayer.m_146892_();
        Vec3 target = targetFeet.m_82520_(0.0D, this.m_20206_() * 0.5D, 0.0D);
        ClipContext ctx = new ClipContext(eye, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, this.targetPlayer);
        HitResult hit = this.m_9236_().m_45547_(ctx);
        if (hit.m_6662_() == HitResult.Type.MISS)
        {
            return true;
        }
        double blockDist = hit.m_82450_().m_82554_(eye);
        double targetDist = target.m_82554_(eye);
        return blockDist + 2.0D >= targetDist;
    }

    private boolean attemptFarJumpscare(Player player)
    {
        Vec3 eye = player.m_146892_();
        for (int attempt = 0; attempt < MAX_SPAWN_ATTEMPTS; attempt++)
        {
            // The added jitter is always positive, so the right side covers 40° to 55° and the
            // left side −40° to −25° from facing.
            float yaw = player.m_146908_() + (this.f_19796_.m_188499_() ? 40.0F : -40.0F) + this.f_19796_.m_188501_() * 15.0F;
            double angleRad = Math.toRadians(yaw);
            double dist = 20.0D + this.f_19796_.m_188500_() * 15.0D;
            double x = player.m_20185_() - Math.sin(angleRad) * dist;
            double z = player.m_20189_() + Math.cos(angleRad) * dist;
            // The y of 0 is a placeholder here because grounded replaces it with the column
            // height.
            Vec3 candidate = grounded(new Vec3(x, 0.0D, z));
            if (isSpawnLocationValid(candidate) && hasClearLineOfSight(eye, candidate))
            {
                this.forcedJumpscarePos = candidate;
                this.startJumpscareFar(player);
                return true;
            }
        }
        return false;
    }

    public void startCloseJumpscare(Player player)
    {
        if (player == null) return;
        this.targetPlayer = player;
        this.inJumpscare = true;
        this.jumpscareMode = 1;
        this.jumpscareTicks = 0;
        // Setting `prevAlpha` to 1.0 as well makes the entity appear at full opacity at once
        // instead of blending up within the tick.
        this.setAlphaValue(1.0F);
        this.prevAlpha = 1.0F;
        this.fadingIn = false;
        this.fadingOut = false;
        this.manifested = true;
        this.pendingDespawn = false;
        this.lookDurationTicks = 0;
        this.manifestDurationTicks = 0;
        this.spawnIntervalTicks = 0;
        this.jumpscareIntervalTicks = 0;
        this.markManifestEvent();
        this.rotateDurationTicks = 0;
        this.rotateJumpscarePos = null;
        // Three effects lasting 100, 60 and 40 ticks, at amplifiers 0, 0 and 2. The sound plays at
        // the player's position, with a vanilla sound used if the mod sound is absent.
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2, false, false));
        player.m_9236_().m_5594_(null, player.m_20183_(), resolveSound(ModSounds.JUMPSCARE_CLOSE, SoundEvents.f_215778_), SoundSource.PLAYERS, 1.6F, 0.8F + this.f_19796_.m_188501_() * 0.4F);
    }

    /**
     * The entity is not moved here. On the first jumpscare tick handleJumpscare places it at
     * `forcedJumpscarePos`, or at its own fallback point.
     */
    public void startJumpscareFar(Player player)
    {
        if (player == null) return;
        this.targetPlayer = player;
        this.inJumpscare = true;
        this.jumpscareMode = 2;
        this.jumpscareTicks = 0;
        this.setAlphaValue(1.0F);
        this.prevAlpha = 1.0F;
        this.fadingIn = false;
        this.fadingOut = false;
        this.manifested = true;
        this.pendingDespawn = false;
        this.lookDurationTicks = 0;
        this.spawnIntervalTicks = 0;
        this.jumpscareIntervalTicks = 0;
        this.rotateDurationTicks = 0;
        this.rotateJumpscarePos = null;
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0, false, false));
        player.m_9236_().m_5594_(null, player.m_20183_(), resolveSound(ModSounds.JUMPSCARE_FAR, SoundEvents.f_215762_), SoundSource.PLAYERS, 1.2F, 0.7F + this.f_19796_.m_188501_() * 0.3F);
    }

    public void startJumpscareRotate(Player player)
    {
        if (player == null) return;
        this.targetPlayer = player;
        this.inJumpscare = true;
        this.jumpscareMode = 3;
        this.jumpscareTicks = 0;
        this.setAlphaValue(1.0F);
        this.prevAlpha = 1.0F;
        this.fadingIn = false;
        this.fadingOut = false;
        this.manifested = true;
        this.pendingDespawn = false;
        this.lookDurationTicks = 0;
        this.manifestDurationTicks = 0;
        this.spawnIntervalTicks = 0;
        this.jumpscareIntervalTicks = 0;
        // 60 × 2 / 3 = 40 in integer arithmetic. The view turns over 40 ticks and then holds for
        // 20.
        this.rotateDurationTicks = ROTATE_JUMPSCARE_DURATION * 2 / 3;
        this.rotateJumpscarePos = null;
        this.markManifestEvent();

        // Capture player's current rotation as start
        this.rotateStartYaw = player.m_146908_();
        this.rotateStartPitch = player.m_146909_();

        // The entity appears 70° to 110° to the left or right of the player's facing and 3.8
        // blocks away. The point is grounded but not passed through isSpawnLocationValid.
        double yawOffset = 70.0D + this.f_19796_.m_188500_() * 40.0D;
        if (this.f_19796_.m_188499_())
        {
            yawOffset = -yawOffset;
        }
        double dist = 3.8D;
        double baseRad = Math.toRadians(player.m_146908_() + yawOffset);
        Vec3 offset = new Vec3(-Math.sin(baseRad) * dist, 0.0D, Math.cos(baseRad) * dist);
        Vec3 candidate = grounded(player.m_20182_().m_82549_(offset));
        this.rotateJumpscarePos = candidate;
        // Teleport immediately
        this.m_6034_(candidate.f_82479_, candidate.f_82480_, candidate.f_82481_);

        // Compute the final look direction for the player, pointing at the entity's head
        Vec3 eye = player.m_146892_();
        Vec3 head = candidate.m_82520_(0.0D, this.m_20206_() * 0.75D, 0.0D);
        Vec3 toHead = head.m_82546_(eye);
        double horiz = Math.sqrt(toHead.f_82479_ * toHead.f_82479_ + toHead.f_82481_ * toHead.f_82481_);
        // atan2(z, x) in degrees minus 90. For a head straight along +z, atan2(5, 0) = 90 gives
        // yaw 0. Along +x, atan2(0, 5) = 0 gives −90.
        this.rotateTargetYaw = (float)(Math.toDegrees(Math.atan2(toHead.f_82481_, toHead.f_82479_)) - 90.0D);
        this.rotateTargetYaw = Mth.m_14177_(this.rotateTargetYaw);
        // A head above the eye gives a positive y, so the pitch is negative.
        this.rotateTargetPitch = (float)(-Math.toDegrees(Math.atan2(toHead.f_82480_, horiz)));

        float faceYaw = this.facePlayerYaw(candidate);
        this.m_146922_(faceYaw);
        this.m_5616_(faceYaw);
        this.f_20883_ = faceYaw;
        this.m_146926_(0.0F);

        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0, false, false));
        player.m_9236_().m_5594_(null, player.m_20183_(), resolveSound(ModSounds.JUMPSCARE_ROTATE, SoundEvents.f_215672_), SoundSource.PLAYERS, 1.3F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
    }

    /**
     * Advances one tick of the current jumpscare. When it reaches 18 ticks, or 60 for rotate, it
     * clears the jumpscare fields and starts a fade-out. A lost target ends the jumpscare at once,
     * with no fade.
     */
    private void handleJumpscare()
    {
        if (this.targetPlayer == null)
        {
            this.inJumpscare = false;
            return;
        }
        this.jumpscareTicks++;
        if (this.jumpscareMode == 1)
        {
            // In close mode the entity is placed again every tick 2 blocks along the target's gaze
            // and 1.2 lower, facing back at them, so it follows every head turn.
            Vec3 eye = this.targetPlayer.m_146892_();
            Vec3 look = this.targetPlayer.m_20154_().m_82541_();
            Vec3 spawnPos = eye.m_82549_(look.m_82490_(2.0D));
            this.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_ - 1.2D, spawnPos.f_82481_);
            float yaw = this.targetPlayer.m_146908_() + 180.0F;
            this.m_146922_(yaw);
            this.m_5616_(yaw);
            this.f_20883_ = yaw;
            this.m_146926_(0.0F);
        }
        else if (this.jumpscareMode == 2)
        {
            if (this.jumpscareTicks == 1)
            {
                Vec3 farPos = this.forcedJumpscarePos;
                // Fallback if not preselected by attemptFarJumpscare
                if (farPos == null)
                {
                    Vec3 playerPos = this.targetPlayer.m_20182_();
                    float yaw = this.targetPlayer.m_146908_() + (this.f_19796_.m_188499_() ? 40.0F : -40.0F);
                    double angleRad = Math.toRadians(yaw);
                    double dist = 20.0D + this.f_19796_.m_188500_() * 15.0D;
                    double x = playerPos.f_82479_ - Math.sin(angleRad) * dist;
                    double z = playerPos.f_82481_ + Math.cos(angleRad) * dist;
                    farPos = grounded(new Vec3(x, 0.0D, z));
                }
                this.forcedJumpscarePos = null; // consume
                this.m_6034_(farPos.f_82479_, farPos.f_82480_, farPos.f_82481_);
                float faceYaw = this.facePlayerYaw(farPos);
                this.m_146922_(faceYaw);
                this.m_5616_(faceYaw);
                this.f_20883_ = faceYaw;
                this.m_146926_(0.0F);
            }
        }
        else if (this.jumpscareMode == 3)
        {
            // Places the entity again at the point chosen in startJumpscareRotate on the first
            // tick only.
            if (this.rotateJumpscarePos != null && this.jumpscareTicks == 1)
            {
                this.m_6034_(this.rotateJumpscarePos.f_82479_, this.rotateJumpscarePos.f_82480_, this.rotateJumpscarePos.f_82481_);
                float faceYaw = this.facePlayerYaw(this.rotateJumpscarePos);
                this.m_146922_(faceYaw);
                this.m_5616_(faceYaw);
                this.f_20883_ = faceYaw;
                this.m_146926_(0.0F);
            }

            if (this.rotateDurationTicks > 0)
            {
                // Capping phaseTicks at 40 holds the final angle for ticks 41 to 60. At tick 20, t
                // = 0.5 eases to 0.5, halfway between the start and target angles.
                int phaseTicks = Math.min(this.jumpscareTicks, this.rotateDurationTicks);
                float t = phaseTicks / (float) this.rotateDurationTicks;
                float eased = smoothStep(t);
                float yaw = Mth.m_14189_(eased, this.rotateStartYaw, this.rotateTargetYaw);
                float pitch = Mth.m_14179_(eased, this.rotateStartPitch, this.rotateTargetPitch);
                forcePlayerView(this.targetPlayer, yaw, pitch);
            }
        }
        int totalDuration = this.jumpscareMode == 3 ? ROTATE_JUMPSCARE_DURATION : JUMPSCARE_DURATION;
        if (this.jumpscareTicks >= totalDuration)
        {
            this.inJumpscare = false;
            this.jumpscareTicks = 0;
            this.jumpscareMode = 0;
            this.rotateDurationTicks = 0;
            this.rotateJumpscarePos = null;
            this.beginDespawnFade();
        }
    }

    /**
     * Static display always reports 1. Otherwise `partial` blends last tick's opacity into this
     * tick's.
     */
    public float getCurrentAlpha(float partial)
    {
        if (this.staticDisplay)
        {
            return 1.0F;
        }
        return Mth.m_14179_(partial, this.prevAlpha, this.alpha);
    }

    public boolean isInJumpscare()
    {
        return this.inJumpscare;
    }

    /**
     * During a fade-in this is false, because `manifested` is already true.
     */
    public boolean isHiddenState()
    {
        return !this.manifested || this.fadingOut || this.pendingDespawn;
    }

    /**
     * Turning it off only clears the flag. The forced manifested state remains, so the next tick
     * carries on from the manifested branch with whatever timers were left.
     */
    public void setStaticDisplay(boolean staticDisplay)
    {
        this.staticDisplay = staticDisplay;
        if (staticDisplay)
        {
            this.setAlphaValue(1.0F);
            this.prevAlpha = 1.0F;
            this.fadingIn = false;
            this.fadingOut = false;
            this.inJumpscare = false;
            this.manifested = true;
            this.pendingDespawn = false;
        }
    }

    /**
     * The field is always written. The synced slot is written only when a level exists and its
     * `f_46443_` is false.
     */
    private void setAlphaValue(float value)
    {
        this.alpha = value;
        if (this.m_9236_() != null && !this.m_9236_().f_46443_)
        {
            this.f_19804_.m_135381_(DATA_ALPHA, value);
        }
    }

    /**
     * Writes the angles into both the current and `prev` rotation fields so no blend from the old
     * view shows. For a ServerPlayer it also sends them, with the player's own current
     * coordinates, through `f_8906_.m_9774_`.
     */
    private void forcePlayerView(Player player, float yaw, float pitch)
    {
        player.m_146922_(yaw);
        player.m_146926_(pitch);
        player.f_19859_ = yaw;
        player.f_19860_ = pitch;
        player.m_5616_(yaw);
        player.f_20886_ = yaw;
        if (player instanceof ServerPlayer serverPlayer)
        {
            serverPlayer.f_8906_.m_9774_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), yaw, pitch);
        }
    }

    /**
     * Returns the registered mod sound when present. Otherwise it logs a warning at every call and
     * falls back to the given vanilla sound.
     */
    private SoundEvent resolveSound(RegistryObject<SoundEvent> soundRef, SoundEvent fallback)
    {
        if (soundRef != null && soundRef.isPresent())
        {
            return soundRef.get();
        }
        LOGGER.warn("Missing Presence sound {}, using fallback {}", soundRef == null ? "<null>" : soundRef.getId(), fallback.m_11660_());
        return fallback;
    }
}
