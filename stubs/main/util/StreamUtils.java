// Stand-in for Kotlin's thread() (kotlin.concurrent, under the name the code uses); hands on to
// kotlin-stdlib.
package util;

import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

public final class StreamUtils {
    /**
     * Starts a thread with the given name that runs block. mask marks the arguments left at their
     * defaults (bit 1: isDaemon, false).
     */
    public static Thread runInBackground(boolean isDaemon, String name, Function0 block, int mask) {
        if ((mask & 2) != 0) isDaemon = false;
        return ThreadsKt.thread(true, isDaemon, null, name, -1, block);
    }
}
