/*
 * Drives FileBrowserActivity the way SettingsActivity opens it: the browse button in Settings
 * starts it for a result, and browse() builds the browser from that exact intent. tree() lays out
 * a folder with two subfolders and two files of known sizes under external storage. It also saves
 * that folder as lastBrowsed, where the browser opens. The tests then read the entries list,
 * render adapter rows, click items, and check both the path handed back to Settings and the
 * preferences written along the way.
 */
package com.mw2.recomp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserActivityTest {
    // Settings' browse button, then the browser it starts.
    static ActivityController<FileBrowserActivity> browse(SettingsActivity settings) {
        // The button fires first, so the intent under test carries whatever extras Settings puts
        // on it.
        settings.findViewById(R.id.btnEnvironment).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FileBrowserActivity.class, intent).setup();
    }

    static File tree() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "tree");
        new File(root, "b_dir").mkdirs();
        new File(root, "A_dir").mkdirs();
        // Sizes of 10 and 2000 bytes let the row text be checked against Formatter output.
        SettingsActivityTest.write(new File(root, "c.txt"), 10);
        SettingsActivityTest.write(new File(root, "B.txt"), 2000);
        SettingsActivityTest.prefs().edit().putString("lastBrowsed", root.getPath()).commit();
        return root;
    }

    static String row(FileBrowserActivity b, int position, int line) {
        ListView list = b.findViewById(R.id.fileList);
        // A null convert view makes the adapter build a fresh row, so the texts read are exactly
        // what this position binds.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(line)).getText().toString();
    }

    @Test
    public void opensAtLastBrowsedWithTheParentRowThenFoldersThenFiles() throws Exception {
        File root = tree();
        FileBrowserActivity b = browse(SettingsActivityTest.start(2)).get();
        // Position 0 is the parent row and folders come before files. Within each group A_dir
        // precedes b_dir, and B.txt precedes c.txt.
        assertEquals(Arrays.asList(root.getParentFile(), new File(root, "A_dir"), new File(root, "b_dir"), new File(root, "B.txt"), new File(root, "c.txt")), b.entries);
        assertEquals(b.getString(R.string.parent_folder), row(b, 0, android.R.id.text1));
        assertEquals(root.getParent(), row(b, 0, android.R.id.text2));
        // Folder rows leave the second line empty; only files show a size, and the parent row
        // shows its path there.
        assertEquals("", row(b, 1, android.R.id.text2));
        assertEquals("B.txt", row(b, 3, android.R.id.text1));
        assertEquals(Formatter.formatFileSize(b, 2000), row(b, 3, android.R.id.text2));
    }

    @Test
    public void goingIntoAFolderStoresItAndListsIt() throws Exception {
        File root = tree();
        FileBrowserActivity b = browse(SettingsActivityTest.start(2)).get();
        ListView list = b.findViewById(R.id.fileList);
        // Position 1 is A_dir. Since A_dir is empty, its only entry afterwards is the parent row
        // pointing back to root.
        list.performItemClick(null, 1, 1);
        assertEquals(new File(root, "A_dir").getPath(), SettingsActivityTest.prefs().getString("lastBrowsed", null));
        assertEquals(Arrays.asList(root), b.entries);
        // Clicking the parent row returns to root and relists its five entries.
        list.performItemClick(null, 0, 0);
        assertEquals(root, b.currentDirectory);
        assertEquals(5, b.entries.size());
    }

    @Test
    public void aChosenFileOrFolderGoesBackToSettingsWhichUsesTheFolder() throws Exception {
        File root = tree();
        SettingsActivity settings = SettingsActivityTest.start(2);
        FileBrowserActivity b = browse(settings).get();
        ((ListView) b.findViewById(R.id.fileList)).performItemClick(null, 4, 4);
        // Position 4 is c.txt: picking a file ends the browser at once, with the file's path as
        // the result.
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertEquals(new File(root, "c.txt").getPath(), shadowOf(b).getResultIntent().getStringExtra("path"));

        b = browse(settings).get();
        // The second browser opens at root again, and Use folder returns the current directory.
        b.findViewById(R.id.btnUseFolder).performClick();
        Intent result = shadowOf(b).getResultIntent();
        assertEquals(root.getPath(), result.getStringExtra("path"));
        // Hands the browser's result back to Settings as if the browser had just finished, then
        // waits for the label that begins with the game folder text.
        shadowOf(settings).receiveResult(new Intent(settings, FileBrowserActivity.class), shadowOf(b).getResultCode(), result);
        String shown = SettingsActivityTest.await(settings, R.id.gamePathInfo, "Game folder: /");
        assertEquals("Game folder: " + root.getPath(), shown);
        assertEquals(root.getPath(), SettingsActivityTest.prefs().getString("gameDirectory", null));
    }

    @Test
    public void storageAccessExplainsThenOpensTheAllFilesAccessScreen() {
        FileBrowserActivity b = browse(SettingsActivityTest.start(2)).get();
        b.findViewById(R.id.btnStorageAccess).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The explanation names this app's package before any settings screen opens.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(b.getPackageName()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work, so the settings intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(b).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", opened.getAction());
        assertEquals("package:" + b.getPackageName(), opened.getDataString());
    }

    @Test
    public void startFolderFallsBackTheRootHasNoParentRowAndAnUnreadableFolderListsOnlyItsParent() throws Exception {
        SettingsActivityTest.prefs().edit().putString("lastBrowsed", "/no/such/folder").commit();
        // A lastBrowsed path that does not exist falls back to the external storage root.
        assertEquals(Environment.getExternalStorageDirectory(), browse(SettingsActivityTest.start(2)).get().currentDirectory);
        SettingsActivityTest.prefs().edit().putString("lastBrowsed", "/").commit();
        // The filesystem root has no parent, so no parent row is added.
        assertFalse(browse(SettingsActivityTest.start(2)).get().hasParentEntry);
        File gone = new File(tree(), "A_dir");
        SettingsActivityTest.prefs().edit().putString("lastBrowsed", gone.getPath()).commit();
        ActivityController<FileBrowserActivity> controller = browse(SettingsActivityTest.start(2));
        // The folder is removed after the browser has opened it. Pause and resume relist it,
        // leaving just the parent row.
        gone.delete();
        controller.pause().resume();
        assertTrue(controller.get().hasParentEntry);
        assertEquals(Arrays.asList(gone.getParentFile()), controller.get().entries);
    }
}
