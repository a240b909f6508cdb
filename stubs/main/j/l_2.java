// Stand-in for AppCompat's MenuBuilder.Callback (minified j.l_2).
package j;

import android.view.MenuItem;

public interface l_2 {
    /** onMenuItemSelected(menu, item). */
    boolean p(n_2 menu, MenuItem item);

    /** onMenuModeChange(menu). */
    void n(n_2 menu);
}
