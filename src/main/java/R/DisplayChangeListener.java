/*
 * Watches for display changes and acts only when the changed display is the one the game activity
 * is currently using. It then refreshes the activity's refresh rate and passes the new value to
 * native code. Displays being added or removed are ignored.
 */
package R;

import android.hardware.display.DisplayManager;
import android.view.Display;

import com.mw2.recomp.GameActivity;
import com.mw2.recomp.NativeBridge;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public final GameActivity activity;

    public DisplayChangeListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        int i = GameActivity.$r8$clinit;
        GameActivity gameActivity = this.activity;
        Display display = gameActivity.currentDisplay();
        // There is nothing to do with no current display, or when the event is for another
        // display.
        if (display == null || displayId != display.getDisplayId()) {
            return;
        }
        // This must run before refreshRate is read so that native code gets the updated value.
        gameActivity.updateRefreshRate();
        NativeBridge.INSTANCE.nativeSetRefreshRate(GameActivity.refreshRate(gameActivity));
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }
}
