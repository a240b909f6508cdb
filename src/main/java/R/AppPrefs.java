/*
 * Wraps the app's private "mw2" SharedPreferences file as typed getters and setters. Reads fall
 * back to fixed defaults, the field of view is clamped, and the frame-rate limit is checked
 * against fpsLimits. Writes go through apply(), which saves in the background. Other classes also
 * write keys straight through the public prefs field, so the key strings must match across them.
 */
package R;

import android.content.SharedPreferences;

import java.util.List;

import base.BaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class AppPrefs {
    public final SharedPreferences prefs;
    /**
     * Computed by FlagSupplier on the first getValue() and cached after that; getFpsLimit reads it
     * only when no valid limit is stored.
     */
    public final Lazy lowFpsDefault;
    public static final List networkModes = CollectionsKt.listOf(new String[] { "online", "lan", "off" });
    public static final String emptyValue = "";
    public static final List fpsLimits = CollectionsKt.listOf(new Integer[] { Integer.valueOf(30), Integer.valueOf(45), Integer.valueOf(60), Integer.valueOf(120) });
    public static final int[] bufferSizes = new int[] { 100, 200, 400, 600, 800, 1200, 1600 };
    public static final int[] renderScales = new int[] { 50, 75, 100, 125, 150, 200, 300 };
    public static final int[] frameTimes = new int[] { 20, 39, 60, 80, 120, 200, 400 };

    public AppPrefs(BaseActivity activity) {
        super();
        // Mode 0 is MODE_PRIVATE. Because the application context is used, every AppPrefs built
        // from any activity reads the same file.
        SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("mw2", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        FlagSupplier flagSupplier = new FlagSupplier(0);
        this.lowFpsDefault = LazyKt.lazy(flagSupplier);
    }

    public final boolean isGamepad() {
        return this.prefs.getBoolean("gamepad", true);
    }

    public final String getGameDirectory() {
        String directory = this.prefs.getString("gameDirectory", "");
        // Callers get an empty string, not null, when no directory is set.
        return directory == null ? "" : directory;
    }

    public final void setGameDirectory(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("gameDirectory", value).apply();
    }

    public final int getFov() {
        // Out-of-range values are pulled to the nearest bound: stored 130 reads as 110 and stored
        // 40 as 60, while an unset key reads as 85.
        return RangesKt.coerceIn(this.prefs.getInt("fov", 85), 60, 110);
    }

    // A stored limit that is not one of fpsLimits falls back to a default.
    public final int getFpsLimit() {
        SharedPreferences prefs = this.prefs;
        int stored = prefs.getInt("fpsLimit", 0);
        int limit;
        if(AppPrefs.fpsLimits.contains(Integer.valueOf(stored))) {
            limit = stored;
        } else if(((Boolean)this.lowFpsDefault.getValue()).booleanValue()) {
            limit = 30;
        } else if(prefs.getBoolean("prefer60Hz", true)) {
            limit = 60;
        } else {
            limit = 120;
        }

        return limit;
    }

    public final String getDriverDirectory() {
        String directory = this.prefs.getString("driverDirectory", "");
        return directory == null ? "" : directory;
    }

    public final void setDriverDirectory(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("driverDirectory", value).apply();
    }

    public final void setDriverLibrary(String library) {
        this.prefs.edit().putString("driverLibrary", library).apply();
    }

    public final boolean isShowStats() {
        return this.prefs.getBoolean("showStats", true);
    }
}
