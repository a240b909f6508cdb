package R;

import android.app.Application;
import android.os.Build;

import kotlin.jvm.functions.Function0;

/**
 * Lazy values of AppPrefs and CrashLog; the kind picks one. 0 is the low-fps default: true on
 * devices with fewer than eight cores. 1 is the boot tag: "game" in the ":game" process, else
 * "launcher", the names in the crash and boot-trail files.
 */
public final class FlagSupplier implements Function0 {
    public final int kind;

    public FlagSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            return Boolean.valueOf(Runtime.getRuntime().availableProcessors() < 8);
        }
        // Application.getProcessName needs API 28; before that every process counts as the launcher.
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return name != null && name.endsWith(":game") ? "game" : "launcher";
    }
}
