// Stand-in for AndroidX ContentInfoCompat.BuilderCompat (minified B.e_2), as DriverInstaller's
// kind 0 implements it.
package B;

import android.net.Uri;
import android.os.Bundle;

public interface e_2 {
    /** build(). */
    h_2 q();

    /** setExtras(extras). */
    void b(Bundle extras);

    /** setFlags(flags). */
    void x(int flags);

    /** setLinkUri(uri). */
    void f(Uri uri);
}
