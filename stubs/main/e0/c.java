// Stand-in for kotlin.jvm.internal.FunctionReference (minified name): the base of a bound
// function reference, holding its receiver.
package e0;

public abstract class c {
    /** The bound receiver. */
    public final Object b;

    public c(int arity, Object receiver, Class owner, String name, String signature) {
        this.b = receiver;
    }
}
