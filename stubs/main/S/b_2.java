// Stand-in for Kotlin's lazy value (minified name); hands on to kotlin.LazyKt.lazy.
package S;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class b_2 {
    private final Lazy lazy;

    public b_2(d0.a_2 initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    /** The value, computed by the initializer on first use. */
    public Object a() {
        return this.lazy.getValue();
    }
}
