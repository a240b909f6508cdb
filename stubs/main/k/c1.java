// Stand-in for the toolbar role that k.b1 serves (AppCompat's Toolbar): G is its menu host.
package k;

public class c1 {
    public d1 G;
}
