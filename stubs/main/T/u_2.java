// Stand-in for Kotlin's mapCapacity (minified name); hands on to kotlin-stdlib.
package T;

import kotlin.collections.MapsKt;

public final class u_2 {
    /** The HashMap capacity that holds expectedSize entries without a resize. */
    public static int S(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
