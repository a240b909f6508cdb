// Stand-in for AndroidX ActivityResult (minified b.a_2): a started activity's answer.
package b;

import android.content.Intent;

public final class a_2 {
    /** resultCode. */
    public final int a;
    /** data. */
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
