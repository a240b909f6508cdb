/*
 * Polls every 50 ms by reposting itself on the HandOffActivity's handler, and treats the process
 * as alive while /proc/<pid> exists. The shared BooleanRef records that a kill was sent, so
 * killProcess is called at most once. When the entry is gone, or pid is not positive, GameActivity
 * is started and the hand-off activity finishes.
 */
package R;

import android.content.Intent;
import android.os.SystemClock;

import com.mw2.recomp.GameActivity;
import com.mw2.recomp.HandOffActivity;

import java.io.File;

import kotlin.jvm.internal.Ref;

/** Waits for the given process to exit, killing it once past the deadline, then starts the game. */
public final class PidWatchdog implements Runnable {
    public final int pid;
    public final Ref.BooleanRef state;
    /**
     * Measured on the SystemClock.uptimeMillis clock; it must come from that clock to compare
     * correctly.
     */
    public final long deadline;
    public final HandOffActivity activity;

    public PidWatchdog(int pid, Ref.BooleanRef state, long deadline, HandOffActivity handOffActivity) {
        this.pid = pid;
        this.state = state;
        this.deadline = deadline;
        this.activity = handOffActivity;
    }

    @Override
    public final void run() {
        int i = this.pid;
        HandOffActivity handOffActivity = this.activity;
        // A pid of 0 or less skips waiting and launches the game at once.
        if (i > 0 && new File("/proc/" + i).exists()) {
            if (!this.state.element && SystemClock.uptimeMillis() > this.deadline) {
                android.os.Process.killProcess(i);
                this.state.element = true;
            }
            // Polling continues after the kill until the /proc entry disappears; if it never does,
            // this keeps reposting.
            handOffActivity.handler.postDelayed(this, 50L);
            return;
        }
        handOffActivity.startActivity(new Intent(handOffActivity, (Class<?>) GameActivity.class));
        handOffActivity.finish();
    }
}
