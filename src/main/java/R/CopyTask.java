/*
 * Runs as a Kotlin Function0 that opens the content URI through the activity's ContentResolver and
 * streams it into the target file in 1 MiB chunks. It posts progress and then the outcome to the
 * activity's handler. It shares state with InstallActivity: it publishes the open stream in
 * copyStream and rechecks the copying flag before each read, so clearing that flag ends the loop
 * at the next chunk. The message in the result reference stays null unless the copy failed, came
 * up short or was cancelled.
 */
package R;

import android.net.Uri;

import com.mw2.recomp.InstallActivity;
import com.mw2.recomp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** Copies the picked content into the target file, reporting progress and the result on the activity's handler. */
public final class CopyTask implements Function0 {
    public final InstallActivity activity;
    public final Uri source;
    public final File target;
    /**
     * A value of 0 or less turns off the short-copy check after the loop.
     */
    public final long expectedSize;

    public CopyTask(InstallActivity activity, Uri uri, File file, long expectedSize) {
        this.activity = activity;
        this.source = uri;
        this.target = file;
        this.expectedSize = expectedSize;
    }

    @Override
    public final Object invoke() {
        InstallActivity activity = this.activity;
        Uri uri = this.source;
        File file = this.target;
        long expected = this.expectedSize;
        int i = InstallActivity.$r8$clinit;
        // Holder for the outcome message, handed to CopyResultRunnable at the end.
        Ref.ObjectRef result = new Ref.ObjectRef();
        try {
            InputStream inputStreamOpenInputStream = activity.getContentResolver().openInputStream(uri);
            long copied = 0;
            try {
                if (inputStreamOpenInputStream == null) {
                    throw new IllegalStateException("no stream");
                }
                // While the copy runs, the open stream is reachable from the activity; the finally
                // block clears it on every path.
                activity.copyStream = inputStreamOpenInputStream;
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    byte[] bArr = new byte[1048576];
                    long lastReported = 0;
                    // Cancellation is seen only between chunks, never in the middle of a read.
                    while (activity.copying) {
                        int read = inputStreamOpenInputStream.read(bArr);
                        // A read of -1 at end of stream, or of 0, ends the copy.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                        copied += read;
                        // Progress is posted after more than 8 MiB since the last report. After 8
                        // chunks, copied is 8388608, which is not greater, so the first post comes
                        // after the 9th chunk (9437184); lastReported then moves up to that value.
                        if (copied - lastReported > 8388608L) {
                            activity.handler.post(new CopyProgressUpdate(expected, activity, copied));
                            lastReported = copied;
                        }
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(fileOutputStream, e);
                    throw e;
                }
                CloseableKt.closeFinally(fileOutputStream, null);
            } catch (Throwable e) {
                CloseableKt.closeFinally(inputStreamOpenInputStream, e);
                throw e;
            }
            CloseableKt.closeFinally(inputStreamOpenInputStream, null);
            // Runs only after both streams are closed. Example: expected 100 bytes and 60 copied
            // deletes the partial file and reports "expected 100 bytes, got 60 bytes".
            if (activity.copying) {
                if (expected > 0 && copied < expected) {
                    file.delete();
                    result.element = "Incomplete copy: expected " + expected + " bytes, got " + copied + " bytes";
                }
            } else {
                // copying was cleared during the loop, so the partial file is discarded and a
                // cancel message is reported instead of an error.
                file.delete();
                result.element = activity.getString(R.string.install_cancelled);
            }
        } catch (Throwable e) {
            file.delete();
            // Every failure, including a null stream, deletes the file. A cleared copying flag
            // wins over the exception's text, and a null message falls back to "copy failed".
            result.element = !activity.copying ? activity.getString(R.string.install_cancelled) : e.getMessage() != null ? e.getMessage() : "copy failed";
        } finally {
            activity.copyStream = null;
        }
        // The outer catch handles everything, so a result is posted on every path.
        activity.handler.post(new CopyResultRunnable(activity, result, file, 0));
        return Unit.INSTANCE;
    }
}
