/*
 * Switch listener that dispatches on mode. Mode 0 sets snap-to-grid on a GameActivity's overlay.
 * Any other mode stores the autoLaunch flag in a MainActivity's preferences. The host's actual
 * class must match the mode, or the cast throws.
 */
package R;

import android.widget.CompoundButton;

import com.mw2.recomp.GameActivity;
import com.mw2.recomp.MainActivity;

import L.PrefsUtil;

import base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final BaseActivity host;

    public SettingsToggleListener(BaseActivity baseActivity, int i) {
        this.mode = i;
        this.host = baseActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int i = this.mode;
        BaseActivity baseActivity = this.host;
        switch (i) {
            case 0:
                // Acts on the whole overlay, so it works with no element selected; nothing is
                // saved here.
                GameOverlay overlay = ((GameActivity) baseActivity).overlay;
                if (overlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                overlay.setSnapToGrid(checked);
                break;
            default:
                AppPrefs prefs = ((MainActivity) baseActivity).prefs;
                // The prefs must be set before the switch changes, or an
                // UninitializedPropertyAccessException is thrown.
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Stored under the key "autoLaunch" through PrefsUtil.
                PrefsUtil.putBoolean(prefs.prefs, "autoLaunch", checked);
                break;
        }
    }
}
