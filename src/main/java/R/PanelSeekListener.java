/*
 * Listener shared by both panel sliders: mode 0 edits size and any other mode edits opacity.
 * During a user drag, each change is written into the panel's current target and the overlay is
 * redrawn. When the drag ends, the overlay layout is saved once through the activity. Changes made
 * in code, as bind does, arrive with fromUser false and leave the element untouched.
 */
package R;

import android.view.View;
import android.widget.SeekBar;

import com.mw2.recomp.GameActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class PanelSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final OverlayPanel panel;
    public final GameActivity activity;

    public PanelSeekListener(OverlayPanel panel, GameActivity activity, int i) {
        this.mode = i;
        this.panel = panel;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "bar");
                if (fromUser) {
                    OverlayElement overlayElement = this.panel.target;
                    // With nothing selected the drag is ignored, but the layout is still saved
                    // when the touch ends.
                    if (overlayElement != null) {
                        ControlType look = ControlType.LOOK;
                        ControlType kind = overlayElement.kind;
                        // Inverse of the mapping in OverlayPanel.bind. Example: LOOK at 25 gives
                        // 0.25*780+120 = 315; a button at 50 gives 0.5*164+36 = 118.
                        float f = kind == look ? 120.0f : 36.0f;
                        // Map 0..100 onto the size range of the element's kind
                        overlayElement.size = i / 100.0f * ((kind == look ? 900.0f : 200.0f) - f) + f;
                        View view = this.activity.overlay;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("overlay");
                            throw null;
                        }
                        // Only a redraw here; saving waits for onStopTrackingTouch so that each
                        // drag step is not written.
                        view.invalidate();
                    }
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "bar");
                if (fromUser) {
                    OverlayElement overlayElement2 = this.panel.target;
                    if (overlayElement2 != null) {
                        // Opacity has a floor of 0.05: progress 0..5 all give 0.05, and 60 gives
                        // 0.6.
                        overlayElement2.opacity = RangesKt.coerceIn(i / 100.0f, 0.05f, 1.0f);
                        View view2 = this.activity.overlay;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("overlay");
                            throw null;
                        }
                        view2.invalidate();
                    }
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Neither mode does anything when a drag starts.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "bar");
                break;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "bar");
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "bar");
                GameActivity activity = this.activity;
                GameOverlay overlay = activity.overlay;
                if (overlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                // Saves whether or not an element is selected; both branches do the same thing.
                overlay.getLayout().save(activity);
                break;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "bar");
                GameActivity activity2 = this.activity;
                GameOverlay overlay2 = activity2.overlay;
                if (overlay2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                overlay2.getLayout().save(activity2);
                break;
        }
    }
}
