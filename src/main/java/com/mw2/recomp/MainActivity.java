package com.mw2.recomp;

import app.driver.DriverInstaller;

import core.OverlayLayoutStore;

import R.AppPrefs;
import R.CrashLog;
import R.GameActivityTask;
import R.GameFeatures;
import R.SettingsToggleListener;
import R.UpdateChecker;


import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import base.AlertDialogBuilder;
import base.AlertParams;
import base.BaseActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

/**
 * The launcher, over BackdropView: plays the chosen variant and opens the install, driver and
 * settings screens. At start it migrates old saves and installs the bundled driver on a thread,
 * checks for an update silently, shows the game's last crash once, or else auto-launches the game.
 */
public final class MainActivity extends BaseActivity implements View.OnClickListener {
    public static int REQUEST_CODE;
    public AppPrefs prefs;
    public GameFeatures gameMode;
    public TextView statusText;
    public Button modeButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.prefs = new AppPrefs(this);
        // The variant last launched, while this build still has it; else the build's first one.
        GameFeatures.Companion.getClass();
        this.gameMode = (GameFeatures) GameFeatures.features.get(0);
        for (Object variant : GameFeatures.features) {
            if (((GameFeatures) variant).name().equals(this.prefs.prefs.getString("variant", ""))) {
                this.gameMode = (GameFeatures) variant;
            }
        }
        this.statusText = findViewById(R.id.main_status);
        this.modeButton = findViewById(R.id.main_mode);
        this.modeButton.setVisibility(GameFeatures.features.size() > 1 ? View.VISIBLE : View.GONE);
        for (int id : new int[] { R.id.main_play, R.id.main_install, R.id.main_drivers, R.id.main_settings, R.id.main_check_updates, R.id.main_mode }) {
            findViewById(id).setOnClickListener(this);
        }
        CompoundButton autoLaunch = findViewById(R.id.main_auto_launch);
        autoLaunch.setChecked(this.prefs.prefs.getBoolean("autoLaunch", false));
        autoLaunch.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
        File gameRoot = gameRoot();
        ThreadsKt.thread(true, false, null, "launcher-start", -1, () -> {
            new GameActivityTask(3, gameRoot).invoke();
            try {
                new DriverInstaller(12, this).installBundledDriver(this.prefs);
            } catch (Throwable t) {
                CrashLog.appendLog(this, "driver: bundled install failed: " + t);
            }
            return Unit.INSTANCE;
        });
        checkForUpdates(false);
        // After a crash the report is shown instead of starting the game again; a recreated
        // launcher (savedInstanceState set) never auto-launches.
        if (!showLastCrash() && savedInstanceState == null && this.prefs.prefs.getBoolean("autoLaunch", false) && isInstalled()) {
            OverlayLayoutStore.launch(this, this.gameMode);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refresh();
    }

    /** The mode button's variant and whether its game data is installed. */
    public final void refresh() {
        this.modeButton.setText(getString(R.string.main_mode, this.gameMode.name()));
        this.statusText.setText(isInstalled() ? getString(R.string.main_status_installed, gameRoot().getAbsolutePath()) : getString(R.string.main_no_game_data));
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.main_play) {
            if (isInstalled()) {
                OverlayLayoutStore.launch(this, this.gameMode);
            } else {
                Toast.makeText(this, R.string.main_no_game_data, Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.main_install) {
            // InstallActivity's "title" extra names the variant it launches after the install.
            startActivity(new Intent(this, InstallActivity.class).putExtra("title", this.gameMode.name()));
        } else if (id == R.id.main_drivers) {
            startActivity(new Intent(this, DriverActivity.class));
        } else if (id == R.id.main_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.main_check_updates) {
            checkForUpdates(true);
        } else {
            // The mode button steps through the variants of this build.
            this.gameMode = (GameFeatures) GameFeatures.features.get((GameFeatures.features.indexOf(this.gameMode) + 1) % GameFeatures.features.size());
            refresh();
        }
    }

    /** Runs UpdateChecker on its own thread; only a check the user asked for reports a failure. */
    public final void checkForUpdates(boolean showFailure) {
        Function0 checker = new UpdateChecker(this, showFailure);
        ThreadsKt.thread(true, false, null, "update-check", -1, checker);
    }

    /** The game folder: the stored game directory, or "game" in the app's (external) files. */
    public final File gameRoot() {
        String directory = this.prefs.getGameDirectory();
        if (directory.length() > 0) {
            return new File(directory);
        }
        File externalFilesDir = getExternalFilesDir(null);
        return new File(externalFilesDir == null ? getFilesDir() : externalFilesDir, "game");
    }

    /**
     * The game folder, where the install puts every variant's data, holds game data: something
     * besides the migrated saves, the TU6 marker, the camo packs and the variants' own folders (an
     * install first creates it empty).
     */
    public final boolean isInstalled() {
        File root = gameRoot();
        File[] entries = root.listFiles();
        for (File entry : entries == null ? new File[0] : entries) {
            boolean variantFolder = false;
            for (Object variant : GameFeatures.entries) {
                variantFolder |= ((GameFeatures) variant).dataDir(root).equals(entry);
            }
            if (!variantFolder && !entry.getName().equals("saves") && !entry.getName().equals("tu6") && !entry.getName().equals("camos")) {
                return true;
            }
        }
        return false;
    }

    /** The TU6 update leaves a "tu6" marker in the game folder. */
    public final boolean isTu6() {
        return new File(gameRoot(), "tu6").exists();
    }

    /**
     * Shows the game's last crash report with its boot trail, then deletes both files so it is
     * shown once. False when there is no report.
     */
    public final boolean showLastCrash() {
        String crash = CrashLog.readFile(this, "last-crash-game.txt");
        if (crash.length() == 0) {
            return false;
        }
        String trail = CrashLog.readFile(this, "boot-trail-game.txt");
        new File(getFilesDir(), "last-crash-game.txt").delete();
        new File(getFilesDir(), "boot-trail-game.txt").delete();
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle(R.string.main_crash_title);
        ((AlertParams) alertDialogBuilder.params).message = getString(R.string.main_crash_message, crash, trail);
        alertDialogBuilder.setPositiveButton(R.string.btn_ok, null);
        alertDialogBuilder.show();
        return true;
    }
}
