/*
 * One listener class serves four of InstallActivity's buttons, chosen by kind; the pickers'
 * answers arrive later through the activity's launchers, not here.
 */
package core;

import android.content.Intent;
import android.view.View;

import com.mw2.recomp.FileBrowserActivity;
import com.mw2.recomp.InstallActivity;
import com.mw2.recomp.NativeBridge;

/** InstallActivity's buttons: 0 pick a file, 1 choose a folder, 2 begin, 3 cancel. */
public final class ViewClickListener implements View.OnClickListener {
    public final InstallActivity activity;
    public final int kind;

    public ViewClickListener(InstallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        InstallActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type is accepted; the openable category limits the picker to documents
                // that can be opened as a stream.
                intent.setType("*/*");
                activity.pickFileLauncher.S(intent);
                return;
            }
            case 1:
                // Launched through chooseFolderLauncher so the chosen folder returns as an
                // activity result.
                activity.chooseFolderLauncher.S(new Intent(activity, FileBrowserActivity.class));
                return;
            case 2:
                activity.checkSpaceAndStart();
                return;
            default:
                // Clearing copying stops a copy after its current read; a running install is
                // stopped by the engine.
                activity.copying = false;
                // Both steps run on one press, so it stops whichever of copy or install is active.
                if (activity.installing) {
                    NativeBridge.INSTANCE.nativeCancelInstall();
                }
                return;
        }
    }
}
