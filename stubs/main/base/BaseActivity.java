// Stand-in for AndroidX AppCompatActivity: an android.app.Activity with activity-result launchers
// and a back-press dispatcher.
package base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.m_2;

import java.util.ArrayList;

/**
 * Extends the framework Activity and routes each answer to its launcher by request code, counting
 * up from 0xA000; unlike AndroidX, registration is not refused after the activity has started, and
 * request codes are not generated at random.
 */
public class BaseActivity extends Activity {
    /** A launcher's request code is FIRST_REQUEST_CODE plus its index here. */
    private static final int FIRST_REQUEST_CODE = 0xA000;
    private final ArrayList<ActivityResultLauncher> launchers = new ArrayList<>();
    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher();

    /** registerForActivityResult. */
    public final b.g i(m_2 contract, b.b_2 callback) {
        b.g launcher = new b.g(this, FIRST_REQUEST_CODE + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    public final ActivityResultLauncher registerForActivityResult(m_2 contract, b.b_2 callback) {
        return i(contract, callback);
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!onBackPressedDispatcher.onBackPressed()) super.onBackPressed();
    }

    private ActivityResultLauncher launcher(int requestCode) {
        int index = requestCode - FIRST_REQUEST_CODE;
        return index >= 0 && index < launchers.size() ? launchers.get(index) : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultLauncher launcher = launcher(requestCode);
        if (launcher != null) launcher.callback.a(new b.a_2(resultCode, data));
        else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ActivityResultLauncher launcher = launcher(requestCode);
        // An interrupted request has no results and counts as denied.
        if (launcher != null) {
            launcher.callback.a(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
