package core;

import R.GameFeatures;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.mw2.recomp.GameActivity;
import com.mw2.recomp.HandOffActivity;

import base.BaseActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The one path that starts the game, and the version codes of release tags. */
public final class OverlayLayoutStore {

    /**
     * Stores the variant's name under "variant", which GameActivity reads in its own process, then
     * starts the game; while an old ":game" process still runs, HandOffActivity waits for it first.
     */
    public static void launch(BaseActivity activity, GameFeatures variant) {
        // commit, not apply: the game process reads the file as soon as it starts.
        activity.getSharedPreferences("mw2", 0).edit().putString("variant", variant.name()).commit();
        int pid = 0;
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if ((activity.getPackageName() + ":game").equals(process.processName)) {
                    pid = process.pid;
                }
            }
        }
        activity.startActivity(pid > 0
                ? new Intent(activity, HandOffActivity.class).putExtra("process", pid)
                : new Intent(activity, GameActivity.class));
    }

    /**
     * The first "major[.minor[.patch]]" in the tag, each part worth two decimal digits: "v1.4.2"
     * gives 10402 and "v2" 20000. A tag without digits gives 0, which is never newer.
     */
    public static int parseVersionCode(String tag) {
        Matcher m = Pattern.compile("(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?").matcher(tag);
        if (!m.find()) {
            return 0;
        }
        int code = 0;
        for (int i = 1; i <= 3; i++) {
            code = code * 100 + (m.group(i) == null ? 0 : Integer.parseInt(m.group(i)));
        }
        return code;
    }
}
