package com.mw2.recomp;

import R.AppPrefs;
import R.BrowserAdapter;
import R.FileBrowserClickListener;
import R.FileComparator;
import R.ItemClickListener;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import base.BaseActivity;

/**
 * Lets the user pick a folder or a file on shared storage; the chosen path goes back to the caller
 * as the "path" extra with RESULT_OK.
 */
public final class FileBrowserActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public final ArrayList entries = new ArrayList();
    // When set, row 0 of entries is the parent of currentDirectory.
    public boolean hasParentEntry;
    public File currentDirectory;
    public AppPrefs prefs;
    public BrowserAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser);
        prefs = new AppPrefs(this);
        // The last folder opened, while it still exists; else the storage root.
        String lastBrowsed = prefs.prefs.getString("lastBrowsed", "");
        currentDirectory = lastBrowsed != null && lastBrowsed.length() > 0 && new File(lastBrowsed).isDirectory()
                ? new File(lastBrowsed) : Environment.getExternalStorageDirectory();
        adapter = new BrowserAdapter(this, 1);
        ListView list = findViewById(R.id.fileList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ItemClickListener(this, 1));
        findViewById(R.id.btnUseFolder).setOnClickListener(new FileBrowserClickListener(this, 0));
        findViewById(R.id.btnStorageAccess).setOnClickListener(new FileBrowserClickListener(this, 1));
    }

    // Listed again on each return, so a storage access granted meanwhile shows at once.
    @Override
    public final void onResume() {
        super.onResume();
        refreshList();
    }

    // The parent row first, then the folders and files of currentDirectory; an unreadable folder
    // lists nothing below the parent row.
    public final void refreshList() {
        setTitle(currentDirectory.getAbsolutePath());
        entries.clear();
        File parent = currentDirectory.getParentFile();
        hasParentEntry = parent != null;
        if (parent != null) {
            entries.add(parent);
        }
        File[] files = currentDirectory.listFiles();
        if (files != null) {
            Arrays.sort(files, new FileComparator(0));
            entries.addAll(Arrays.asList(files));
        }
        adapter.notifyDataSetChanged();
    }
}
