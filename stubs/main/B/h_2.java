// Stand-in for AndroidX ContentInfoCompat (minified B.h_2): wraps its Compat.
package B;

public final class h_2 {
    public final g a;

    public h_2(g compat) {
        this.a = compat;
    }
}
