/*
 * Base seek bar listener whose touch start and stop callbacks are final and only reject a null
 * bar, so subclasses supply just onProgressChanged.
 */
package R;

import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        Intrinsics.checkNotNullParameter(bar, "bar");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        Intrinsics.checkNotNullParameter(bar, "bar");
    }
}
