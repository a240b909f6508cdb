/*
 * Seek bar listener for SettingsActivity that maps the bar position to a setting value through a
 * lookup array. It refreshes the value label on every progress change and passes the value to the
 * callback only when the user moved the bar.
 */
package R;

import android.widget.SeekBar;
import android.widget.TextView;

import com.mw2.recomp.SettingsActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SeekBarProgressListener extends AbstractSeekBarListener {
    public final Function1 callback;
    public final SettingsActivity activity;
    public final int[] values;
    public final int settingIndex;
    public final int settingId;
    public final TextView label;

    public SeekBarProgressListener(int[] values, Function1 callback, SettingsActivity activity, int settingIndex, TextView label, int settingId) {
        this.values = values;
        this.callback = callback;
        this.activity = activity;
        this.settingIndex = settingIndex;
        this.label = label;
        this.settingId = settingId;
    }


    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        int[] values = this.values;
		 // progress is used as an index into values, so the bar's maximum must not exceed
		 // values.length - 1; with values {30, 60, 90}, progress 2 yields 90.
		 int intValue = values[progress];
		 int index = this.settingIndex;
		 TextView textView = this.label;
		 int id = this.settingId;
		SettingsActivity.setValueLabel(activity, index, textView, id, intValue);
			// Changes made from code update the label without invoking the callback.
			if (fromUser) {
				int num = values[progress];
				callback.invoke(Integer.valueOf(num));
			}
    }
}
