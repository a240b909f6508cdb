/*
 * Reacts to slider movement in one of two modes. Mode 0 shows the bot skill name taken from a
 * String array by progress and, on user changes, stores the clamped level under botSkill. Any
 * other mode maps progress to a float scale, asks the Function1 in owner for the label text and
 * passes the scale to the Function1 in options only when the user moved the slider.
 */
package R;

import android.widget.SeekBar;
import android.widget.TextView;

import com.mw2.recomp.R;
import com.mw2.recomp.SettingsActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/** Slider listener for the bot skill setting, or for a scale with label and callback functions. */
public final class SliderProgressListener extends AbstractSeekBarListener {

    public final int mode;
    public final TextView label;
    /**
     * The SettingsActivity in mode 0; a function from the Float scale to the label text otherwise.
     */
    public final Object owner;
    /**
     * The array of skill names in mode 0; the callback that takes the chosen scale otherwise.
     */
    public final Object options;

    public SliderProgressListener(TextView label, Object owner, Object options, int mode) {
        this.mode = mode;
        this.label = label;
        this.owner = owner;
        this.options = options;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.mode == 0) {
            Intrinsics.checkNotNullParameter(seekBar, "bar");
            // progress indexes options directly, so the array needs an entry for every slider
            // position; the stored skill is clamped to 0..3.
            this.label.setText(((SettingsActivity) this.owner).getString(R.string.settings_bot_skill_value_format, ((String[]) this.options)[progress]));
            if (fromUser) {
                AppPrefs appPrefs = ((SettingsActivity) this.owner).appPrefs;
                if (appPrefs != null) {
                    appPrefs.prefs.edit().putInt("botSkill", RangesKt.coerceIn(progress, 0, 3)).apply();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            }
            return;
        }
        Intrinsics.checkNotNullParameter(seekBar, "view");
        // Each step is 0.1, starting at 0.2.
        float scale = (progress / 10.0f) + 0.2f;
        // e.g. progress 8 gives 0.8 + 0.2 = 1.0, and progress 0 gives 0.2.
        Float valueOf = scale;
        this.label.setText((CharSequence) ((Function1) this.owner).invoke(valueOf));
        if (fromUser) {
            Float selectedScale = scale;
            ((Function1) this.options).invoke(selectedScale);
        }
    }
}
