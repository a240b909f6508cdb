package R;

import android.content.DialogInterface;

import com.mw2.recomp.GameActivity;

/**
 * Resumes the game when one of GameActivity's dialogs closes: 1 the "no LAN games" message, 2 the
 * LAN games list, 3 the quit confirmation, 4 the console. resumeGame keeps the game paused while
 * the layout is being edited.
 */
public final class GameDismissListener implements DialogInterface.OnDismissListener {
    public final GameActivity activity;
    public final int mode;

    public GameDismissListener(GameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.resumeGame();
    }
}
