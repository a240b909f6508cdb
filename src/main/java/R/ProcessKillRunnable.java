/*
 * Kills the app's own process when run; both modes do the same thing.
 */
package R;

import android.os.Process;

import com.mw2.recomp.GameActivity;

/** Ends the app process. */
public final class ProcessKillRunnable implements Runnable {

    public final int mode;

    public ProcessKillRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            int requestCode = GameActivity.REQUEST_CODE;
            // myPid is this process, so nothing after this call runs in it.
            Process.killProcess(Process.myPid());
            return;
        }
        int requestCode = GameActivity.REQUEST_CODE;
        Process.killProcess(Process.myPid());
    }
}
