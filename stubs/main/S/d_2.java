// Stand-in for kotlin.Unit (minified name): c is the real Unit.
package S;

import kotlin.Unit;

public final class d_2 {
    public static final Unit c = Unit.INSTANCE;
}
