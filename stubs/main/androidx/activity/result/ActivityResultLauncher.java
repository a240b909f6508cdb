// Stand-in for AndroidX ActivityResultLauncher (minified b.g): starts its contract's request for the
// activity that registered it; the activity hands the answer to the callback.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.m_2;

public class ActivityResultLauncher {
    public final Activity activity;
    public final int requestCode;
    public final m_2 contract;
    public final b.b_2 callback;

    public ActivityResultLauncher(Activity activity, int requestCode, m_2 contract, b.b_2 callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    /** launch(input). */
    public final void S(Object input) {
        if (contract.kind == m_2.REQUEST_PERMISSION) {
            String permission = (String) input;
            // A permission already held is answered at once, without asking.
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                callback.a(Boolean.TRUE);
            } else {
                activity.requestPermissions(new String[]{permission}, requestCode);
            }
        } else {
            activity.startActivityForResult((Intent) input, requestCode);
        }
    }
}
