// Stand-in for AppCompat's MenuItemHoverListener (minified k.K0).
package k;

import j.n_2;
import j.p_2;

public interface K0 {
    /** onItemHoverEnter(menu, item). */
    void g(n_2 menu, p_2 item);

    /** onItemHoverExit(menu, item). */
    void o(n_2 menu, p_2 item);
}
