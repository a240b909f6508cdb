// Stand-in for AppCompat's ActionMenuView.OnMenuItemClickListener (minified k.n_2).
package k;

public interface n_2 {
}
