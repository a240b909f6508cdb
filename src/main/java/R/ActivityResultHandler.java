/*
 * Receives results for SettingsActivity, with the branch chosen by the mode fixed at construction.
 * Mode 0 reads a "path" string extra from the result object and starts a new thread running
 * L.ImportRunnable in mode 2 with that file. Any other mode treats the result as a Boolean and,
 * when it is false, unchecks the voice chat switch and shows a long toast.
 */
package R;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.mw2.recomp.R;
import com.mw2.recomp.SettingsActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHandler implements b.b_2 {
    public final SettingsActivity activity;
    public final int mode;

    public ActivityResultHandler(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        SettingsActivity activity = this.activity;
        switch (mode) {
            case 0:
			{
				b.a_2 activityResult = (b.a_2) result;
				int i_ = SettingsActivity.DEFAULT_TAB;
				Intrinsics.checkNotNullParameter(activityResult, "result");
				// Only a result whose a field is -1 (the value of Activity.RESULT_OK) and that has
				// a non-null Intent and "path" extra leads to an import; any other result is
				// dropped without feedback.
				if (activityResult.a == -1) {
					Intent intent = activityResult.b;
					if (intent != null) {
						String stringExtra = intent.getStringExtra("path");
						if (stringExtra != null) {
							File file = new File(stringExtra);
							activity.getClass();
							// The import runs on its own thread, so this callback returns without
							// waiting for it.
							new Thread(new L.ImportRunnable(activity, 2, file)).start();
						}
					}
				}
				return;
			}

			default:
			{
				// A null result would throw here when it is unboxed.
				boolean granted = (Boolean) result;
				int i_ = SettingsActivity.DEFAULT_TAB;
				// On denial the voice chat switch is put back to unchecked, and the toast shows
				// the write-permission warning.
				if (!granted) {
					((SwitchCompat) activity.findViewById(R.id.switchVoiceChat)).setChecked(false);
					Toast.makeText(activity, R.string.profile_sharing_warning_write_permission, Toast.LENGTH_LONG).show();
				}
				return;
			}
			}
    }
}
