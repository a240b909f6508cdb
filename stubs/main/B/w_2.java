// Stand-in for AndroidX WindowInsetsControllerCompat's API 30 implementation (minified B.w_2),
// which DriverInstaller's view constructor builds; c is the view it acts on.
package B;

import android.view.View;

public final class w_2 {
    public final int a;
    public final Object b;
    public View c;

    public w_2(int kind, Object value) {
        this.a = kind;
        this.b = value;
    }
}
