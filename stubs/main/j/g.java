// Stand-in for AppCompat's CascadingMenuPopup.CascadingMenuInfo (minified j.g): b is the menu shown.
package j;

public class g {
    public n_2 b;
}
