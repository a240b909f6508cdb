// Stand-in for kotlin.jvm.functions.Function1 (minified name): invoke is c(p); it is the real
// Function1 too, so kotlin-stdlib can call it.
package d0;

import kotlin.jvm.functions.Function1;

public interface l_2 extends Function1 {
    Object c(Object p);

    @Override
    default Object invoke(Object p) {
        return c(p);
    }
}
