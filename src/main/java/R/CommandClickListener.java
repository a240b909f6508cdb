/*
 * Handles a click in one of two modes. Mode 0 writes the command String held in extra into the
 * EditText target and puts the cursor at its end. Any other mode takes the element selected in the
 * OverlayPanel target and swaps the matching entry of the current overlay layout for its default
 * from OverlayDefaults. It then reselects the element by id, redraws the overlay and saves the
 * layout through the GameActivity held in extra.
 */
package R;

import android.view.View;
import android.widget.EditText;

import com.mw2.recomp.GameActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Fills in a console command, or resets the selected overlay element; the mode picks which. */
public final class CommandClickListener implements View.OnClickListener {

    /**
     * 0 fills the command field and any other value resets the selected overlay element; it also
     * fixes what types target and extra must have.
     */
    public final int mode;

    /**
     * An EditText in mode 0, an OverlayPanel in every other mode.
     */
    public final Object target;

    /**
     * The command String in mode 0, the GameActivity in every other mode.
     */
    public final Object extra;

    public CommandClickListener(Object target, int mode, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        Object extra = this.extra;
        if (mode != 0) {
            // With no element selected the click does nothing at all.
            OverlayElement selected = ((OverlayPanel) target).target;
            if (selected != null) {
                GameActivity activity = (GameActivity) extra;
                GameOverlay overlay = activity.overlay;
                if (overlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                OverlayLayout layout = overlay.getLayout();
                layout.getClass();
                String id = selected.id;
                // Puts the default version of the element back in its place.
                OverlayElement defaults = OverlayDefaults.layout().find(id);
                // When the id has no default, the layout list is left as it is, but the element is
                // still reselected, redrawn and saved.
                if (defaults != null) {
                    List elements = layout.elements;
                    Iterator iterator = elements.iterator();
                    // Linear scan for the first element with the same id, and index ends at -1
                    // when none matches; e.g. ids [a, b, c] and id b leave index 1, so
                    // elements.set(1, defaults) runs.
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (((OverlayElement) iterator.next()).id.equals(id)) {
                            break;
                        }
                        index++;
                    }
                    if (index >= 0) {
                        elements.set(index, defaults);
                    }
                }
                GameOverlay selectingOverlay = activity.overlay;
                if (selectingOverlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                // Selects through a fresh lookup by id rather than the old selected object,
                // because after a swap the list holds the default object in that slot.
                selectingOverlay.select(selectingOverlay.getLayout().find(id));
                View overlayView = activity.overlay;
                if (overlayView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                overlayView.invalidate();
                GameOverlay savingOverlay = activity.overlay;
                if (savingOverlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                savingOverlay.getLayout().save(activity);
            }
            return;
        }
        int requestCode = GameActivity.REQUEST_CODE;
        EditText editText = (EditText) target;
        String str = (String) extra;
        editText.setText(str);
        // The cursor goes after the last character; e.g. "god" puts it at position 3.
        editText.setSelection(str.length());
    }
}
