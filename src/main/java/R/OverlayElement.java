package R;

/**
 * One control of the touch overlay. x and y place its centre as fractions of the overlay's width and
 * height; size is its diameter (LOOK: its side) in dp.
 */
public final class OverlayElement {
    public final String id;
    public final String label;
    public final ControlType kind;
    /** The key code (BUTTON) or axis (TRIGGER; STICK: x on code, y on code + 1) sent to the engine. */
    public final int code;
    public float x;
    public float y;
    public float size;
    public float opacity;
    /** Drawn while playing; in editing every element is drawn. */
    public boolean toggleA;
    /** BUTTON and TRIGGER: a tap latches the control down, the next tap releases it. */
    public boolean toggleB;

    public OverlayElement(String id, String label, ControlType kind, int code, float x, float y, float size, float opacity, boolean toggleA, boolean toggleB) {
        this.id = id;
        this.label = label;
        this.kind = kind;
        this.code = code;
        this.x = x;
        this.y = y;
        this.size = size;
        this.opacity = opacity;
        this.toggleA = toggleA;
        this.toggleB = toggleB;
    }
}
