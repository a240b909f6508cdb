package R;

import android.widget.Toast;

import com.mw2.recomp.MainActivity;
import com.mw2.recomp.R;

/** Work posted to the launcher's UI thread; kind 0 tells that a manual update check found nothing. */
public final class ActivityUiTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActivityUiTask(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            Toast.makeText(this.activity, R.string.update_check_failed, Toast.LENGTH_LONG).show();
        }
    }
}
