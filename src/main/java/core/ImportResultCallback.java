/*
 * Turns the result of one of InstallActivity's pickers into an install source. A folder result
 * goes straight to setSourcePath. A document is first copied on a thread named import-copy into a
 * file in the scratch folder, while the activity shows its busy state and a progress bar for the
 * copy.
 */
package core;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.mw2.recomp.InstallActivity;
import com.mw2.recomp.R;

import R.CopyTask;

import java.io.File;


import kotlin.concurrent.ThreadsKt;

/**
 * Kind 0 copies the picked file into the "import" scratch folder (CopyTask); kind 1 takes the
 * folder the file browser returns as the source. A cancelled pick does nothing.
 */
public final class ImportResultCallback implements b.b_2 {
    public final InstallActivity activity;
    public final int kind;

    public ImportResultCallback(InstallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void a(Object result) {
        InstallActivity activity = this.activity;
        b.a_2 activityResult = (b.a_2) result;
        Intent data = activityResult.b;
        // Only result code -1 (RESULT_OK) with a data intent goes on.
        if (activityResult.a != -1 || data == null) {
            return;
        }
        if (this.kind == 1) {
            // The folder result carries its choice in the "path" extra; without it the source
            // stays as it was.
            String path = data.getStringExtra("path");
            if (path != null) {
                activity.setSourcePath(path);
            }
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        // The provider's size and name, when it gives them; -1 skips CopyTask's size check.
        long size = -1;
        String name = "import.zip";
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (sizeColumn >= 0 && !cursor.isNull(sizeColumn)) {
                        size = cursor.getLong(sizeColumn);
                    }
                    int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameColumn >= 0 && cursor.getString(nameColumn) != null) {
                        // Only the last path segment of the display name is kept, so "a/b.zip"
                        // still lands as b.zip directly inside the import folder.
                        name = new File(cursor.getString(nameColumn)).getName();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // Uses internal files when external storage is unavailable.
        File externalFilesDir = activity.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            externalFilesDir = activity.getFilesDir();
        }
        File folder = new File(externalFilesDir, "import");
        folder.mkdirs();
        // Raised before the thread starts; the cancel button clears it to stop the copy.
        activity.copying = true;
        activity.setBusy(true);
        // An unknown (-1) or zero size gives an indeterminate bar; otherwise the bar is
        // determinate and starts at 0.
        activity.progress.setIndeterminate(size <= 0);
        activity.progress.setProgress(0);
        activity.progressText.setText(activity.getString(R.string.install_copying, name));
        // Kotlin's thread starts a non-daemon thread at once; -1 keeps the default priority.
        ThreadsKt.thread(true, false, null, "import-copy", -1, new CopyTask(activity, uri, new File(folder, name), size));
    }
}
