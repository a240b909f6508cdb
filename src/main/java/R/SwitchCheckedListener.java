/*
 * Switch listener for SettingsActivity. On each checked change it first updates the switch's label
 * through setSwitchLabel with the preference key, then passes the new state to the callback as a
 * boxed Boolean.
 */
package R;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.mw2.recomp.SettingsActivity;

import kotlin.jvm.functions.Function1;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Function1 callback;
    public final SettingsActivity activity;
    public final SwitchCompat switchView;
    public final String prefKey;

    public SwitchCheckedListener(Function1 callback, SettingsActivity activity, String prefKey, SwitchCompat switchView) {
        this.callback = callback;
        this.activity = activity;
        this.prefKey = prefKey;
        this.switchView = switchView;
    }


    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // The button argument is not used; the label is applied to the stored switchView.
        SettingsActivity.setSwitchLabel(this.activity, this.prefKey, this.switchView, checked);
        Boolean isChecked = checked;
        this.callback.invoke(isChecked);
    }
}
