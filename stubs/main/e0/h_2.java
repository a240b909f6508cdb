// Stand-in for kotlin.jvm.internal.Ref.ObjectRef (minified name).
package e0;

public final class h_2 {
    public Object b;
}
