/*
 * Runnable for GameActivity with two modes. Mode 0 is a sampling loop that, about once a second
 * while cpuMonitorRunning is true, computes a CPU usage percentage into activity.cpuUsage and
 * keeps the previous counters in fields on the activity between passes. It tries the system-wide
 * counters in /proc/stat first, falls back to this process's own CPU times in /proc/self/stat, and
 * stores -1 when neither can be read. Any other mode sends a cg_fov console command with the
 * configured FOV, but only once the game has started.
 */
package R;

import android.os.SystemClock;

import com.mw2.recomp.GameActivity;
import com.mw2.recomp.NativeBridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class CpuUsageMonitor implements Runnable {
    public final GameActivity activity;
    public final int mode;

    public CpuUsageMonitor(GameActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        GameActivity activity = this.activity;
        switch (mode) {
            case 0:

				// The flag is checked at the top of each pass, so clearing it stops the loop after
				// the current sleep.
				while (activity.cpuMonitorRunning) {
    // Records whether a source produced counters in this pass; it decides whether the fallback
    // runs and whether -1 is reported.
    boolean sampled = false;
    // System-wide usage from the aggregate "cpu " line of /proc/stat
    try {
        File statFile = new File("/proc/stat");
        if (statFile.exists()) {
            Charset charset = Charsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(statFile), charset);
            BufferedReader reader = new BufferedReader(inputStreamReader, 8192);
            String line;
            try {
                // Only the first line is read, and closeFinally closes the reader on both the
                // success and the failure path.
                line = reader.readLine();
            } catch (Throwable th) {
                CloseableKt.closeFinally(reader, th);
                throw th;
            }
            CloseableKt.closeFinally(reader, null);
            // The trailing space matches the aggregate line but not per-core lines such as "cpu0".
            if (line != null && StringsKt.startsWith(line, "cpu ", false)) {
                // Splits on runs of whitespace, so "cpu  100 5 50 800 20" becomes ["cpu", "100",
                // "5", "50", "800", "20"].
                Pattern pattern = Pattern.compile("\\s+");
                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                int start = 0;
                StringsKt.requireNonNegativeLimit(0);
                Matcher matcher = pattern.matcher(line);
                List fields;
                if (matcher.find()) {
                    ArrayList parts = new ArrayList(10);
                    do {
                        parts.add(line.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                    } while (matcher.find());
                    parts.add(line.subSequence(start, line.length()).toString());
                    fields = parts;
                } else {
                    fields = CollectionsKt.listOf(line.toString());
                }
                // Index 0 is the "cpu" label, so user, nice, system and idle must all be present;
                // a shorter line leaves sampled false and leads to the fallback.
                if (fields.size() >= 5) {
                    long user = Long.parseLong((String) fields.get(1));
                    long nice = Long.parseLong((String) fields.get(2));
                    long system = Long.parseLong((String) fields.get(3));
                    long idle = Long.parseLong((String) fields.get(4));
                    // iowait is optional and counts as 0 when absent; columns after it are left
                    // out of the total.
                    long iowait = fields.size() > 5 ? Long.parseLong((String) fields.get(5)) : 0L;
                    long total = user + nice + system + idle + iowait;
                    // iowait is counted as idle time, so busy time is total minus idle and iowait.
                    long idleTotal = iowait + idle;
                    long previousTotal = activity.lastCpuTotal;
                    // A previous total of 0 or less means there is no baseline yet, so only the
                    // counters are stored and cpuUsage keeps its old value; requiring total to
                    // grow also keeps the divisor above zero.
                    if (previousTotal > 0L && total > previousTotal) {
                        long totalDelta = total - previousTotal;
                        // Usage is the busy share of the tick delta. For example, a previous total
                        // of 1000 with idle 800 and a current total of 1100 with idle 860 gives a
                        // delta of 100, of which 60 was idle, so usage is 40.
                        activity.cpuUsage = (float) (totalDelta - (idleTotal - activity.lastCpuIdle)) / totalDelta * 100.0f;
                    }
                    // The baseline is updated even when no usage was computed, so the next pass
                    // can compare against it.
                    activity.lastCpuTotal = total;
                    activity.lastCpuIdle = idleTotal;
                    sampled = true;
                }
            }
        }
    } catch (Exception e) {
    }
    // Reached when /proc/stat is missing, can't be read or parsed, or has too few fields;
    // exceptions from that block are swallowed.
    if (!sampled) {
        // Fallback: CPU time of this process from /proc/self/stat (utime + stime)
        try {
            File file = new File("/proc/self/stat");
            if (file.exists()) {
                String content = StringsKt.trim(FilesKt.readText(file, Charsets.UTF_8)).toString();
                // The process name sits in parentheses and may contain spaces, so parsing starts
                // after the last ')', and the text after ") " begins with the state field.
                int commEnd = StringsKt.lastIndexOf(content, ')', StringsKt.getLastIndex(content), false);
                if (commEnd > 0) {
                    String substring = content.substring(commEnd + 2);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    List fields = StringsKt.split(substring, new String[]{" "}, false, 0);
                    // After the cut, index 0 is state, so indices 11 and 12 are utime and stime
                    // (fields 14 and 15 of the full line), counted in clock ticks.
                    long processTicks = Long.parseLong((String) fields.get(11)) + Long.parseLong((String) fields.get(12));
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    long previousTime = activity.lastSampleTime;
                    // As above, the first sample, or a clock that hasn't advanced, only stores the
                    // baseline.
                    if (previousTime > 0 && elapsedRealtime > previousTime) {
                        long elapsed = elapsedRealtime - previousTime;
                        // Ticks are turned into milliseconds by multiplying by 10, which treats a
                        // tick as 10 ms.
                        long cpuMillis = (processTicks - activity.lastProcessTicks) * 10;
                        // Dividing by elapsed time times the core count makes 100 mean every core
                        // is busy; a count below 1 is raised to 1 so the divisor stays positive.
                        int availableProcessors = Runtime.getRuntime().availableProcessors();
                        if (availableProcessors < 1) {
                            availableProcessors = 1;
                        }
                        // Example: 50 ticks (500 ms) over 1000 ms on 4 cores gives 500 / 4000 *
                        // 100 = 12.5; results are clamped to 0..100.
                        activity.cpuUsage = RangesKt.coerceIn((float) cpuMillis / (elapsed * availableProcessors) * 100.0f, 0.0f, 100.0f);
                    }
                    activity.lastProcessTicks = processTicks;
                    activity.lastSampleTime = elapsedRealtime;
                    sampled = true;
                }
            }
        } catch (Exception e) {
        }
        if (!sampled) {
            // -1 signals that neither source could be sampled in this pass.
            activity.cpuUsage = -1.0f;
        }
    }
    try {
        // The one-second pause sets the span each delta covers.
        Thread.sleep(1000L);
    } catch (InterruptedException e) {
        // An interrupt during the sleep ends the loop and the runnable returns.
        break;
    }
}
				return;
				
			default:

				// Before gameStarted is set this branch does nothing.
				if (activity.gameStarted) {
					NativeBridge nativeBridge = NativeBridge.INSTANCE;
					AppPrefs appPrefs = activity.prefs;
					if (appPrefs == null) {
						Intrinsics.throwUninitializedPropertyAccessException("prefs");
						throw null;
					}
					// Builds a command such as "cg_fov 80" from the stored FOV value.
					nativeBridge.nativeRunConsoleCommand("cg_fov " + appPrefs.getFov());
				}
				return;
        }
    }
}
