// Stand-in for AndroidX ContentInfoCompat.Compat (minified B.g), as DriverInstaller's kind 1
// implements it.
package B;

import android.content.ClipData;
import android.view.ContentInfo;

public interface g {
    /** getWrapped(). */
    ContentInfo v();

    /** getClip(). */
    ClipData m();

    /** getFlags(). */
    int s();

    /** getSource(). */
    int h();
}
