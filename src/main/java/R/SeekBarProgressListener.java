package R;

import android.widget.SeekBar;
import android.widget.TextView;

import com.mw2.recomp.SettingsActivity;

public final class SeekBarProgressListener extends AbstractSeekBarListener {
    public final d0.l_2 callback;
    public final SettingsActivity activity;
    public final int[] values;
    public final int settingIndex;
    public final int settingId;
    public final TextView label;

    public SeekBarProgressListener(int[] values, d0.l_2 callback, SettingsActivity activity, int settingIndex, TextView label, int settingId) {
        this.values = values;
        this.callback = callback;
        this.activity = activity;
        this.settingIndex = settingIndex;
        this.label = label;
        this.settingId = settingId;
    }


    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        e0.d_2.e(bar, "bar");
        int[] values = this.values;
		 // Progress is used as an index into values, so the bar's maximum must be at most
		 // values.length - 1. A higher value throws ArrayIndexOutOfBoundsException.
		 int intValue = values[progress];
		 int index = this.settingIndex;
		 TextView textView = this.label;
		 int id = this.settingId;
		// The label follows every change, including ones made in code. The callback fires only for
		// moves by the user.
		SettingsActivity.setValueLabel(activity, index, textView, id, intValue);
			if (fromUser) {
				int num = values[progress];
				callback.c(Integer.valueOf(num));
			}
    }
}
