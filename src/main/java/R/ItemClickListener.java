package R;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mw2.recomp.DriverActivity;
import com.mw2.recomp.FileBrowserActivity;

import java.io.File;
import java.util.List;

import base.BaseActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/* Item click listener shared by two lists; the kind picks the body:

     kind 0 (DriverActivity): position 0 selects the system driver, any other
       position selects the driver at position - 1.
     default (FileBrowserActivity): a directory becomes the current directory, is
       saved as "lastBrowsed" and the listing is refreshed; a file is returned to
       the caller in the intent extra "path". */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 0 is the driver list; every other value is treated as the file browser.
     */
    public final int kind;
    public final BaseActivity owner;

    public ItemClickListener(BaseActivity owner, int kind) { this.owner = owner; this.kind = kind; }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        BaseActivity owner = this.owner;
        switch(this.kind) {
            case 0:
                DriverActivity driverActivity = (DriverActivity)owner;
                // Row 0 is the system driver, so driver rows are shifted by one: position 3 reads
                // drivers.get(2).
                if(position == 0) {
                    driverActivity.clearDriver();
                    return;
                }

                driverActivity.selectDriver((DriverInfo2)driverActivity.drivers.get(position - 1));
                return;
            default:
                FileBrowserActivity browser = (FileBrowserActivity)owner;
                File file = (File)CollectionsKt.getOrNull((List)browser.entries, position);
                // A null entry leaves the browser as it is.
                if(file == null) {
                    return;
                }

                if(file.isDirectory()) {
                    browser.currentDirectory = file;
                    AppPrefs prefs = browser.prefs;
                    // prefs must be assigned before any click reaches a directory; a null ends in
                    // throw null and an exception.
                    if(prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    prefs.prefs.edit().putString("lastBrowsed", file.getAbsolutePath()).apply();
                    // Opening a directory keeps the browser open; only a file ends it.
                    browser.refreshList();
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("path", file.getAbsolutePath());
                // -1 is Activity.RESULT_OK; the result is set before finish so the caller receives
                // the path.
                browser.setResult(-1, intent);
                browser.finish();
                return;
        }
    }
}
