package R;

import android.text.format.Formatter;

import com.mw2.recomp.InstallActivity;
import com.mw2.recomp.R;

/** Shows a running copy's progress: bytes copied, and the percentage when the size is known. */
public final class CopyProgressUpdate implements Runnable {
    public final long expected;
    public final InstallActivity activity;
    public final long copied;

    public CopyProgressUpdate(long expected, InstallActivity activity, long copied) {
        this.expected = expected;
        this.activity = activity;
        this.copied = copied;
    }

    @Override
    public final void run() {
        InstallActivity activity = this.activity;
        if (this.expected > 0) {
            activity.progress.setProgress((int) (this.copied * 100 / this.expected));
        }
        activity.progressText.setText(activity.getString(R.string.install_copying, Formatter.formatFileSize(activity, this.copied)));
    }
}
