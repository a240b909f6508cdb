package R;

import android.content.Context;
import android.content.ContextWrapper;

import util.PathNames;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import base.BaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/** Crash and boot-trail files in the app's files directory, named with a per-process boot tag. */
public abstract class CrashLog {

    /**
     * Both filenames embed this tag, so each process writes its own crash and boot-trail files.
     */
    public static final Lazy bootTag = LazyKt.lazy(
        new FlagSupplier(1));

    /** Filename of the crash file for the current boot tag. */
    public static String lastCrashFileName() {
        return PathNames.join("last-crash-", (String) bootTag.getValue(), ".txt");
    }

    /** Filename of the boot-trail file for the current boot tag. */
    public static String bootTrailFileName() {
        return PathNames.join("boot-trail-", (String) bootTag.getValue(), ".txt");
    }

    /**
     * Append one timestamped line to the boot-trail file, creating it
     * on first use. Deletes the file first once it has grown past 64 KB.
     * Errors are ignored.
     */
    public static void appendLog(ContextWrapper wrapper, String what) {
        Intrinsics.checkNotNullParameter(what, "what");
        try {
            File file = new File(wrapper.getFilesDir(), bootTrailFileName());
            // The size is checked before appending, so once the trail passes 65536 bytes it is
            // deleted and this line starts a fresh file.
            if (file.length() > 65536L) {
                file.delete();
            }
            // Locale.US keeps the digits and separators the same whatever the device locale.
            String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            Intrinsics.checkNotNullExpressionValue(ts, "format(...)");
            String line = ts + "  " + what + "\n";
            Charset charset = Charsets.UTF_8;
            Intrinsics.checkNotNullParameter(line, "text");
            Intrinsics.checkNotNullParameter(charset, "charset");
            // Opened in append mode; a missing file is created here.
            FileOutputStream f = new FileOutputStream(file, true);
            try {
                FilesKt.writeTextImpl(f, line, charset);
            } catch (Throwable e) {
                CloseableKt.closeFinally(f, e);
                throw e;
            }
            CloseableKt.closeFinally(f, null);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns "" both when the file is absent and when reading fails, so callers cannot tell
     * either case from an empty file.
     */
    public static String readFile(Context context, String name) {
        try {
            File f = new File(context.getFilesDir(), name);
            return f.exists() ? FilesKt.readText(f, Charsets.UTF_8) : "";
        } catch (Throwable e) {
            return "";
        }
    }

    /** Delete the boot-trail file. */
    public static void clearBootTrail(BaseActivity activity) {
        try {
            new File(activity.getFilesDir(), bootTrailFileName()).delete();
        } catch (Throwable e) {
            // best effort
        }
    }
}
