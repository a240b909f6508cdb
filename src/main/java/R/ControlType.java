package R;

/** What a touch overlay element does with a touch: a key, an analog trigger, the move stick or the look area. */
public enum ControlType {
    BUTTON,
    TRIGGER,
    STICK,
    LOOK
}
