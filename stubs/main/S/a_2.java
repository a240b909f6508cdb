// Stand-in for kotlin.Pair (minified name).
package S;

public final class a_2 {
    public final Object a;
    public final Object b;

    public a_2(Object first, Object second) {
        this.a = first;
        this.b = second;
    }
}
