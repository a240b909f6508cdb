// Stand-in for AppCompat's Toolbar menu listener (minified k.b1): a is the toolbar it serves.
package k;

public class b1 implements n_2 {
    public c1 a;

    /** onMenuModeChange(menu): the toolbar keeps no menu mode here. */
    public void n(j.n_2 menu) {
    }
}
