/*
 * Listener for the panel's two per-element switches: mode 0 sets toggleA and redraws the overlay,
 * and any other mode sets toggleB. Both save the overlay layout right away. It also fires when
 * bind() changes a switch's checked state in code, so selecting an element can lead to a save.
 */
package R;

import android.view.View;
import android.widget.CompoundButton;

import com.mw2.recomp.GameActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PanelToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final OverlayPanel panel;
    public final GameActivity activity;

    public PanelToggleListener(OverlayPanel panel, GameActivity activity, int i) {
        this.mode = i;
        this.panel = panel;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.mode) {
            case 0:
                // With no target the change is dropped and nothing is saved.
                OverlayElement overlayElement = this.panel.target;
                if (overlayElement != null) {
                    overlayElement.toggleA = checked;
                    GameActivity activity = this.activity;
                    View view = activity.overlay;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlay");
                        throw null;
                    }
                    // Only mode 0 redraws; a toggleB change reaches the screen only on the
                    // overlay's next redraw.
                    view.invalidate();
                    GameOverlay overlay = activity.overlay;
                    if (overlay == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlay");
                        throw null;
                    }
                    // Saved on every toggle, whereas the seek bars save only when the touch is
                    // released.
                    overlay.getLayout().save(activity);
                }
                break;
            default:
                OverlayElement overlayElement2 = this.panel.target;
                if (overlayElement2 != null) {
                    overlayElement2.toggleB = checked;
                    GameActivity activity2 = this.activity;
                    GameOverlay overlay2 = activity2.overlay;
                    if (overlay2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlay");
                        throw null;
                    }
                    overlay2.getLayout().save(activity2);
                }
                break;
        }
    }
}
