// Stand-in for AndroidX ProfileInstallReceiver: a broadcast receiver whose result code the
// profile-installer diagnostics set; there is no baseline profile to install here.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
