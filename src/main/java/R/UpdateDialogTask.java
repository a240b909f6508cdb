package R;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.mw2.recomp.MainActivity;
import com.mw2.recomp.R;

/**
 * Shows a newer release: its tag, the installed and the new version code, and its notes. The
 * positive button downloads the APK asset in the browser, or opens the release page when the
 * release has none; "Skip" stores the tag under "seenUpdateTag" so that release is not offered again.
 */
public final class UpdateDialogTask implements Runnable, DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String tag;
    public final String pageUrl;
    public final String downloadUrl;
    public final String notes;
    public final int curVc;
    public final int latestVc;

    public UpdateDialogTask(MainActivity activity, String tag, String pageUrl, String downloadUrl, String notes, int curVc, int latestVc) {
        this.activity = activity;
        this.tag = tag;
        this.pageUrl = pageUrl;
        this.downloadUrl = downloadUrl;
        this.notes = notes;
        this.curVc = curVc;
        this.latestVc = latestVc;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // A dialog can't be shown over a finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        f.h_2 builder = new f.h_2(activity);
        f.d_2 params = builder.b;
        params.d = activity.getString(R.string.update_title, this.tag);
        params.f = activity.getString(R.string.update_message, Integer.valueOf(this.curVc), Integer.valueOf(this.latestVc), this.notes);
        builder.d(this.downloadUrl.length() > 0 ? R.string.update_download : R.string.update_open_page, this);
        builder.c(R.string.update_skip, this);
        builder.f();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String url = this.downloadUrl.length() > 0 ? this.downloadUrl : this.pageUrl;
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        this.activity.prefs.prefs.edit().putString("seenUpdateTag", this.tag).apply();
    }
}
