// Stand-in for AndroidX ActivityResultLauncher under its minified name.
package b;

import android.app.Activity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.m_2;

public final class g extends ActivityResultLauncher {
    public g(Activity activity, int requestCode, m_2 contract, b_2 callback) {
        super(activity, requestCode, contract, callback);
    }
}
