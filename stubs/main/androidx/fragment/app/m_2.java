// Stand-in for AndroidX's ActivityResultContracts (minified androidx.fragment.app.m_2): kind 2
// requests one permission (String in, Boolean out); kind 3 starts an activity for a result
// (Intent in, b.a_2 out).
package androidx.fragment.app;

public final class m_2 {
    public static final int REQUEST_PERMISSION = 2;
    public final int kind;

    public m_2(int kind) {
        this.kind = kind;
    }
}
