// Stand-in for Kotlin's collection extensions (minified name); hands on to kotlin-stdlib.
package T;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class j_2 {
    /**
     * joinToString(separator, prefix, postfix, transform); each set bit of mask leaves one of them
     * at its default (bit 0 separator, 1 prefix, 2 postfix, 5 transform).
     */
    public static String X(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, d0.l_2 transform, int mask) {
        if ((mask & 1) != 0) separator = ", ";
        if ((mask & 2) != 0) prefix = "";
        if ((mask & 4) != 0) postfix = "";
        if ((mask & 32) != 0) transform = null;
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }

    /** sortedWith. */
    public static List Z(Iterable items, Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** getOrNull. */
    public static Object V(List list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }
}
