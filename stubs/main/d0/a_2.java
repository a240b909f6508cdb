// Stand-in for kotlin.jvm.functions.Function0 (minified name): invoke is a(); it is the real
// Function0 too, so Kotlin lambdas and minified ones go to the same places.
package d0;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0 {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
