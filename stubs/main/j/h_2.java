// Stand-in for AppCompat's CascadingMenuPopup (minified j.h_2): f posts the hover jobs, h lists the
// shown menus in order.
package j;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class h_2 {
    public final Handler f = new Handler(Looper.getMainLooper());
    public final ArrayList h = new ArrayList();
}
