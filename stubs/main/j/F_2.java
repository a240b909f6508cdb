// Stand-in for AppCompat's SubMenuBuilder (minified j.F_2): z is the parent menu, A the item that
// opens this sub-menu.
package j;

public class F_2 extends n_2 {
    public n_2 z;
    public p_2 A;

    @Override
    public n_2 k() {
        return z.k();
    }
}
