/*
 * Lets the user choose which driver package the app uses. onCreate creates the preferences and the
 * installer store, wires the add button and the list's click and long-click listeners, then calls
 * refreshList. refreshList scans the store's drivers directory, reads metadata from each
 * subdirectory, sorts the entries and shows the selected one by name. selectDriver and clearDriver
 * write the choice to preferences, pass it to NativeBridge when the native library is loaded, and
 * then refresh the screen.
 */
package com.mw2.recomp;

import app.driver.DriverInstaller;

import callback.DriverResultCallback;

import L.PrefsUtil;

import R.AppPrefs;
import R.BrowserAdapter;
import core.ButtonClickListener;
import core.DriverComparator;
import R.DriverInfo2;
import R.DriverItemLongClickListener;
import R.ItemClickListener;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.m_2;

import kotlin.jvm.internal.Intrinsics;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DriverActivity extends BaseActivity {
    public TextView current;
    public ListView list;
    public AppPrefs prefs;
    public DriverInstaller store;
    /**
     * Starts as an empty list, so anything that reads it before the first refresh sees no drivers.
     * refreshList replaces it on each call.
     */
    public List drivers = EmptyList.INSTANCE;

    /**
     * Registered at field initialisation because the Activity Result API requires registration
     * before the activity reaches the started state. The result goes to DriverResultCallback with
     * this activity.
     */
    public final ActivityResultLauncher folderPicker = registerForActivityResult(new m_2(3), new DriverResultCallback(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        this.prefs = new AppPrefs(this);
        this.store = new DriverInstaller(12, this);
        setTitle(getString(R.string.driver_title));
        this.current = (TextView) findViewById(R.id.driver_current);
        this.list = (ListView) findViewById(R.id.driver_list);
        ((Button) findViewById(R.id.btn_add_driver)).setOnClickListener(new ButtonClickListener(0, this));
        ListView listView = this.list;
        // Kotlin's lateinit check: if findViewById left the field null, this throws an
        // UninitializedPropertyAccessException and does not fail later with a
        // NullPointerException.
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;
        }
        listView.setOnItemClickListener(new ItemClickListener(this, 0));
        ListView listView2 = this.list;
        if (listView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;
        }
        listView2.setOnItemLongClickListener(new DriverItemLongClickListener(this));
        // Fills the list and the current-driver label once the views and listeners are in place.
        refreshList();
    }

    public final void selectDriver(DriverInfo2 driver) {
        AppPrefs appPrefs = this.prefs;
        if (appPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Marks that the user has made an explicit choice. clearDriver sets the same flag, so
        // going back to the bundled driver also counts as a choice.
        PrefsUtil.putBoolean(appPrefs.prefs, "driverChoiceMade", true);
        AppPrefs appPrefs2 = this.prefs;
        if (appPrefs2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        appPrefs2.setDriverDirectory(driver.directory.getAbsolutePath());
        AppPrefs appPrefs3 = this.prefs;
        if (appPrefs3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        String library = driver.library;
        appPrefs3.setDriverLibrary(library);
        // The native side is told about the change only when the library is loaded; otherwise only
        // the preferences change.
        if (NativeBridge.INSTANCE.isLoaded()) {
            NativeBridge nativeBridge = NativeBridge.INSTANCE;
            String absolutePath = driver.directory.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
            nativeBridge.nativeSelectDriver(absolutePath, library);
        }
        refreshList();
    }

    public final void clearDriver() {
        AppPrefs appPrefs = this.prefs;
        if (appPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        PrefsUtil.putBoolean(appPrefs.prefs, "driverChoiceMade", true);
        AppPrefs appPrefs2 = this.prefs;
        if (appPrefs2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Empty strings mean no custom driver. refreshList treats an empty directory as the
        // bundled driver.
        appPrefs2.setDriverDirectory("");
        AppPrefs appPrefs3 = this.prefs;
        if (appPrefs3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        appPrefs3.setDriverLibrary("");
        if (NativeBridge.INSTANCE.isLoaded()) {
            NativeBridge.INSTANCE.nativeSelectDriver("", "");
        }
        refreshList();
    }

    public final void refreshList() {
        DriverInstaller store = this.store;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
        DriverInfo2 driverInfo2 = null;
        // listFiles returns null when the directory does not exist or cannot be read. In that case
        // result stays empty.
        File[] listFiles2 = store.getDriversDir().listFiles();
        List result = EmptyList.INSTANCE;
        if (listFiles2 != null) {
            ArrayList arrayList = new ArrayList();
            for (File file : listFiles2) {
                if (file.isDirectory()) {
                    arrayList.add(file);
                }
            }
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Subdirectories whose metadata cannot be read return null and are left out, so a
                // partial install never appears as an entry.
                DriverInfo2 readDriverMeta = DriverInstaller.readDriverMeta((File) it.next());
                if (readDriverMeta != null) {
                    arrayList2.add(readDriverMeta);
                }
            }
            result = CollectionsKt.sortedWith(arrayList2, new DriverComparator(2));
        }
        this.drivers = result;
        TextView textView = this.current;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("current");
            throw null;
        }
        AppPrefs appPrefs = this.prefs;
        if (appPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        String driverDirectory = appPrefs.getDriverDirectory();
        String string;
        // The saved directory is matched against each entry's absolute path. If it is set but no
        // listed driver matches it, for example because the folder was removed, the label falls
        // back to the bundled name exactly as when nothing is set.
        if (driverDirectory.length() != 0) {
            Iterator it2 = this.drivers.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Object next = it2.next();
                if (Intrinsics.areEqual(((DriverInfo2) next).directory.getAbsolutePath(), driverDirectory)) {
                    driverInfo2 = (DriverInfo2) next;
                    break;
                }
            }
            DriverInfo2 driverInfo22 = driverInfo2;
            if (driverInfo22 != null) {
                string = driverInfo22.name;
            } else {
                string = getString(R.string.driver_bundled);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            }
        } else {
            string = getString(R.string.driver_bundled);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        textView.setText(getString(R.string.driver_current, string));
        ListView listView = this.list;
        if (listView != null) {
            // A new adapter is installed on every refresh, after this.drivers has been replaced.
            listView.setAdapter(new BrowserAdapter(this, 0));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;
        }
    }
}
