/*
 * Polls the engine's install percentage and shows it in InstallActivity, reposting itself every
 * 500 ms until installing turns false.
 */
package task;

import com.mw2.recomp.InstallActivity;
import com.mw2.recomp.NativeBridge;
import com.mw2.recomp.R;

/** Kind 2: InstallActivity's progress poll, twice a second while the engine installs. */
public final class FinishRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public FinishRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        InstallActivity activity = (InstallActivity) this.owner;
        // Checked first, so the first run after the install ends stops the chain without touching
        // the views.
        if (!activity.installing) {
            return;
        }
        int percent = NativeBridge.INSTANCE.nativeInstallProgress();
        // The bar may still be indeterminate from the copy step, so it is switched to determinate
        // on each poll.
        activity.progress.setIndeterminate(false);
        activity.progress.setProgress(percent);
        activity.progressText.setText(activity.getString(R.string.install_progress, percent));
        activity.handler.postDelayed(this, 500);
    }
}
