/*
 * Kind decides, per dialog button, whether the game starts before InstallActivity closes.
 */
package core;

import android.content.DialogInterface;

import com.mw2.recomp.InstallActivity;

/** The install-done dialog: 0 plays the variant the "title" extra names, 1 (not now) leaves. */
public final class ImportDialogListener implements DialogInterface.OnClickListener {
    public final InstallActivity activity;
    public final int kind;

    public ImportDialogListener(InstallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.kind == 0) {
            OverlayLayoutStore.launch(this.activity, this.activity.findVariant());
        }
        // Runs for every kind, after launch has already started the game's activity, so the
        // install screen never stays open behind it.
        this.activity.finish();
    }
}
