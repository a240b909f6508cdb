// Stand-in for AppCompat's cascading-menu hover job (minified j.f_2): when it runs, the menu shown
// after the hovered one closes.
package j;

public final class f_2 implements Runnable {
    public final Object a;
    public final g b;
    public final p_2 c;
    public final n_2 d;

    public f_2(Object callback, g next, p_2 item, n_2 menu) {
        this.a = callback;
        this.b = next;
        this.c = item;
        this.d = menu;
    }

    @Override
    public void run() {
        if (b != null) b.b.c(false);
    }
}
