/*
 * Runs the blocking engine install off the UI thread, then posts the outcome to the activity's
 * handler, where CopyResultRunnable kind 1 receives it together with the target.
 */
package core;

import R.CopyResultRunnable;

import com.mw2.recomp.InstallActivity;
import com.mw2.recomp.NativeBridge;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The install thread: the engine copies or extracts the source into the game folder. */
public final class InstallTask implements Function0 {
    public final InstallActivity activity;
    public final File target;

    public InstallTask(InstallActivity activity, File target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // sourcePath is read when the thread runs, not when the task is built, so it must be set
        // before the thread starts.
        boolean ok = NativeBridge.INSTANCE.nativeInstall(this.activity.sourcePath, this.target.getAbsolutePath());
        this.activity.handler.post(new CopyResultRunnable(this.activity, Boolean.valueOf(ok), this.target, 1));
        return Unit.INSTANCE;
    }
}
