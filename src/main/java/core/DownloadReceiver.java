package core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mw2.recomp.InstallActivity;

import java.io.File;

/**
 * Kind 0: InstallActivity's finished downloads. When the finished download is the one stored as
 * downloadId, its file (pendingFile) is applied to the game folder as the update.
 */
public final class DownloadReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public DownloadReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        InstallActivity activity = (InstallActivity) this.owner;
        File zip = activity.pendingFile;
        if (zip == null || intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != activity.downloadId) {
            return;
        }
        // The stored game folder, else "game" under external files (internal files without them).
        String gameDirectory = activity.prefs.getGameDirectory();
        File externalFilesDir = activity.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            externalFilesDir = activity.getFilesDir();
        }
        activity.startUpdate(zip, gameDirectory.length() == 0 ? new File(externalFilesDir, "game") : new File(gameDirectory));
    }
}
