/*
 * Imports game files from a chosen file or folder into app storage. The picker launchers and the
 * four buttons report to listener objects constructed with this activity. setSourcePath records
 * the source, checkSpaceAndStart checks free space before calling startInstall, and startInstall
 * and startUpdate run their tasks on named background threads while setBusy locks the controls.
 * Flags shared across threads are volatile, and UI work returns through the main-thread handler.
 * onImportDone stores the game directory, deletes the temporary import folder, and then either
 * launches the game or asks the user what to do. onDestroy clears pending posts, closes any open
 * copy stream, unregisters the download receiver and cancels a native install that is still
 * running.
 */
package com.mw2.recomp;


import task.FinishRunnable;

import R.DialogClickListener;
import core.DownloadReceiver;
import core.ImportDialogListener;
import core.ImportResultCallback;
import core.InstallTask;
import core.ApplyUpdateTask;
import R.ObserverList;
import core.OverlayLayoutStore;
import core.ViewClickListener;
import R.AppPrefs;
import R.GameFeatures;

import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.m_2;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.io.FilesKt;

import kotlin.jvm.internal.Intrinsics;

import base.AlertDialogBuilder;
import base.AlertParams;
import base.BaseActivity;
import base.MathUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;

public final class InstallActivity extends BaseActivity {
    public static int $r8$clinit;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that a write on one thread is seen by the others. checkSpaceAndStart uses it to
     * refuse a second install, and onDestroy uses it to decide whether to cancel native work.
     */
    public volatile boolean installing;
    public volatile boolean copying;
    /**
     * Kept in a field so that onDestroy can close whatever stream is open at that moment.
     */
    public volatile InputStream copyStream;
    public ProgressBar progress;
    public TextView progressText;
    public TextView sourceText;
    public Button begin;
    public Button choose;
    public Button pick;
    public Button cancel;
    public String sourcePath = "";
    /**
     * -1 means no download is being tracked.
     */
    public long downloadId = -1;
    public AppPrefs prefs;
    public File pendingFile;
    public final long[] progressSamples = new long[2];

    /**
     * Both launchers are fields so they are registered before the activity starts. The second
     * argument of ImportResultCallback differs between them.
     */
    public final ActivityResultLauncher pickFileLauncher = registerForActivityResult(new m_2(3), new ImportResultCallback(this, 0));
    public final ActivityResultLauncher chooseFolderLauncher = registerForActivityResult(new m_2(3), new ImportResultCallback(this, 1));

    public final FinishRunnable finishRunnable = new FinishRunnable(2, this);
    public final DownloadReceiver downloadReceiver = new DownloadReceiver(0, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);
        this.prefs = new AppPrefs(this);
        setTitle(getString(R.string.install_title));
        this.sourceText = findViewById(R.id.install_source_text);
        this.progress = findViewById(R.id.install_progress);
        this.progressText = findViewById(R.id.install_progress_text);
        this.begin = findViewById(R.id.install_begin);
        this.choose = findViewById(R.id.install_choose_folder);
        this.pick = findViewById(R.id.install_pick_file);
        this.cancel = findViewById(R.id.install_cancel);
        this.sourceText.setText(getString(R.string.install_source_empty));
        this.pick.setOnClickListener(new ViewClickListener(this, 0));
        this.choose.setOnClickListener(new ViewClickListener(this, 1));
        this.begin.setOnClickListener(new ViewClickListener(this, 2));
        this.cancel.setOnClickListener(new ViewClickListener(this, 3));
        getOnBackPressedDispatcher().addCallback(this, new ObserverList(this, 1));
        String stringExtra = getIntent().getStringExtra("initial_path");
        // The initial path is used only when it is non-empty and exists on disk. If auto_start is
        // also set, the space check and install begin without a tap; otherwise the user still has
        // to press begin.
        if (stringExtra != null && stringExtra.length() != 0 && new File(stringExtra).exists()) {
            setSourcePath(stringExtra);
            if (getIntent().getBooleanExtra("auto_start", false)) {
                checkSpaceAndStart();
            }
        }
        IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        // The receiver listens for download-complete broadcasts and is unregistered in onDestroy.
        MathUtils.registerReceiver(this, this.downloadReceiver, intentFilter, 4);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes pending handler posts, including finishRunnable, so none of them run against a
        // destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
        // Clearing copying and closing copyStream ends any copy that is still reading the source.
        // Errors from close are ignored because the activity is being torn down.
        this.copying = false;
        try {
            InputStream inputStream = this.copyStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Throwable ignored) {
        }
        try {
            // unregisterReceiver throws if the receiver is not registered, so any failure is
            // swallowed.
            unregisterReceiver(this.downloadReceiver);
        } catch (Throwable ignored) {
        }
        // The native install is cancelled only if one was marked as running and the library that
        // provides the call is loaded.
        if (this.installing && NativeBridge.INSTANCE.isLoaded()) {
            NativeBridge.INSTANCE.nativeCancelInstall();
        }
    }

    public final void startUpdate(File inputZip, File output) {
        this.installing = true;
        setBusy(true);
        ProgressBar progressBar = this.progress;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        // Indeterminate because nothing in this method reports update progress.
        progressBar.setIndeterminate(true);
        TextView textView = this.progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressText");
            throw null;
        }
        textView.setText(getString(R.string.install_updating));
        // Kotlin's thread(start, isDaemon, contextClassLoader, name, priority, block) starts a
        // non-daemon thread named "tu6-apply". A priority of -1 leaves the default unchanged.
        ThreadsKt.thread(true, false, null, "tu6-apply", -1, new ApplyUpdateTask(inputZip, output, this));
    }

    public final void onImportDone(File gameDirectory) {
        AppPrefs appPrefs = this.prefs;
        if (appPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        appPrefs.setGameDirectory(gameDirectory.getAbsolutePath());
        TextView textView = this.progressText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressText");
            throw null;
        }
        textView.setText(getString(R.string.install_done));
        File externalFilesDir = getExternalFilesDir(null);
        if (externalFilesDir == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so internal
            // storage is used as a fallback. checkSpaceAndStart uses the same fallback, so the
            // import folder and the game folder share one base directory.
            externalFilesDir = getFilesDir();
        }
        // Removes the temporary import folder. A false result from a partial delete is ignored.
        FilesKt.deleteRecursively(new File(externalFilesDir, "import"));
        // With auto_start, the game is launched at once with the variant named by the "title"
        // extra and this screen closes, so no dialog is shown.
        if (getIntent().getBooleanExtra("auto_start", false)) {
            GameFeatures findVariant = findVariant();
            OverlayLayoutStore.launch(this, findVariant);
            finish();
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle(R.string.install_title);
        alertDialogBuilder.setMessage(R.string.install_done);
        alertDialogBuilder.setPositiveButton(R.string.btn_ok, new ImportDialogListener(this, 0));
        alertDialogBuilder.setNegativeButton(R.string.btn_not_now, new ImportDialogListener(this, 1));
        alertDialogBuilder.show();
    }

    public final void startInstall(File outputDirectory) {
        this.installing = true;
        setBusy(true);
        // finishRunnable is posted to the main handler before the worker thread is started.
        this.handler.post(finishRunnable);
        ThreadsKt.thread(true, false, null, "install", -1, new InstallTask(this, outputDirectory));
    }

    public final void setBusy(boolean busy) {
        Button button = this.begin;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("begin");
            throw null;
        }
        // Begin is enabled only when the screen is idle, a source path is set and the native
        // library is loaded. For example, setBusy(false) with an empty sourcePath leaves it
        // disabled.
        button.setEnabled(!busy && this.sourcePath.length() > 0 && NativeBridge.INSTANCE.isLoaded());
        Button button2 = this.choose;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("choose");
            throw null;
        }
        boolean z = !busy;
        button2.setEnabled(z);
        Button button3 = this.pick;
        if (button3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pick");
            throw null;
        }
        button3.setEnabled(z);
        ProgressBar progressBar = this.progress;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so the progress bar and the cancel button show
        // only while busy.
        byte b = 8;
        progressBar.setVisibility(busy ? 0 : 8);
        Button button4 = this.cancel;
        if (button4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancel");
            throw null;
        }
        if (busy) {
            b = 0;
        }
        button4.setVisibility(b);
        Button button5 = this.cancel;
        if (button5 != null) {
            button5.setEnabled(busy);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cancel");
            throw null;
        }
    }

    public final void checkSpaceAndStart() {
        // Does nothing without the native library or while an install is running, which prevents
        // two installs from starting at once.
        if (!NativeBridge.INSTANCE.isLoaded() || this.installing) {
            return;
        }
        File externalFilesDir = getExternalFilesDir(null);
        if (externalFilesDir == null) {
            externalFilesDir = getFilesDir();
        }
        File file = new File(externalFilesDir, "game");
        // The directory is created first because StatFs needs an existing path.
        file.mkdirs();
        long availableBytes = new StatFs(file.getAbsolutePath()).getAvailableBytes();
        // Warn before installing when less than 7 GiB is free.
        if (availableBytes < 7L * 1024 * 1024 * 1024) {
            // The threshold is 7 × 1024³ = 7,516,192,768 bytes. With 6,000,000,000 bytes free,
            // this shows the dialog and returns without installing; Continue hands the target
            // folder to DialogClickListener and Cancel simply closes the dialog.
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            alertDialogBuilder.setTitle(R.string.install_title);
            String message = getString(R.string.install_space_warning, Formatter.formatFileSize(this, availableBytes));
            ((AlertParams) alertDialogBuilder.params).message = message;
            alertDialogBuilder.setNegativeButton(R.string.btn_cancel, null);
            alertDialogBuilder.setPositiveButton(R.string.btn_continue, new DialogClickListener(this, 2, file));
            alertDialogBuilder.show();
            return;
        }
        // Enough space is available, so the install starts without a prompt.
        startInstall(file);
    }

    /**
     * Returns the GameFeatures entry whose enum name exactly equals the "title" extra. A missing
     * or unmatched title gives the first entry, and CollectionsKt.first throws if there are no
     * entries.
     */
    public final GameFeatures findVariant() {
        Object obj = null;
        GameFeatures.Companion.getClass();
        Iterator it = GameFeatures.entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (Intrinsics.areEqual(((GameFeatures) next).name(), getIntent().getStringExtra("title"))) {
                obj = next;
                break;
            }
        }
        GameFeatures gameFeatures = (GameFeatures) obj;
        return gameFeatures == null ? (GameFeatures) CollectionsKt.first(GameFeatures.entries) : gameFeatures;
    }

    public final void setSourcePath(String path) {
        // A non-empty sourcePath is one of the conditions setBusy checks before enabling begin.
        this.sourcePath = path;
        TextView textView = this.sourceText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceText");
            throw null;
        }
        textView.setText(getString(R.string.install_source_path, path));
        Button button = this.begin;
        if (button != null) {
            button.setEnabled(NativeBridge.INSTANCE.isLoaded());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("begin");
            throw null;
        }
    }

}
