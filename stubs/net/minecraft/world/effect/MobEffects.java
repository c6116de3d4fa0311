// Stand-in for the game: the status effects the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_216964_ = new MobEffect("darkness");
    public static final MobEffect f_19610_ = new MobEffect("blindness");
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19604_ = new MobEffect("nausea");
    public static final MobEffect f_19613_ = new MobEffect("weakness");
}
