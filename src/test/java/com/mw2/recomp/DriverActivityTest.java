/*
 * Robolectric tests that open DriverActivity the way a user does, through MainActivity's Drivers
 * button, after laying out driver packages in the app's files folder. Each package is a meta.json
 * plus a libvk.so whose ELF header the helpers build, and zip wraps the same files for imports
 * through the document picker. The tests check list order and active marking, import success and
 * refusal, the choice stored in the "mw2" preferences and passed to ShadowNativeBridge, and
 * deletion falling back to the system driver.
 */
package com.mw2.recomp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.zip.*;

/** The drivers screen, opened from the launcher's Drivers button, on driver packages built here. */
@RunWith(RobolectricTestRunner.class)
public class DriverActivityTest {
    final File files = RuntimeEnvironment.getApplication().getFilesDir();
    /**
     * The same preferences file the app reads, so tests set and check the driver choice directly.
     */
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mw2", 0);

    /** A 64-bit ELF header for the given machine (183 = AArch64, 62 = x86-64). */
    static byte[] elf(int machine) {
        byte[] h = new byte[64];
        // Only the magic, class 2 (64-bit), data 1 (little-endian) and the low byte of e_machine
        // at offset 18 are set; the rest stays zero.
        h[0] = 0x7f; h[1] = 'E'; h[2] = 'L'; h[3] = 'F'; h[4] = 2; h[5] = 1; h[18] = (byte) machine;
        return h;
    }

    static String meta(String name, String extra) {
        // extra is appended as is, so it must be empty or begin with a comma.
        return "{\"name\":\"" + name + "\",\"libraryName\":\"libvk.so\"" + extra + "}";
    }

    static byte[] bytes(Object content) {
        return content instanceof String ? ((String) content).getBytes() : (byte[]) content;
    }

    /** Name/content pairs; content is a String or byte[]. */
    static byte[] zip(Object... entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // Entries are read in name/content pairs, so an odd count fails on entries[i + 1].
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) entries[i]));
                zip.write(bytes(entries[i + 1]));
            }
        }
        return out.toByteArray();
    }

    static File write(File dir, String name, Object content) throws IOException {
        File f = new File(dir, name);
        // Missing parent folders are created, so names may contain subfolders.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes(content));
        return f;
    }

    /** An unpacked driver package in dir. */
    static File driver(File dir, String json) throws IOException {
        write(dir, "meta.json", json);
        // Always AArch64 (183), the machine the import accepts.
        write(dir, "libvk.so", elf(183));
        return dir;
    }

    File installed(String dir, String json) throws IOException {
        // Installed packages sit under files/drivers, where the activity finds them.
        return driver(new File(files, "drivers/" + dir), json);
    }

    static DriverActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_drivers).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DriverActivity.class, intent).setup().get();
    }

    static View row(DriverActivity a, int position) {
        // Builds a fresh row for the position, with no recycled view.
        return a.list.getAdapter().getView(position, null, a.list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSystemRowThenDriversByNameAndMarksTheActiveOne() throws Exception {
        File beta = installed("Beta", meta("Beta", ",\"driverVersion\":\"2.0\",\"vendor\":\"Mesa\",\"author\":\"Bob\",\"description\":\"fast\""));
        installed("alpha", meta("alpha", ""));
        new File(files, "drivers/empty").mkdirs();
        prefs.edit().putString("driverDirectory", beta.getAbsolutePath()).commit();
        DriverActivity a = open();
        // The system row plus alpha and Beta; the folder without meta.json is not listed.
        assertEquals(3, a.list.getAdapter().getCount());
        assertEquals("System driver", text(row(a, 0), android.R.id.text1));
        // alpha sorts before Beta because names compare ignoring case.
        assertEquals("alpha", text(row(a, 1), android.R.id.text1));
        // Version, vendor and author are joined with " · ", and the description goes on its own
        // line.
        assertEquals("2.0 · Mesa · Bob\nfast", text(row(a, 2), android.R.id.text2));
        // The active driver's row is fully opaque, while other rows such as the system row are
        // dimmed to 0.7.
        assertEquals(1f, row(a, 2).getAlpha(), 0f);
        assertEquals(0.7f, row(a, 0).getAlpha(), 0f);
        assertEquals("Current: Beta", a.current.getText().toString());
        // A stored directory that is gone reads as the system driver.
        prefs.edit().putString("driverDirectory", new File(files, "gone").getAbsolutePath()).commit();
        a.refreshList();
        assertEquals("Current: System driver", a.current.getText().toString());
    }

    @Test
    public void systemRowDescriptionComesFromTheEngine() {
        // Even with a directory and library set on the engine shadow, the system row names the
        // device's hardware.
        ShadowNativeBridge.selectedDirectory = "/opt/turnip";
        ShadowNativeBridge.selectedLibrary = "libvulkan.so";
        assertEquals("System Vulkan driver (" + android.os.Build.HARDWARE + ")", text(row(open(), 0), android.R.id.text2));
    }

    private static void pick(DriverActivity a, byte[] zip, String name) throws Exception {
        a.findViewById(R.id.btn_add_driver).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        Uri uri = Uri.parse("content://docs/document/" + name);
        // The shadow content resolver serves these bytes for the picked uri.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(zip));
        int before = ShadowToast.shownToastCount();
        int count = a.drivers.size();
        shadowOf(a).receiveResult(picker.intent, -1, new Intent().setData(uri));
        // The install runs on its own thread and reports back on the main one.
        for (int i = 0; i < 500 && a.drivers.size() == count && ShadowToast.shownToastCount() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void importAddsAGoodPackageAndShowsWhyABadOneIsRefused() throws Exception {
        DriverActivity a = open();
        // The package sits in a pkg/ subfolder of the zip, and its folder name replaces the space
        // in "Turnip 27" with an underscore.
        pick(a, zip("pkg/meta.json", meta("Turnip 27", ""), "pkg/libvk.so", elf(183)), "turnip.zip");
        assertEquals(1, a.drivers.size());
        assertEquals("Turnip 27", text(row(a, 1), android.R.id.text1));
        assertTrue(new File(files, "drivers/Turnip_27/libvk.so").isFile());
        // An x86-64 header (62) is refused with a toast, and the list keeps its single driver.
        pick(a, zip("meta.json", meta("x86", ""), "libvk.so", elf(62)), "x86.zip");
        assertEquals("The driver library is not AArch64", ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.drivers.size());
    }

    @Test
    public void tapSelectsADriverAndTheSystemRowGoesBack() throws Exception {
        File d = installed("t", meta("T", ""));
        DriverActivity a = open();
        // Position 1 is the first installed driver; position 0 is the system row.
        a.list.performItemClick(null, 1, 1);
        assertEquals(d.getAbsolutePath(), prefs.getString("driverDirectory", null));
        assertEquals("libvk.so", prefs.getString("driverLibrary", null));
        assertTrue(prefs.getBoolean("driverChoiceMade", false));
        assertEquals(d.getAbsolutePath(), ShadowNativeBridge.selectedDirectory);
        a.list.performItemClick(null, 0, 0);
        // Choosing the system row stores an empty directory, not null.
        assertEquals("", prefs.getString("driverDirectory", null));
        assertEquals("", ShadowNativeBridge.selectedDirectory);
        assertEquals("Current: System driver", a.current.getText().toString());
    }

    @Test
    public void deletingTheActiveDriverFallsBackToTheSystemOne() throws Exception {
        File d = installed("t", meta("T", ",\"description\":\"tuned\""));
        DriverActivity a = open();
        a.list.performItemClick(null, 1, 1);
        // A long press opens a confirmation dialog with the driver's name as title and its
        // description as message.
        a.list.getOnItemLongClickListener().onItemLongClick(a.list, null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("T", shadowOf(dialog).getTitle().toString());
        assertEquals("tuned", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the delete finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.exists());
        assertEquals("", prefs.getString("driverDirectory", null));
        assertEquals("", ShadowNativeBridge.selectedDirectory);
        assertEquals("Driver deleted", ShadowToast.getTextOfLatestToast());
        // Only the system row remains.
        assertEquals(1, a.list.getAdapter().getCount());
    }
}
