// Stand-in for AndroidX AppCompat's AlertController.AlertParams (minified f.d_2; base.AlertParams
// extends it): what an alert dialog builder shows.
package f;

import android.content.DialogInterface;
import android.view.View;

public class d_2 {
    /** title. */
    public CharSequence d;
    /** message. */
    public CharSequence f;
    /** positive button text and listener. */
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    /** negative button text and listener. */
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    /** dismiss listener. */
    public DialogInterface.OnDismissListener n;
    /** list items and their listener. */
    public CharSequence[] p;
    public DialogInterface.OnClickListener r;
    /** custom view. */
    public View s;
}
