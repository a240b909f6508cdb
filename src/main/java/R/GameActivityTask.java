/*
 * Runs one of four deferred jobs chosen by mode and reads arg as the type that job needs. Mode 0
 * saves the GameActivity's overlay layout, 1 resumes the game, and 2 returns a new AppPrefs for
 * the activity. Any other mode treats arg as a File and, when both GameFeatures flags are on, may
 * copy a saves folder from a fixed external storage path into the multiplayer data directory.
 * Every mode but 2 returns Unit.INSTANCE.
 */
package R;

import com.mw2.recomp.GameActivity;
import com.mw2.recomp.MainActivity;

import java.io.File;

import b0.m_2;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Deferred work for GameActivity and MainActivity; the mode picks the task. */
public final class GameActivityTask implements Function0 {

    public final int mode;
    /**
     * A GameActivity for modes 0 to 2 and a File for every other mode.
     */
    public final Object arg;

    public GameActivityTask(int mode, Object arg) {
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        Object self = this.arg;
        int m = this.mode;

        if (m == 0) {
            GameActivity activity = (GameActivity) self;
            GameOverlay overlay = activity.overlay;
            if (overlay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlay");
                throw null;
            }
            overlay.getLayout().save(activity);
            return Unit.INSTANCE;
        }
        if (m == 1) {
            int requestCode = GameActivity.REQUEST_CODE;
            ((GameActivity) self).resumeGame();
            return Unit.INSTANCE;
        }
        if (m == 2) {
            // Mode 2 is the only one whose result is not Unit.
            return new AppPrefs((GameActivity) self);
        }
        int requestCode = MainActivity.REQUEST_CODE;
        File f = (File) self;
        GameFeatures.Companion.getClass();
        // Copies the saves of the multiplayer app once, if there are none here yet.
        if (GameFeatures.multiplayerEnabled && GameFeatures.migrateSaves) {
            // The copy lands in a saves folder inside the MULTIPLAYER data directory for f.
            File w = GameFeatures.MULTIPLAYER.dataDir(f);
            File dest = new File(w, "saves");
            File imported = new File("/sdcard/Android/data/com.mw3.recomp.mp/files/saves");
            // Any error here, including one from the copy, is swallowed and the task still returns
            // Unit.
            try {
                // Skips the copy when dest already exists, so it runs at most once, and also when
                // the source is not a directory or list() returns null for it.
                if (!dest.exists() && imported.isDirectory() && imported.list() != null) {
                    // Copies into saves.part first and renames it to saves only when m_2.S returns
                    // true, so a half-done copy is never left under the final name; any leftover
                    // part is deleted before and after a failed attempt.
                    File temp = new File(w, "saves.part");
                    FilesKt.deleteRecursively(temp);
                    if (m_2.S(imported, temp, false, 6)) {
                        temp.renameTo(dest);
                    } else {
                        FilesKt.deleteRecursively(temp);
                    }
                }
            } catch (Throwable unused) {
                // ignore
            }
        }
        return Unit.INSTANCE;
    }
}
