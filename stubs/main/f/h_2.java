// Stand-in for AndroidX AppCompat's AlertDialog.Builder under its minified name.
package f;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import base.AlertDialogBuilder;

/**
 * Renames the builder's calls; f() shows a framework AlertDialog rather than AppCompat's.
 */
public final class h_2 extends AlertDialogBuilder {
    /** params. */
    public final d_2 b = params;

    public h_2(Context context) {
        super(context);
    }

    public void e(int titleId) {
        setTitle(titleId);
    }

    public void b(int messageId) {
        setMessage(messageId);
    }

    public void c(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
    }

    public void d(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
    }

    public AlertDialog f() {
        return show();
    }
}
