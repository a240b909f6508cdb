/*
 * Turns the position of one settings slider into a label and, when the user moved it, a stored
 * preference. The mode picks the setting: 0 bot count, 1 field of view, 2 texture budget, 3
 * resolution scale, 4 render scale, 5 look smoothing, and any other value the frame-rate limit.
 * Each case maps progress by an offset, step or list lookup and updates the label on every change.
 * Only user changes clamp the value and save it with apply() through activity.appPrefs, so changes
 * made in code refresh the label alone.
 */
package R;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mw2.recomp.R;
import com.mw2.recomp.SettingsActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/** Shows and stores the value of a settings slider; the mode picks the setting. */
public final class SettingsSeekBarListener extends AbstractSeekBarListener {

    public final int mode;

    /**
     * Text shown next to the slider with its current value.
     */
    public final TextView label;

    public final SettingsActivity activity;

    public SettingsSeekBarListener(int mode, TextView textView, SettingsActivity settingsActivity) {
        this.mode = mode;
        this.label = textView;
        this.activity = settingsActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int mode = this.mode;
        TextView textView = this.label;
        SettingsActivity settingsActivity = this.activity;
        Intrinsics.checkNotNullParameter(seekBar, "bar");
        // prefer60Hz stays true unless the chosen frame-rate limit is above 60; budget stays 0
        // when progress is 0.
        boolean prefer60Hz = true;
        int budget = 0;
        switch (mode) {
            case 0:
                int requestCode = SettingsActivity.DEFAULT_TAB;
                textView.setText(settingsActivity.botCountLabel(progress));
                if (fromUser) {
                    AppPrefs appPrefs = settingsActivity.appPrefs;
                    if (appPrefs != null) {
                        SharedPreferences.Editor edit = appPrefs.prefs.edit();
                        // The stored count is clamped to 0..17; e.g. progress 20 stores 17.
                        edit.putInt("botCount", RangesKt.coerceIn(progress, 0, 17)).apply();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                }
                return;
            case 1:
                // Slider 0 stands for 65: progress 20 shows and stores 85, and the stored value is
                // clamped to 60..110, so progress 50 stores 110.
                textView.setText(settingsActivity.getString(R.string.settings_fov_value_format, Integer.valueOf(progress + 65)));
                if (fromUser) {
                    AppPrefs appPrefs2 = settingsActivity.appPrefs;
                    if (appPrefs2 != null) {
                        SharedPreferences.Editor edit2 = appPrefs2.prefs.edit();
                        edit2.putInt("fov", RangesKt.coerceIn(progress + 65, 60, 110)).apply();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                }
                return;
            case 2:
                int requestCode2 = SettingsActivity.DEFAULT_TAB;
                textView.setText(settingsActivity.textureBudgetLabel(progress));
                if (fromUser) {
                    AppPrefs appPrefs3 = settingsActivity.appPrefs;
                    if (appPrefs3 != null) {
                        // Each step is 128 MB; 0 is stored as 0.
                        if (progress != 0) {
                            // e.g. progress 4 stores 512.
                            budget = progress * 128;
                        }
                        SharedPreferences.Editor edit3 = appPrefs3.prefs.edit();
                        edit3.putInt("textureBudgetMB", budget).apply();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                }
                return;
            case 3:
                // Progress is a percent offset by 35: progress 65 shows 100 and stores 1.0, and
                // stored values are clamped to 0.35..1.0, so progress 80 still stores 1.0.
                textView.setText(settingsActivity.getString(R.string.settings_resolution_value_format, Integer.valueOf(progress + 35)));
                if (fromUser) {
                    AppPrefs appPrefs4 = settingsActivity.appPrefs;
                    if (appPrefs4 != null) {
                        SharedPreferences.Editor edit4 = appPrefs4.prefs.edit();
                        edit4.putFloat("resolutionScale", RangesKt.coerceIn((progress + 35) / 100.0f, 0.35f, 1.0f)).apply();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                }
                return;
            case 4:
                // Progress 0 stands for 1, and stored values are clamped to 1..3; e.g. progress 2
                // stores 3.
                textView.setText(settingsActivity.getString(R.string.settings_render_value_format, Integer.valueOf(progress + 1)));
                if (fromUser) {
                    AppPrefs appPrefs5 = settingsActivity.appPrefs;
                    if (appPrefs5 != null) {
                        SharedPreferences.Editor edit5 = appPrefs5.prefs.edit();
                        edit5.putInt("renderScale", RangesKt.coerceIn(progress + 1, 1, 3)).apply();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                }
                return;
            case 5:
                // Progress is shown as is but stored in hundredths clamped to 0..0.9: progress 50
                // stores 0.5 and progress 95 stores 0.9.
                textView.setText(settingsActivity.getString(R.string.settings_look_smoothing_value_format, Integer.valueOf(progress)));
                if (fromUser) {
                    AppPrefs appPrefs6 = settingsActivity.appPrefs;
                    if (appPrefs6 != null) {
                        SharedPreferences.Editor edit6 = appPrefs6.prefs.edit();
                        edit6.putFloat("lookSmoothing", RangesKt.coerceIn(progress / 100.0f, 0.0f, 0.9f)).apply();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                }
                return;
            default:
                List modes = AppPrefs.networkModes;
                List fpsLimits = AppPrefs.fpsLimits;
                // progress is an index into fpsLimits, so the slider must have no more steps than
                // the list has entries.
                int intValue = ((Number) fpsLimits.get(progress)).intValue();
                textView.setText(settingsActivity.getString(R.string.settings_fps_limit_value_format, Integer.valueOf(intValue)));
                if (fromUser) {
                    AppPrefs appPrefs7 = settingsActivity.appPrefs;
                    if (appPrefs7 != null) {
                        // A value not found in fpsLimits is replaced by 60 before storing.
                        if (!fpsLimits.contains(intValue)) {
                            intValue = 60;
                        }
                        SharedPreferences.Editor edit7 = appPrefs7.prefs.edit();
                        SharedPreferences.Editor putInt = edit7.putInt("fpsLimit", intValue);
                        // Limits above 60 store prefer60Hz false and all others true, e.g. 90
                        // gives false and 30 gives true; both keys go out in one apply.
                        if (intValue > 60) {
                            prefer60Hz = false;
                        }
                        putInt.putBoolean("prefer60Hz", prefer60Hz).apply();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                }
                return;
        }
    }
}
