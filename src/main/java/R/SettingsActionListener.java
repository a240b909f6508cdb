/*
 * Click handler for settings actions that share one TextView for results. Mode 0 asks for
 * confirmation and wires the confirm button to DialogClickListener mode 3 with the same activity
 * and TextView. Mode 1 deletes the shader cache files and any other mode deletes the log and crash
 * files. Both delete modes ignore failures, write a done message into the TextView and pass it to
 * refreshCacheSize.
 */
package R;

import android.view.View;
import android.widget.TextView;

import com.mw2.recomp.R;
import com.mw2.recomp.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SettingsActionListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final TextView action;
    public final int mode;

    public SettingsActionListener(int mode, TextView action, SettingsActivity activity) {
        this.mode = mode;
        this.activity = activity;
        this.action = action;
    }

    /**
     * This constructor fixes mode 2, which selects the log-clearing branch.
     */
    public SettingsActionListener(TextView action, SettingsActivity activity) {
        this.mode = 2;
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void onClick(View it) {
        SettingsActivity activity = this.activity; TextView action = this.action;
        switch (mode) {
            case 0:

				int i_ = SettingsActivity.DEFAULT_TAB;
				f.h_2 builder = new f.h_2(activity);
				builder.e(R.string.settings_clear_cache_confirm_title);
				builder.b(R.string.settings_clear_cache_confirm_message);
				builder.c(R.string.cancel, null);
				// The confirm button gets DialogClickListener mode 3 with the activity and the
				// same action TextView.
				builder.d(
						R.string.dialog_quit_confirm,
                        new DialogClickListener(
                                activity,
                                3,
                                action
                        )
                );
                builder.f();
				return;
				
			case 1:


				{
    int i2 = SettingsActivity.DEFAULT_TAB;
    // Each file is deleted on its own; a throw skips only that file, and delete()'s false return
    // is not checked.
    for (final File file : (ArrayList<File>) activity.shaderCacheFiles()) {
        try {
            file.delete();
        } catch (Throwable ignored) {
        }
    }
    // The done message is set first, then refreshCacheSize receives the same view.
    action.setText(activity.getString(R.string.settings_clear_cache_done));
    activity.refreshCacheSize(action);
    return;
}
				
			default:

				{
    int i2 = SettingsActivity.DEFAULT_TAB;
    // Only these four names in the internal files directory are removed; a missing file makes
    // delete() return false without throwing.
    for (final String str : (List<String>) CollectionsKt.listOf(new String[]{"game.log", "launcher.log", "last-crash-game.txt", "last-crash-launcher.txt"})) {
        try {
            File file2 = new File(activity.getFilesDir(), str);
            file2.delete();
        } catch (Throwable ignored) {
        }
    }
    action.setText(activity.getString(R.string.settings_logs_cleared));
    activity.refreshCacheSize(action);
	return;
}
        }
    }
}
