// Stand-in for Kotlin's listOf(vararg) (minified name); hands on to kotlin-stdlib.
package T;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class k_2 {
    /** listOf(elements). */
    public static List S(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
