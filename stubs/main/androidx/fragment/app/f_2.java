// Stand-in for AndroidX FragmentController (minified androidx.fragment.app.f_2): c is its manager.
package androidx.fragment.app;

public class f_2 {
    public o_2 c;
}
