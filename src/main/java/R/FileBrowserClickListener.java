/*
 * Click handler for FileBrowserActivity. Mode 0 returns the shown directory as the "path" extra of
 * a -1 result and closes the browser; that extra is what ActivityResultHandler mode 0 reads. Any
 * other mode asks for storage access in the way the device's API level requires.
 */
package R;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.mw2.recomp.FileBrowserActivity;
import com.mw2.recomp.R;

import java.io.File;

public final class FileBrowserClickListener implements View.OnClickListener {
    public final FileBrowserActivity activity;
    public final int mode;

    public FileBrowserClickListener(FileBrowserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        FileBrowserActivity activity = this.activity;
        switch (mode) {
            case 0:

				File file = activity.currentDirectory;
    Intent intent = new Intent();
    // The absolute path is sent so the receiver can rebuild the File from it directly.
    intent.putExtra("path", file.getAbsolutePath());
    activity.setResult(-1, intent);
    activity.finish();
				return;
				
			default:

				int i2 = FileBrowserActivity.DEFAULT_MODE;
				// On API 30 and above, a dialog gives the rationale and opens settings through
				// DialogClickListener2 mode 0; older versions request READ_EXTERNAL_STORAGE at
				// runtime with request code 1.
				if (Build.VERSION.SDK_INT >= 30) {
					activity.getClass();
					f.h_2 builder = new f.h_2(activity);
					String string = activity.getString(R.string.file_browser_permission_rationale, activity.getPackageName());
					((f.d_2) builder.b).f = string;
					builder.c(R.string.cancel, null);
					builder.d(R.string.file_browser_open_settings,
							new DialogClickListener2(
									0,
									activity
							)
					);
					builder.f();
				} else {
					activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
				}
				return;
			}
    }
}
