// Stand-in for Kotlin's closeFinally and listOf(element) (minified name, which the emoji loader
// callback type shares); hands on to kotlin-stdlib.
package A;

import java.io.Closeable;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

public abstract class b_2 {
    /** Closes closeable, adding a close failure to cause when there is one. */
    public static void i(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** listOf(element). */
    public static List y(Object element) {
        return CollectionsKt.listOf(element);
    }
}
