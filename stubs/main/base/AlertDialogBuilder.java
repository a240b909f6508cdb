// Stand-in for AndroidX AppCompat's AlertDialog.Builder (minified f.h_2 extends it): collects the
// params and shows an android.app.AlertDialog.
package base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Collects a dialog's parameters and shows them; unlike AppCompat's builder, the setters return
 * nothing rather than the builder, and show() returns a framework android.app.AlertDialog rather
 * than AppCompat's own AlertDialog.
 */
public class AlertDialogBuilder {
    public final Context context;
    public final AlertParams params = new AlertParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public final void setTitle(int titleId) {
        params.d = context.getText(titleId);
    }

    public final void setMessage(int messageId) {
        params.f = context.getText(messageId);
    }

    public final void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        params.i = context.getText(textId);
        params.j = listener;
    }

    public final void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        params.g = context.getText(textId);
        params.h = listener;
    }

    public final AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(params.d)
                .setMessage(params.message != null ? params.message : params.f)
                .setPositiveButton(params.g, params.h)
                .setNegativeButton(params.i, params.j)
                .setOnDismissListener(params.n)
                .setView(params.s);
        if (params.p != null) builder.setItems(params.p, params.r);
        return builder.show();
    }
}
