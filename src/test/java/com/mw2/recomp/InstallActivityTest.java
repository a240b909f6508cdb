/*
 * Tests InstallActivity, which copies game data from a picked document or a chosen folder into a
 * game folder under the app's external files, or its internal files when there are none. It then
 * records that folder and can start the game. Copies and installs run off the main thread, so
 * waitFor polls a flag while idling the main looper until their results land. Free space is faked
 * per path with ShadowStatFs, so the 7 GiB low-space check can be hit on either side. A named pipe
 * or an endless stream holds work open long enough for Cancel to be pressed.
 */
package com.mw2.recomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import R.CopyTask;
import R.GameFeatures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class InstallActivityTest {
    /** 7 GiB in StatFs blocks. */
    private static final int SEVEN_GIB_BLOCKS = (int) (7L * 1024 * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE);

    private static InstallActivity start(Intent intent) {
        return Robolectric.buildActivity(InstallActivity.class, intent).setup().get();
    }

    /** The folder InstallActivity works in: external files, else internal files. */
    private static File base() {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Mirrors the activity's own choice of folder, so the tests look where it writes.
        return dir != null ? dir : RuntimeEnvironment.getApplication().getFilesDir();
    }

    /** Game data the test makes: a folder with one data file. */
    private static File gameData(File parent) throws Exception {
        File dir = new File(parent, "source");
        new File(dir, "main").mkdirs();
        Files.write(new File(dir, "main/iw_00.iwd").toPath(), "game data".getBytes());
        return dir;
    }

    private static File zip(File file, String entry, String text) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes());
        }
        return file;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Gives a ten-second deadline. Each pass sleeps 10 ms for the worker threads, then idles
        // the looper so their posted updates are applied.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(int id, InstallActivity activity) {
        return activity.getString(id);
    }

    @Test
    public void pickedFileIsCopiedIntoImportAndBecomesTheSource() throws Exception {
        InstallActivity activity = start(new Intent());
        activity.pick.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());

        Uri uri = Uri.parse("content://docs/game.zip");
        // 3 MiB of zeros stand in for a picked document of real size.
        byte[] bytes = new byte[3 * 1024 * 1024];
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Picking a document disables the picker until the copy ends.
        assertFalse(activity.pick.isEnabled());
        waitFor(() -> !activity.copying);

        // A picked document lands at import/import.zip, which becomes the install source.
        File copy = new File(base(), "import/import.zip");
        assertEquals(copy.getAbsolutePath(), activity.sourcePath);
        assertEquals(bytes.length, copy.length());
        assertTrue(activity.begin.isEnabled());
    }

    @Test
    public void copyShorterThanItsSizeIsDeletedAndSaidSo() throws Exception {
        InstallActivity activity = start(new Intent());
        Uri uri = Uri.parse("content://docs/short.zip");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[10]));
        File target = new File(base(), "short.zip");
        // The copy flag is set as it would be while a copy runs, because the task is invoked
        // directly here.
        activity.copying = true;
        // Expecting 11 bytes while the stream yields only 10 makes the copy short.
        new CopyTask(activity, uri, target, 11).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(target.exists());
        assertEquals("Incomplete copy: expected 11 bytes, got 10 bytes", activity.progressText.getText().toString());
        // A failed copy clears the source, so Begin stays off.
        assertEquals("", activity.sourcePath);
    }

    @Test
    public void chosenFolderBecomesTheSourceAndEnablesBegin() throws Exception {
        InstallActivity activity = start(new Intent());
        assertFalse(activity.begin.isEnabled());
        activity.choose.performClick();
        Intent browse = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Choose opens the app's own FileBrowserActivity rather than the system picker.
        assertEquals(FileBrowserActivity.class.getName(), browse.getComponent().getClassName());

        String path = gameData(base()).getAbsolutePath();
        shadowOf(activity).receiveResult(browse, Activity.RESULT_OK, new Intent().putExtra("path", path));
        assertEquals(path, activity.sourcePath);
        assertEquals(activity.getString(R.string.install_source_path, path), activity.sourceText.getText().toString());
        assertTrue(activity.begin.isEnabled());
        // Being busy turns Begin off even with a source set.
        activity.setBusy(true);
        assertFalse(activity.begin.isEnabled());
    }

    @Test
    public void beginWarnsOnLowSpaceThenInstallsAndOffersToPlay() throws Exception {
        File source = gameData(base());
        new File(base(), "import").mkdirs();
        InstallActivity activity = start(new Intent().putExtra("title", "MULTIPLAYER").putExtra("initial_path", source.getAbsolutePath()));
        assertEquals(source.getAbsolutePath(), activity.sourcePath);
        // Available blocks one short of 7 GiB trigger the low-space warning.
        ShadowStatFs.registerStats(new File(base(), "game"), SEVEN_GIB_BLOCKS, 0, SEVEN_GIB_BLOCKS - 1);

        activity.begin.performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing starts until the warning is accepted.
        assertFalse(activity.installing);
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !activity.installing);

        File game = new File(base(), "game");
        assertEquals("game data", new String(Files.readAllBytes(new File(game, "main/iw_00.iwd").toPath())));
        assertEquals(game.getAbsolutePath(), activity.prefs.getGameDirectory());
        // The import folder is removed once the install succeeds.
        assertFalse(new File(base(), "import").exists());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(done != warning && done.isShowing());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Play stores the title as the variant, then leaves.
        assertEquals("MULTIPLAYER", activity.getSharedPreferences("mw2", 0).getString("variant", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initialPathWithAutoStartInstallsAndLaunches() throws Exception {
        File source = gameData(base());
        ShadowStatFs.registerStats(new File(base(), "game"), SEVEN_GIB_BLOCKS, 0, SEVEN_GIB_BLOCKS);
        // With auto_start, the install begins at once from the initial path; with no title given,
        // the first variant is stored.
        InstallActivity activity = start(new Intent().putExtra("initial_path", source.getAbsolutePath()).putExtra("auto_start", true));
        // Exactly 7 GiB free needs no warning.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(() -> !activity.installing);
        assertTrue(new File(base(), "game/main/iw_00.iwd").isFile());
        assertEquals(((GameFeatures) GameFeatures.entries.get(0)).name(), activity.getSharedPreferences("mw2", 0).getString("variant", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDuringCopyStaysCancelStopsItThenBackLeaves() throws Exception {
        InstallActivity activity = start(new Intent());
        Uri uri = Uri.parse("content://docs/endless.zip");
        // This stream never reports end of stream: the bulk read sleeps 1 ms and yields up to 1024
        // bytes, so only Cancel can end the copy.
        InputStream endless = new InputStream() {
            @Override
            public int read() {
                return 0;
            }

            @Override
            public int read(byte[] b, int off, int len) throws java.io.IOException {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
                return Math.min(len, 1024);
            }
        };
        shadowOf(activity.getContentResolver()).registerInputStream(uri, endless);
        activity.pick.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));

        // Back during a copy is refused with a toast instead of leaving.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(text(R.string.install_busy, activity), ShadowToast.getTextOfLatestToast());
        activity.cancel.performClick();
        waitFor(() -> activity.pick.isEnabled());
        assertEquals(text(R.string.install_cancelled, activity), activity.progressText.getText().toString());
        // Cancel deletes the partial copy.
        assertFalse(new File(base(), "import/import.zip").exists());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelStopsTheEngineInstall() throws Exception {
        // The source is one named pipe: it holds the install until the test has pressed Cancel.
        File source = new File(base(), "source");
        source.mkdirs();
        File pipe = new File(source, "pipe.iwd");
        new ProcessBuilder("mkfifo", pipe.getAbsolutePath()).start().waitFor();
        ShadowNativeBridge.reset();
        InstallActivity activity = start(new Intent());
        activity.setSourcePath(source.getAbsolutePath());
        ShadowStatFs.registerStats(new File(base(), "game"), SEVEN_GIB_BLOCKS, 0, SEVEN_GIB_BLOCKS);
        activity.begin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The progress text shows 0 while the install waits on the pipe.
        assertEquals(activity.getString(R.string.install_progress, 0), activity.progressText.getText().toString());
        activity.cancel.performClick();
        // Opened read-write, the pipe never blocks the test; it stays open until the install ends.
        try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(pipe, "rw")) {
            out.write("more data".getBytes());
            waitFor(() -> !activity.installing);
        }
        assertEquals(text(R.string.install_failed, activity), activity.progressText.getText().toString());
        // A cancelled install records no game directory.
        assertEquals("", activity.prefs.getGameDirectory());
    }

    @Test
    public void findVariantMatchesTheTitleExactlyElseTakesTheFirst() {
        assertEquals(GameFeatures.MULTIPLAYER, start(new Intent().putExtra("title", "MULTIPLAYER")).findVariant());
        Object first = GameFeatures.entries.get(0);
        // Matching is case-sensitive: a lower-case multiplayer title and a missing title both fall
        // back to the first entry.
        assertEquals(first, start(new Intent().putExtra("title", "multiplayer")).findVariant());
        assertEquals(first, start(new Intent()).findVariant());
    }

    @Test
    public void finishedUpdateDownloadIsAppliedToTheGameFolder() throws Exception {
        InstallActivity activity = start(new Intent());
        File game = new File(base(), "game");
        // Sets up a pending download with id 7 whose zip is already on disk.
        activity.downloadId = 7;
        activity.pendingFile = zip(new File(base(), "tu6.zip"), "patch/tu6.ff", "update");

        // A completion broadcast for another id, 8, is ignored.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 8L));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.installing);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        // Waits both for a tu6 file at the top of the game folder and for the install flag to
        // drop.
        waitFor(() -> new File(game, "tu6").isFile() && !activity.installing);

        assertEquals("update", new String(Files.readAllBytes(new File(game, "patch/tu6.ff").toPath())));
        // The pending file is cleared once it has been applied.
        assertNull(activity.pendingFile);
        assertEquals(text(R.string.install_update_done, activity), activity.progressText.getText().toString());
    }
}
