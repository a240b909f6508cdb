/*
 * Dialog button handler whose mode decides what the untyped data field holds. Mode 0 expects a
 * FileBrowserActivity and opens the all-files-access settings screen for this package. Mode 1
 * expects an EditText and runs its trimmed text as a native console command. Any other mode
 * expects a list of pairs and calls the function in the tapped pair's second element with the
 * dialog.
 */
package R;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.mw2.recomp.FileBrowserActivity;
import com.mw2.recomp.GameActivity;
import com.mw2.recomp.NativeBridge;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final Object data;
    public final int mode;

    public DialogClickListener2(int mode, Object data) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object data = this.data;
        switch (mode) {
            case 0:
			{
				FileBrowserActivity activity = (FileBrowserActivity) data;
    int i_ = FileBrowserActivity.DEFAULT_MODE;
    try {
        // Tries the per-app all-files-access screen first, addressed with a package: URI built
        // from this app's package name.
        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    } catch (Throwable e) {
        // Fall back to the general all-files-access settings screen
        try {
            Intent intent2 = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
            activity.startActivity(intent2);
            return;
        } catch (Throwable e2) {
            // A second failure is ignored, and the click ends with no settings screen opened.
            return;
        }
    }
	return;
			}
	
			case 1:
			{
				int i_ = GameActivity.DEFAULT_MODE;
				String trim = StringsKt.trim(((EditText) data).getText().toString()).toString();
				// Blank or whitespace-only input sends no command.
				if (trim.length() > 0) {
					NativeBridge.INSTANCE.nativeRunConsoleCommand(trim);
				}
				return;
			}
			
			default:
			{
				int i_ = GameActivity.DEFAULT_MODE;
				// which is the tapped item's position and indexes the list directly, so the list
				// must hold one pair per item in display order; the dialog is dismissed before the
				// chosen action runs.
				dialog.dismiss();
				((Function1) ((Pair) ((ArrayList) data).get(which)).getSecond()).invoke(dialog);
				return;
			}
			}
    }
}
