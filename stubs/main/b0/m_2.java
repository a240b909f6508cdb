// Stand-in for Kotlin's File.copyRecursively with its default error handler (minified name),
// which Java cannot call; hands on to kotlin-stdlib.
package b0;

import java.io.File;

import kotlin.io.FilesKt;

public final class m_2 {
    /**
     * copyRecursively(target, overwrite); bit 1 of mask leaves overwrite at its default, false.
     * An error ends the copy by throwing it, as the default error handler does.
     */
    public static boolean S(File source, File target, boolean overwrite, int mask) {
        if ((mask & 2) != 0) overwrite = false;
        return FilesKt.copyRecursively(source, target, overwrite, (file, error) -> {
            throw m_2.<RuntimeException>sneakyThrow(error);
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
