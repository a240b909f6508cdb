// Stand-in for AndroidX FragmentManager (minified androidx.fragment.app.o_2): r is its host, y/z
// the state-saved and stopped flags, E its retained state, c the store of its fragments.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class o_2 {
    public Object r;
    public boolean y;
    public boolean z;
    public Object E = new Object();
    public final Store c = new Store();

    /** FragmentStore: d() lists the active fragments. */
    public static final class Store {
        public final ArrayList fragments = new ArrayList();

        public List d() {
            return fragments;
        }
    }
}
