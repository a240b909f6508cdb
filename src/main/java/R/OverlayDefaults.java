package R;

import android.view.KeyEvent;
import android.view.MotionEvent;

/** The touch controls' default layout, for a landscape screen. */
public final class OverlayDefaults {

    /** A new layout each call, so that resetting copies nothing that the game then changes. */
    public static OverlayLayout layout() {
        OverlayLayout layout = new OverlayLayout();
        // The look area comes first: later elements are drawn over it and win its touches.
        layout.elements.add(new OverlayElement("look", "Look", ControlType.LOOK, 0, 0.62f, 0.45f, 420.0f, 0.15f, false, false));
        layout.elements.add(new OverlayElement("move", "Move", ControlType.STICK, MotionEvent.AXIS_X, 0.15f, 0.68f, 150.0f, 0.5f, true, false));
        layout.elements.add(new OverlayElement("fire", "Fire", ControlType.TRIGGER, MotionEvent.AXIS_RTRIGGER, 0.88f, 0.52f, 84.0f, 0.6f, true, false));
        layout.elements.add(new OverlayElement("aim", "Aim", ControlType.TRIGGER, MotionEvent.AXIS_LTRIGGER, 0.07f, 0.3f, 72.0f, 0.6f, true, false));
        layout.elements.add(new OverlayElement("jump", "Jump", ControlType.BUTTON, KeyEvent.KEYCODE_BUTTON_A, 0.92f, 0.82f, 64.0f, 0.6f, true, false));
        layout.elements.add(new OverlayElement("crouch", "Crouch", ControlType.BUTTON, KeyEvent.KEYCODE_BUTTON_B, 0.8f, 0.88f, 56.0f, 0.6f, true, false));
        layout.elements.add(new OverlayElement("reload", "Reload", ControlType.BUTTON, KeyEvent.KEYCODE_BUTTON_X, 0.76f, 0.7f, 56.0f, 0.6f, true, false));
        layout.elements.add(new OverlayElement("swap", "Swap", ControlType.BUTTON, KeyEvent.KEYCODE_BUTTON_Y, 0.93f, 0.3f, 56.0f, 0.6f, true, false));
        layout.elements.add(new OverlayElement("grenade", "Grenade", ControlType.BUTTON, KeyEvent.KEYCODE_BUTTON_R1, 0.82f, 0.25f, 52.0f, 0.6f, true, false));
        layout.elements.add(new OverlayElement("melee", "Melee", ControlType.BUTTON, KeyEvent.KEYCODE_BUTTON_THUMBR, 0.66f, 0.88f, 52.0f, 0.6f, true, false));
        layout.elements.add(new OverlayElement("sprint", "Sprint", ControlType.BUTTON, KeyEvent.KEYCODE_BUTTON_THUMBL, 0.3f, 0.85f, 52.0f, 0.6f, true, true));
        return layout;
    }
}
