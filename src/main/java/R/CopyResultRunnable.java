package R;

import com.mw2.recomp.InstallActivity;
import com.mw2.recomp.R;

import java.io.File;

import kotlin.jvm.internal.Ref;

/**
 * Ends background work on the UI thread; kind picks the work: 0 a copy (result is the Ref.ObjectRef
 * holding the failure message, unset on success; file is the copy), 1 an install and 2 an update
 * (result is the engine's Boolean; file is the game folder and the update zip).
 */
public final class CopyResultRunnable implements Runnable {
    public final InstallActivity activity;
    public final Object result;
    public final File file;
    public final int kind;

    public CopyResultRunnable(InstallActivity activity, Object result, File file, int kind) {
        this.activity = activity;
        this.result = result;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public final void run() {
        InstallActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                activity.copying = false;
                activity.setBusy(false);
                Object message = ((Ref.ObjectRef) this.result).element;
                if (message == null) {
                    activity.progressText.setText("");
                    activity.setSourcePath(this.file.getAbsolutePath());
                } else {
                    activity.progressText.setText((String) message);
                }
                return;
            }
            case 1:
                activity.installing = false;
                activity.setBusy(false);
                if (((Boolean) this.result).booleanValue()) {
                    activity.onImportDone(this.file);
                } else {
                    activity.progressText.setText(R.string.install_failed);
                }
                return;
            default:
                activity.installing = false;
                activity.setBusy(false);
                activity.progress.setIndeterminate(false);
                if (((Boolean) this.result).booleanValue()) {
                    this.file.delete();
                    activity.pendingFile = null;
                    activity.progressText.setText(R.string.install_update_done);
                } else {
                    activity.progressText.setText(R.string.install_update_failed);
                }
                return;
        }
    }
}
