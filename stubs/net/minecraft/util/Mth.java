// Stand-in for the game: its maths helpers.
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.atan2 here, unlike the game's table-based approximation.
     */
    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** Lerps between two angles the shorter way round. */
    public static float m_14189_(float delta, float start, float end) {
        return start + delta * m_14177_(end - start);
    }

    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }
}
