// Stand-in for AppCompat's MenuPresenter.Callback (minified j.y_2).
package j;

public interface y_2 {
    /** onCloseMenu(menu, allMenusAreClosing). */
    void a(n_2 menu, boolean allMenusAreClosing);

    /** onOpenSubMenu(subMenu). */
    boolean c(n_2 subMenu);
}
