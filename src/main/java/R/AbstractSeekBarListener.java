package R;

import android.widget.SeekBar;

/**
 * Touch start and stop only check the argument. Subclasses supply onProgressChanged.
 */
public abstract class AbstractSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        e0.d_2.e(bar, "bar");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        e0.d_2.e(bar, "bar");
    }
}
