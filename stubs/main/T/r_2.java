// Stand-in for Kotlin's emptyList() (minified name); hands on to kotlin-stdlib.
package T;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class r_2 {
    public static final List a = CollectionsKt.emptyList();
}
