// Stand-in for Kotlin's file extensions (kotlin.io, minified name); hands on to kotlin-stdlib.
package b0;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class m_2 {
    /** readText() in UTF-8. */
    public static String Y(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    /** Writes text to the stream in the charset. */
    public static void b0(OutputStream out, String text, Charset charset) {
        FilesKt.writeTextImpl(out, text, charset);
    }

    /** deleteRecursively. */
    public static boolean U(File file) {
        return FilesKt.deleteRecursively(file);
    }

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
