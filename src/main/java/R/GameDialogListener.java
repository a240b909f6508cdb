/*
 * Dialog button handler for GameActivity with four behaviours chosen by mode. Mode 0 finishes the
 * activity, and mode 1 also posts ProcessKillRunnable mode 0 after 80 ms. Mode 2 saves the overlay
 * layout, asks the native side to stop, removes the task and posts ProcessKillRunnable mode 1
 * after 120 ms. Any other mode resets the overlay to the default layout and saves it. The overlay
 * branches require activity.overlay to be set and throw otherwise.
 */
package R;

import android.content.DialogInterface;
import android.view.View;

import com.mw2.recomp.GameActivity;
import com.mw2.recomp.NativeBridge;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GameDialogListener implements DialogInterface.OnClickListener {
    public final GameActivity activity;
    public final int mode;

    public GameDialogListener(GameActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		GameActivity activity = this.activity;
		switch (mode) {
			case 0:

				int i_ = GameActivity.DEFAULT_MODE;
				activity.finish();
				return;


			case 1:

				{
					int i = GameActivity.DEFAULT_MODE;
					activity.finish();
					// The runnable goes through the activity's handler, so it runs 80 ms after
					// finish() instead of inside this click.
					activity.handler.postDelayed(new ProcessKillRunnable(0), 80L);
				}
				return;
				
			case 2:

				GameOverlay overlay = activity.overlay;
				if (overlay == null) {
					Intrinsics.throwUninitializedPropertyAccessException("overlay");
					throw null;
				}
				// The layout is saved before the stop request and task removal, so overlay edits
				// are written before the process goes away.
				overlay.getLayout().save(activity);
				NativeBridge nativeBridge = NativeBridge.INSTANCE;
				// nativeRequestStop is only called when the native library is loaded.
				if (nativeBridge.isLoaded()) {
					nativeBridge.nativeRequestStop();
				}
				activity.finishAndRemoveTask();
				activity.handler.postDelayed(new ProcessKillRunnable(1), 120L);
				return;
				
			default:

				GameOverlay overlay_ = activity.overlay;
				if (overlay_ == null) {
					Intrinsics.throwUninitializedPropertyAccessException("overlay");
					throw null;
				}
				OverlayLayout layout = overlay_.getLayout();
				layout.getClass();
				// Replace the current buttons with the default layout
				OverlayLayout fresh = OverlayDefaults.layout();
				List buttons = layout.elements;
				// The element list is emptied and refilled in place, so the OverlayLayout object
				// the overlay already holds now carries the default elements.
				buttons.clear();
				buttons.addAll(fresh.elements);
				GameOverlay overlay__ = activity.overlay;
				if (overlay__ == null) {
					Intrinsics.throwUninitializedPropertyAccessException("overlay");
					throw null;
				}
				overlay__.select(null);
				View view = activity.overlay;
				if (view == null) {
					Intrinsics.throwUninitializedPropertyAccessException("overlay");
					throw null;
				}
				// invalidate makes the overlay view redraw with the reset elements.
				view.invalidate();
				overlay__ = activity.overlay;
				if (overlay__ == null) {
					Intrinsics.throwUninitializedPropertyAccessException("overlay");
					throw null;
				}
				// The reset layout is saved straight away, as in mode 2.
				overlay__.getLayout().save(activity);
				return;
        }
    }
}
