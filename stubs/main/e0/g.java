// Stand-in for kotlin.jvm.internal.Ref.BooleanRef (minified name).
package e0;

public final class g {
    public boolean a;
}
