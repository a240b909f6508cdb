/*
 * Runs the confirmed action of one of four dialogs, chosen by kind, and casts the untyped owner
 * and payload to the types that kind expects. Each body works through state held by its owner, so
 * the listener must be built with the matching pair or the casts throw ClassCastException.
 */
package R;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.mw2.recomp.DriverActivity;
import com.mw2.recomp.GameActivity;
import com.mw2.recomp.InstallActivity;
import com.mw2.recomp.NativeBridge;
import com.mw2.recomp.R;
import com.mw2.recomp.SettingsActivity;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/* Dialog button listener shared by several dialogs; `kind` selects the body:

     0 delete driver:   owner DriverActivity, payload DriverInfo2 (falls back to the
                        system driver first if the deleted one is active)
     1 join LAN peer:   owner List<String> peers, payload GameActivity
     2 install:         owner InstallActivity, payload File
     3 clear game dir:  owner SettingsActivity, payload TextView showing the path */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Typed as Object because each kind needs a different owner type.
     */
    public final Object owner;
    public final Object payload;

    public DialogClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object owner = this.owner;
        Object payload = this.payload;
        switch(this.kind) {
            case 0:
                DriverActivity driverActivity = (DriverActivity)owner;
                AppPrefs prefs = driverActivity.prefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String driverDirectory = prefs.getDriverDirectory();
                DriverInfo2 driver = (DriverInfo2)payload;
                // Only a driver whose directory equals the saved one triggers clearDriver, and
                // that call happens before its directory is deleted.
                if(driverDirectory.equals(driver.directory.getAbsolutePath())) {
                    driverActivity.clearDriver();
                }

                // The store field is checked the same way as prefs. A missing store throws before
                // anything is deleted, though clearDriver may already have run.
                app.driver.DriverInstaller store = driverActivity.store;
                if(store == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }

                store.deleteDriverDir(driver);
                Toast.makeText(driverActivity, R.string.driver_deleted, Toast.LENGTH_SHORT).show();
                // Refreshing comes last, so the list is rebuilt after the directory is gone.
                driverActivity.refreshList();
                return;
            case 1:
                // Here which is the index of the tapped peer in the owner list. A failed join is
                // swallowed, and afterLanJoin still runs.
                dialog.dismiss();
                try {
                    NativeBridge.INSTANCE.nativeLanJoinPeer((String)((List)owner).get(which));
                } catch(Throwable ignored) {}

                ((GameActivity)payload).afterLanJoin();
                return;
            case 2:
                ((InstallActivity)owner).startInstall((File)payload);
                return;
            default:
                SettingsActivity settings = (SettingsActivity)owner;
                AppPrefs settingsPrefs = settings.appPrefs;
                if(settingsPrefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Saving an empty string makes getGameDirectory return "" again, and the label is
                // switched to the legacy-path text to match.
                settingsPrefs.setGameDirectory("");
                String text = settings.getString(R.string.settings_using_legacy_path_format);
                ((TextView)payload).setText(text);
                return;
        }
    }
}
