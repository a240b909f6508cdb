// Stand-in for AndroidX ContextCompat's receiver registration (base.MathUtils): its flags (4 = not
// exported) are the framework's Context.RECEIVER_* flags.
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class MathUtils {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }
}
