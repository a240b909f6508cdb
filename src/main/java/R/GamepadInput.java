package R;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.mw2.recomp.NativeBridge;

/**
 * Hands a gamepad's keys and sticks to the engine while the "gamepad" setting is on: keys as
 * nativeButton(Android key code, down), sticks, triggers and the hat as nativeAxis(MotionEvent
 * axis, value), the same code space as the touch overlay.
 */
public final class GamepadInput {
    private static final int[] AXES = {MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ,
            MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_HAT_X, MotionEvent.AXIS_HAT_Y};
    public boolean enabled;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** True when the key came from a gamepad and went to the engine. */
    public final boolean onKey(KeyEvent event) {
        boolean fromPad = KeyEvent.isGamepadButton(event.getKeyCode())
                || (event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD;
        int action = event.getAction();
        if (!this.enabled || !fromPad || (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP)) {
            return false;
        }
        // Held keys repeat; the engine only needs the first press.
        if (event.getRepeatCount() == 0) {
            NativeBridge.INSTANCE.nativeButton(event.getKeyCode(), action == KeyEvent.ACTION_DOWN);
        }
        return true;
    }

    /** True when the motion came from a joystick and its axes went to the engine. */
    public final boolean onMotion(MotionEvent event) {
        if (!this.enabled || (event.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK
                || event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        for (int axis : AXES) {
            NativeBridge.INSTANCE.nativeAxis(axis, event.getAxisValue(axis));
        }
        return true;
    }
}
