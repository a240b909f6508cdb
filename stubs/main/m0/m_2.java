// Stand-in for Kotlin's String.startsWith (minified name); hands on to kotlin-stdlib.
package m0;

import kotlin.text.StringsKt;

public final class m_2 {
    public static boolean E(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
