package R;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The touch controls' elements in drawing order. Saved as a JSON array, one object per element, in
 * the "mw2" preferences under "overlayLayout".
 */
public final class OverlayLayout {
    public final List<OverlayElement> elements = new ArrayList<>();

    public final OverlayElement find(String id) {
        for (OverlayElement element : this.elements) {
            if (element.id.equals(id)) {
                return element;
            }
        }
        return null;
    }

    public final void save(Context context) {
        JSONArray array = new JSONArray();
        try {
            for (OverlayElement e : this.elements) {
                array.put(new JSONObject().put("id", e.id).put("label", e.label).put("kind", e.kind.name()).put("code", e.code)
                        .put("x", e.x).put("y", e.y).put("size", e.size).put("opacity", e.opacity)
                        .put("toggleA", e.toggleA).put("toggleB", e.toggleB));
            }
        } catch (Exception unused) {
            // put only fails on NaN or infinite numbers, which no editing step makes.
        }
        context.getSharedPreferences("mw2", 0).edit().putString("overlayLayout", array.toString()).apply();
    }

    /** The saved layout, or the defaults when none is saved or it cannot be read. */
    public static OverlayLayout load(Context context) {
        String saved = context.getSharedPreferences("mw2", 0).getString("overlayLayout", null);
        if (saved == null) {
            return OverlayDefaults.layout();
        }
        OverlayLayout layout = new OverlayLayout();
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                layout.elements.add(new OverlayElement(o.getString("id"), o.getString("label"), ControlType.valueOf(o.getString("kind")), o.getInt("code"),
                        (float) o.getDouble("x"), (float) o.getDouble("y"), (float) o.getDouble("size"), (float) o.getDouble("opacity"),
                        o.getBoolean("toggleA"), o.getBoolean("toggleB")));
            }
        } catch (Exception unused) {
            return OverlayDefaults.layout();
        }
        return layout;
    }
}
