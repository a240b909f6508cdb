// Stand-in for AndroidX ProfileInstaller.DiagnosticsCallback (minified L.f_2).
package L;

import java.io.Serializable;

public interface f_2 {
    /** onResultReceived(code, data). */
    void r(int code, Serializable data);

    /** The compressed-profile diagnostic. */
    void u();
}
