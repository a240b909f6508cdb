/*
 * Runnable that turns an amplitude into a single 160 ms vibration, or cancels vibration when the
 * amplitude is zero or negative.
 */
package R;

import android.os.VibrationEffect;
import android.os.Vibrator;

import com.mw2.recomp.GameActivity;

import kotlin.ranges.RangesKt;

public final class VibrateRunnable implements Runnable {
    public final int amplitude;
    public final Vibrator vibrator;

    public VibrateRunnable(int amplitude, Vibrator vibrator) {
        this.amplitude = amplitude;
        this.vibrator = vibrator;
    }

    @Override
    public final void run() {
        int i = GameActivity.DEFAULT_MODE;
        int amplitude = this.amplitude;
        Vibrator vibrator = this.vibrator;
        // Any Throwable from cancel or vibrate is swallowed, so a failed vibration has no effect
        // on the caller.
        try {
            if (amplitude <= 0) {
                vibrator.cancel();
            } else {
                // Scale the 16-bit amplitude down to the 1..255 range of VibrationEffect
                int scaled = RangesKt.coerceIn((amplitude * 255) / 65535, 1, 255);
                // With integer math, 65535 maps to 255 and 32768 to 127, while 100 maps to 0 and
                // is raised to 1, so any positive amplitude vibrates; values above 65535 are
                // capped at 255.
                vibrator.vibrate(VibrationEffect.createOneShot(160L, scaled));
            }
        } catch (Throwable ignored) {
        }
    }


}
