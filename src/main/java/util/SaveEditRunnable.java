package util;

import android.widget.Toast;

import R.AppPrefs;
import R.GameFeatures;

import com.mw2.recomp.GameActivity;
import com.mw2.recomp.R;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs a save edit off the UI thread on the player's save (format: see R.SaveEditor), then runs
 * again on the UI thread to show what changed: messageId formats the edit's figure.
 */
public final class SaveEditRunnable implements Runnable {
    public final Function1 task;
    public final GameActivity activity;
    public final int messageId;
    /** Set by the edit; once set, the next run shows it. */
    public String message;

    public SaveEditRunnable(Function1 task, GameActivity activity, int messageId) {
        this.task = task;
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        GameActivity activity = this.activity;
        if (this.message != null) {
            Toast.makeText(activity, this.message, Toast.LENGTH_LONG).show();
            return;
        }
        AppPrefs prefs = activity.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // An empty setting means the default folder "game" under external (else internal) files.
        String gameDirectory = prefs.getGameDirectory();
        if (gameDirectory.length() == 0) {
            File externalFilesDir = activity.getExternalFilesDir(null);
            gameDirectory = (externalFilesDir == null ? activity.getFilesDir() : externalFilesDir).getAbsolutePath() + "/game";
        }
        File save = new File(new File(GameFeatures.MULTIPLAYER.dataDir(new File(gameDirectory)), "saves"), "profile.txt");
        try {
            this.message = activity.getString(this.messageId, this.task.invoke(save));
        } catch (Throwable t) {
            this.message = activity.getString(R.string.save_edit_failed, save.getPath());
        }
        activity.runOnUiThread(this);
    }
}
