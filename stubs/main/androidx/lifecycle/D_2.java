// Stand-in for AndroidX lifecycle's view-model creation function (minified androidx.lifecycle.D_2):
// a.c(extras) creates a plain view model.
package androidx.lifecycle;

public final class D_2 {
    public static final D_2 a = new D_2();

    public Object c(J.c extras) {
        return new I_2();
    }
}
