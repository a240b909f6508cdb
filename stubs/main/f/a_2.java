// Stand-in for the minified number helpers (Kotlin's coerceIn and roundToInt, f.a_2); hands on to
// kotlin-stdlib.
package f;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class a_2 {
    /** coerceIn(int). */
    public static int i(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** coerceIn(float). */
    public static float h(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** roundToInt. */
    public static int A(float value) {
        return MathKt.roundToInt(value);
    }
}
