package L;

import android.widget.TextView;
import android.widget.Toast;

import com.mw2.recomp.R;
import com.mw2.recomp.SettingsActivity;

import R.AppPrefs;

import java.io.File;

import kotlin.io.FilesKt;

/* Imports the folder chosen in the file browser from the settings screen; `kind` selects the body:

     2       payload the chosen folder (run on a worker thread): a camo pack (a folder holding a
             pack.json) is copied into <game dir>/camos under its folder name; any other folder
             becomes the game folder; a file is refused. The result is then posted to the screen.
     default payload the result message (UI thread): shown, and the game folder line refreshed */
public final class ImportRunnable implements Runnable {
    public final SettingsActivity activity;
    public final int kind;
    public final Object payload;

    public ImportRunnable(SettingsActivity activity, int kind, Object payload) {
        this.activity = activity;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        SettingsActivity activity = this.activity;
        AppPrefs prefs = activity.appPrefs;
        switch (this.kind) {
            case 2: {
                File folder = (File) this.payload;
                String message;
                if (new File(folder, "pack.json").isFile()) {
                    // The same game directory CamoPackListener lists the packs from.
                    String gameDirectory = prefs.getGameDirectory();
                    if (gameDirectory.length() == 0) {
                        File externalFilesDir = activity.getExternalFilesDir(null);
                        if (externalFilesDir == null) {
                            externalFilesDir = activity.getFilesDir();
                        }
                        gameDirectory = externalFilesDir.getAbsolutePath() + "/game";
                    }
                    File target = new File(new File(gameDirectory, "camos"), folder.getName());
                    boolean copied = false;
                    try {
                        // A pack imported again replaces the earlier copy.
                        FilesKt.deleteRecursively(target);
                        copied = b0.m_2.S(folder, target, false, 6);
                    } catch (Throwable ignored) {
                    }
                    message = activity.getString(copied ? R.string.settings_camo_pack_imported : R.string.settings_import_failed, folder.getName());
                } else if (folder.isDirectory()) {
                    prefs.setGameDirectory(folder.getAbsolutePath());
                    message = activity.getString(R.string.settings_using_documents_format, folder.getAbsolutePath());
                } else {
                    message = activity.getString(R.string.settings_import_failed, folder.getName());
                }
                activity.runOnUiThread(new ImportRunnable(activity, 3, message));
                return;
            }
            default: {
                TextView gamePathInfo = activity.findViewById(R.id.gamePathInfo);
                gamePathInfo.setText(prefs.getGameDirectory().length() == 0 ? activity.getString(R.string.settings_using_legacy_path_format) : activity.getString(R.string.settings_using_documents_format, prefs.getGameDirectory()));
                Toast.makeText(activity, (String) this.payload, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
