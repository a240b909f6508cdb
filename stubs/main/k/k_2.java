// Stand-in for AppCompat's ActionMenuPresenter (minified k.k_2): c is its own menu, e the presenter
// callback.
package k;

import j.n_2;
import j.y_2;

public class k_2 {
    public n_2 c;
    public y_2 e;
}
