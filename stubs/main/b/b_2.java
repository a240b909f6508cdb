// Stand-in for AndroidX ActivityResultCallback (minified b.b_2).
package b;

public interface b_2 {
    /** onActivityResult(result). */
    void a(Object result);
}
