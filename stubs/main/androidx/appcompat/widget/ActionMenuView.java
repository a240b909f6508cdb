// Stand-in for AppCompat's ActionMenuView: a LinearLayout whose z is the item click listener and u
// the menu callback owner.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public k.n_2 z;
    public k.b1 u;

    public ActionMenuView(Context context) {
        super(context);
    }
}
