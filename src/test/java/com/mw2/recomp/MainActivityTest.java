/*
 * Robolectric tests of the launcher activity check its status text, where Play, Install, Drivers
 * and Settings lead, auto launch, the report of the game's last crash, the update check and the
 * one-time copy of companion saves. Each test builds the activity through launcher(), which waits
 * for the background threads named "launcher-start" and "update-check" and then drains the main
 * looper, so anything those threads post has landed before the assertions run. The
 * "mw2.releasesUrl" system property points the update check at a local ReleasesServer for the
 * whole test, and state passes between steps through the "mw2" preferences and the app's file
 * directories.
 */
package com.mw2.recomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import R.CrashLog;
import R.GameFeatures;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CompoundButton;
import core.OverlayLayoutStore;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application whose preferences and file directories MainActivity reads and writes.
     */
    private Application app;
    /**
     * A local server that answers the update check; tests replace its releases array before a
     * check runs.
     */
    private ReleasesServer server;
    /**
     * Holds the property's previous value, since System.setProperty returns it, so tearDown can
     * put that value back or clear the property if it was unset.
     */
    private String releasesUrl;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ReleasesServer();
        // This must be set before any activity is built, because the update check starts during
        // launcher() setup.
        releasesUrl = System.setProperty("mw2.releasesUrl", server.url());
    }

    @After
    public void tearDown() {
        // Restoring the old value, rather than always clearing it, keeps a value set outside these
        // tests for later test classes.
        if (releasesUrl == null) System.clearProperty("mw2.releasesUrl");
        else System.setProperty("mw2.releasesUrl", releasesUrl);
        server.close();
    }

    private MainActivity launcher() throws Exception {
        // setup() runs create, start and resume, so both named threads are already running when
        // the waits below begin.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("launcher-start");
        await("update-check");
        return activity;
    }

    private static void await(String thread) throws Exception {
        // Threads are found by name among all live ones, so a thread that has already ended is
        // absent and is not waited for. Each join gives up after 20 seconds, and the idle
        // afterwards runs whatever the thread posted to the main looper.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (thread.equals(t.getName())) t.join(20000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Game data where InstallActivity puts it, for every variant. */
    private void installGame() {
        // A game/main directory under external files is enough for the launcher to count game data
        // as present.
        new File(new File(app.getExternalFilesDir(null), "game"), "main").mkdirs();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("mw2", 0);
    }

    private String next() {
        // This pops the next started intent, so each call consumes one; null means nothing was
        // started since the last call.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void write(File file, String text) throws Exception {
        // Missing parent directories are created, so tests can write nested paths such as
        // profile/stats.bin in a single call.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    @Test
    public void startLogsTheProcessAndCrashesGoToTheReportThenOn() throws Exception {
        MainActivity launcher = launcher();
        assertEquals(launcher.getString(R.string.main_no_game_data), ((android.widget.TextView) launcher.findViewById(R.id.main_status)).getText().toString());
        assertTrue(CrashLog.readFile(app, "boot-trail-launcher.txt").contains("app: process started"));
        // The previous default handler is saved and restored in finally, so the stub handler
        // cannot leak into other tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        try {
            // The stub goes in before app.onCreate, so the crash handler installed there finds it
            // as the handler to pass crashes on to; handedOn captures whatever reaches it.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
            app.onCreate();
            // An exception thrown on a fresh thread goes to the default handler. The assertions
            // then show it was both written to last-crash-launcher.txt and passed on with its
            // message intact.
            Thread crashing = new Thread(() -> { throw new IllegalStateException("boom"); });
            crashing.start();
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("boom", handedOn[0].getMessage());
        assertTrue(CrashLog.readFile(app, "last-crash-launcher.txt").contains("IllegalStateException: boom"));
    }

    @Test
    public void playSaysThereIsNoGameDataOrLaunchesDirectlyOrThroughHandOff() throws Exception {
        MainActivity launcher = launcher();
        // Without game data, Play starts nothing and only shows the no-data toast.
        launcher.findViewById(R.id.main_play).performClick();
        assertNull(next());
        assertEquals(launcher.getString(R.string.main_no_game_data), ShadowToast.getTextOfLatestToast());
        // The mode button is clicked once before installing, and after Play the stored variant
        // reads MULTIPLAYER.
        launcher.findViewById(R.id.main_mode).performClick();
        installGame();
        // refresh re-reads the installed state, so the status switches to the installed text that
        // carries the game root path.
        launcher.refresh();
        assertEquals(launcher.getString(R.string.main_status_installed, launcher.gameRoot().getAbsolutePath()), ((android.widget.TextView) launcher.findViewById(R.id.main_status)).getText().toString());
        launcher.findViewById(R.id.main_play).performClick();
        assertEquals(GameActivity.class.getName(), next());
        assertEquals("MULTIPLAYER", prefs().getString("variant", null));
        // An old game process still runs: HandOffActivity waits for it to end, then starts the game.
        ActivityManager.RunningAppProcessInfo old = new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":game", Integer.MAX_VALUE, null);
        // A running process named with the ":game" suffix and pid Integer.MAX_VALUE makes Play go
        // through HandOffActivity, which receives that pid in the "process" extra.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(old));
        launcher.findViewById(R.id.main_play).performClick();
        Intent handOff = shadowOf(app).getNextStartedActivity();
        assertEquals(HandOffActivity.class.getName(), handOff.getComponent().getClassName());
        assertEquals(Integer.MAX_VALUE, handOff.getIntExtra("process", 0));
        // Building HandOffActivity from that intent and idling the looper lets it finish its wait
        // and start GameActivity.
        Robolectric.buildActivity(HandOffActivity.class, handOff).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameActivity.class.getName(), next());
    }

    @Test
    public void buttonsOpenInstallDriversAndSettings() throws Exception {
        MainActivity launcher = launcher();
        launcher.findViewById(R.id.main_install).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(InstallActivity.class.getName(), install.getComponent().getClassName());
        // Install receives the current game mode's enum name as its "title" extra.
        assertEquals(launcher.gameMode.name(), install.getStringExtra("title"));
        launcher.findViewById(R.id.main_drivers).performClick();
        assertEquals(DriverActivity.class.getName(), next());
        launcher.findViewById(R.id.main_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), next());
    }

    @Test
    public void autoLaunchStartsTheGameOnlyWithGameData() throws Exception {
        ((CompoundButton) launcher().findViewById(R.id.main_auto_launch)).setChecked(true);
        assertTrue(prefs().getBoolean("autoLaunch", false));
        // A second launcher, with auto launch on but no game data, starts nothing.
        launcher();
        assertNull(next());
        installGame();
        // Once data is in place, the next launcher starts the game by itself.
        launcher();
        assertEquals(GameActivity.class.getName(), next());
    }

    @Test
    public void theGamesLastCrashIsShownOnceInsteadOfAutoLaunching() throws Exception {
        prefs().edit().putBoolean("autoLaunch", true).commit();
        installGame();
        // A last-crash-game.txt and a boot-trail-game.txt in the files dir are what the launcher
        // reports, and the dialog message holds text from both.
        write(new File(app.getFilesDir(), "last-crash-game.txt"), "java.lang.IllegalStateException: boom");
        write(new File(app.getFilesDir(), "boot-trail-game.txt"), "game: surface ready");
        launcher();
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown.contains("IllegalStateException: boom") && shown.contains("game: surface ready"));
        // The report takes the place of the auto launch, so nothing is started; the next launcher
        // does start the game, so the report is not shown a second time.
        assertNull(next());
        launcher();
        assertEquals(GameActivity.class.getName(), next());
    }

    @Test
    public void updateCheckOffersTheFirstReleaseForThisChannelAndTu() throws Exception {
        // The stored variant decides which asset names match; here it is MULTIPLAYER.
        prefs().edit().putString("variant", "MULTIPLAYER").commit();
        // Entries are checked in order: v9.0.0 is a draft, v5.0.0 has only a campaign asset, and
        // v4.0.0 has only a tu6 asset while no tu6 marker exists, so v3.0.0 is the first one
        // offered.
        server.releases = new JSONArray("[{\"tag_name\":\"v9.0.0\",\"draft\":true,\"assets\":[{\"name\":\"multiplayer.apk\"}]},"
                + "{\"tag_name\":\"v5.0.0\",\"assets\":[{\"name\":\"campaign.apk\"}]},"
                + "{\"tag_name\":\"v4.0.0\",\"assets\":[{\"name\":\"multiplayer-tu6.apk\",\"browser_download_url\":\"http://dl/tu6.apk\"}]},"
                + "{\"tag_name\":\"v3.0.0\",\"body\":\"fixes\",\"assets\":[{\"name\":\"multiplayer.apk\",\"browser_download_url\":\"http://dl/mp.apk\"}]}]");
        // The check at start offers the release silently, without a toast.
        MainActivity launcher = launcher();
        // The check at start shows only the dialog and no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.update_title, "v3.0.0"), shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("fixes"));
        // Accepting starts an activity whose data is the matched asset's browser_download_url.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://dl/mp.apk", shadowOf(app).getNextStartedActivity().getDataString());
        // After the TU6 update the tu6 asset matches; skipping it stores its tag and it is not offered again.
        write(new File(launcher.gameRoot(), "tu6"), "");
        launcher.findViewById(R.id.main_check_updates).performClick();
        await("update-check");
        // Declining stores the offered tag as seenUpdateTag.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v4.0.0", prefs().getString("seenUpdateTag", null));
        // With v4.0.0 marked as seen, this check offers nothing and ends in the
        // update_check_failed toast.
        launcher.findViewById(R.id.main_check_updates).performClick();
        await("update-check");
        assertEquals(launcher.getString(R.string.update_check_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCodesComeFromTheBodyLineOrTheTag() throws Exception {
        // The tag gives major*10000 + minor*100 + patch, so v1.4.2 is 10402; "release-2" gives
        // 2*10000 = 20000, and a tag with no digits gives 0.
        assertEquals(10402, OverlayLayoutStore.parseVersionCode("v1.4.2"));
        assertEquals(20000, OverlayLayoutStore.parseVersionCode("release-2"));
        assertEquals(0, OverlayLayoutStore.parseVersionCode("nightly"));
        MainActivity launcher = launcher();
        // The body line "APK versionCode: 1" is used in place of the tag, so v7.0.0 counts as code
        // 1 and is not offered; the manual check then shows the update_check_failed toast.
        server.releases = new JSONArray("[{\"tag_name\":\"v7.0.0\",\"body\":\"APK versionCode: 1\",\"assets\":[{\"name\":\"campaign.apk\"}]}]");
        launcher.findViewById(R.id.main_check_updates).performClick();
        await("update-check");
        assertEquals(launcher.getString(R.string.update_check_failed), ShadowToast.getTextOfLatestToast());
        // A release of this very version (1.0.0) is not offered.
        server.releases = new JSONArray("[{\"tag_name\":\"v1.0.0\",\"assets\":[{\"name\":\"campaign.apk\"}]}]");
        launcher.findViewById(R.id.main_check_updates).performClick();
        await("update-check");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startCopiesTheCompanionAppsSavesOnce() throws Exception {
        // The companion's saves folder on shared storage, which the test creates and removes in
        // finally.
        File companion = new File("/sdcard/Android/data/com.mw3.recomp.mp/files/saves");
        // Whether /sdcard existed beforehand decides what finally deletes: only the companion
        // folder, or the whole /sdcard tree that the test created.
        boolean hadSdcard = new File("/sdcard").exists();
        try {
            write(new File(companion, "profile/stats.bin"), "old");
            MainActivity launcher = launcher();
            File saves = new File(GameFeatures.MULTIPLAYER.dataDir(launcher.gameRoot()), "saves/profile/stats.bin");
            // The first launch copied stats.bin into the saves folder under the MULTIPLAYER data
            // dir.
            assertEquals("old", new String(Files.readAllBytes(saves.toPath())));
            write(new File(companion, "profile/stats.bin"), "new");
            // After the source file changes, a second launch leaves the copy at "old", so the copy
            // runs only once and does not overwrite.
            launcher();
            assertEquals("old", new String(Files.readAllBytes(saves.toPath())));
            // Migrated saves, the TU6 marker and camo packs are not game data.
            write(new File(launcher.gameRoot(), "tu6"), "");
            write(new File(launcher.gameRoot(), "camos/pack/pack.json"), "{}");
            assertFalse(launcher.isInstalled());
        } finally {
            kotlin.io.FilesKt.deleteRecursively(new File(hadSdcard ? "/sdcard/Android/data/com.mw3.recomp.mp" : "/sdcard"));
        }
    }
}
