// Stand-in for AppCompat's MenuBuilder (minified j.n_2): the menu that menu callbacks receive.
package j;

public class n_2 {
    /** getRootMenu(): a menu that is no sub-menu is its own root. */
    public n_2 k() {
        return this;
    }

    /** close(closeAllMenus): this stand-in holds no open presenters. */
    public void c(boolean closeAllMenus) {
    }
}
