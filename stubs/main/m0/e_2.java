// Stand-in for Kotlin's string extensions (minified name); hands on to kotlin-stdlib.
package m0;

import java.util.List;

import kotlin.text.StringsKt;

public final class e_2 {
    /** isBlank. */
    public static boolean K(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** lastIndexOf(char). */
    public static int L(CharSequence text, char c) {
        return StringsKt.lastIndexOf(text, c, StringsKt.getLastIndex(text), false);
    }

    /** indexOf(string); mask marks startIndex and ignoreCase as left at their defaults. */
    public static int M(CharSequence text, String string, int mask) {
        return StringsKt.indexOf(text, string, 0, false);
    }

    /** The check that a split limit is not negative. */
    public static void Q(int limit) {
        StringsKt.requireNonNegativeLimit(limit);
    }

    /** split(delimiters). */
    public static List S(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** take(n). */
    public static String W(String text, int n) {
        return StringsKt.take(text, n);
    }

    /** trim(). */
    public static CharSequence X(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** trim(chars). */
    public static String Y(String text, char... chars) {
        return StringsKt.trim(text, chars);
    }
}
