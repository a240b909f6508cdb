/*
 * Checks DriverInstaller's static helpers and its install paths inside a Robolectric activity.
 * Zips, ELF headers and meta.json text come from helpers imported from DriverActivityTest. Each
 * test gets a fresh Host, installer and AppPrefs from the field initializers, so files and
 * preferences start empty. bundle() swaps in an AssetManager read from a generated APK and changes
 * Build.SOC_MANUFACTURER. That is a static field, so restoreSoc puts the saved value back after
 * every test; otherwise the change would carry into later tests.
 */
package com.mw2.recomp;

import static app.driver.DriverInstaller.*;
import static com.mw2.recomp.DriverActivityTest.*;
import static org.junit.Assert.*;

import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;

import R.AppPrefs;
import R.ImportFailed;
import app.driver.DriverInstaller;

/** DriverInstaller's rules: package checks, names, unpacking and the bundled driver. */
@RunWith(RobolectricTestRunner.class)
public class DriverInstallerTest {
    /** Its assets can be given. */
    public static class Host extends base.BaseActivity {
        AssetManager assets;

        @Override
        public AssetManager getAssets() {
            // A null field keeps the activity's own assets, so only tests that call bundle() see
            // the generated APK.
            return assets != null ? assets : super.getAssets();
        }
    }

    final Host host = Robolectric.buildActivity(Host.class).create().get();
    final DriverInstaller store = new DriverInstaller(12, host);
    final AppPrefs prefs = new AppPrefs(host);
    /**
     * This is read when the test object is built, before any test changes it, so restoreSoc always
     * has the runner's own value.
     */
    final String soc = Build.SOC_MANUFACTURER;

    @After
    public void restoreSoc() {
        ReflectionHelpers.setStaticField(Build.class, "SOC_MANUFACTURER", soc);
    }

    @Test
    public void readDriverMetaFallsBackOrRejects() throws Exception {
        File d = driver(new File(host.getFilesDir(), "pkg"), "{\"libraryName\":\"libvk.so\",\"packageVersion\":\"3\"}");
        // The meta gives no name, so the package folder's name, pkg, is used, while the version
        // comes from packageVersion.
        assertEquals("pkg", readDriverMeta(d).name);
        assertEquals("3", readDriverMeta(d).version);
        // A meta naming libgone.so instead makes readDriverMeta return null, and so does text that
        // is not JSON.
        write(d, "meta.json", "{\"libraryName\":\"libgone.so\"}");
        assertNull(readDriverMeta(d));
        write(d, "meta.json", "not json");
        assertNull(readDriverMeta(d));
    }

    @Test
    public void sanitizeDirNameKeepsSafeCharacters() {
        // Spaces and the dot become underscores, a name of only dots falls back to driver, and a
        // 60-character name is cut to 48.
        assertEquals("My_Driver_v2_1", sanitizeDirName("My Driver v2.1"));
        assertEquals("driver", sanitizeDirName(".."));
        assertEquals(48, sanitizeDirName("x".repeat(60)).length());
    }

    @Test
    public void extractZipSkipsEntriesOutsideTheFolder() throws Exception {
        File out = new File(host.getCacheDir(), "t/out");
        // The first entry would land beside out, not inside it, so only ok/a.txt may be written.
        extractZip(out, new ByteArrayInputStream(zip("../evil.txt", "x", "ok/a.txt", "y")));
        assertTrue(new File(out, "ok/a.txt").isFile());
        assertFalse(new File(out.getParentFile(), "evil.txt").exists());
    }

    @Test
    public void isAarch64ElfReadsTheHeader() throws Exception {
        File dir = host.getCacheDir();
        // Only the header built with machine value 183 passes; 62 fails, and ten zero bytes carry
        // no ELF header at all.
        assertTrue(isAarch64Elf(write(dir, "a", elf(183))));
        assertFalse(isAarch64Elf(write(dir, "b", elf(62))));
        assertFalse(isAarch64Elf(write(dir, "d", new byte[10])));
    }

    String refusal(byte[] zip) {
        // Every call here expects a refusal, so an unexpected success fails the cast with
        // ClassCastException.
        return ((ImportFailed) store.installFromStream(new ByteArrayInputStream(zip), "x")).reason;
    }

    @Test
    public void importRefusesBadPackagesAndLeavesNothing() throws Exception {
        // A package with no meta.json, and one whose library path climbs out of the package, both
        // get the same generic refusal.
        assertEquals("Not a valid driver package", refusal(zip("libvk.so", elf(183))));
        assertEquals("Not a valid driver package", refusal(zip("meta.json", meta("a", ""), "../libvk.so", elf(183))));
        // A minApi above the device level, 35 under this runner, is refused with both numbers in
        // the message.
        assertEquals("Driver requires Android API 99 (device has 35)",
                refusal(zip("meta.json", meta("a", ",\"minApi\":99"), "libvk.so", elf(183))));
        // Refused imports must leave neither a drivers entry nor unpacked files in the cache.
        assertEquals(0, store.getDriversDir().list().length);
        assertEquals(0, host.getCacheDir().list().length);
    }

    @Test
    public void deleteKeepsADirectoryOutsideTheDriversFolder() throws Exception {
        File outside = driver(new File(host.getFilesDir(), "game"), meta("g", ""));
        // The meta is read from filesDir/game, outside getDriversDir(), so the delete must not
        // remove it.
        store.deleteDriverDir(readDriverMeta(outside));
        assertTrue(outside.isDirectory());
    }

    /** Gives the host the bundled package, on a Qualcomm SoC. */
    void bundle() throws Exception {
        File apk = new File(host.getCacheDir(), "bundle.apk");
        // This is a zip inside a zip: the outer one acts as an APK whose assets/drivers folder
        // holds the Turnip package.
        Files.write(apk.toPath(), zip("assets/drivers/turnip_v27_r2.zip", zip("meta.json", meta("Turnip", ""), "libvk.so", elf(183))));
        host.assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        ReflectionHelpers.setStaticField(Build.class, "SOC_MANUFACTURER", "QTI");
    }

    @Test
    public void bundledDriverInstallsOnceAndIsSelectedWhileNoChoiceIsMade() throws Exception {
        bundle();
        store.installBundledDriver(prefs);
        File turnip = new File(store.getDriversDir(), "Turnip").getCanonicalFile();
        // The stored directory is a canonical path, so the expected File is made canonical too.
        assertEquals(turnip.getPath(), prefs.getDriverDirectory());
        assertEquals("libvk.so", prefs.prefs.getString("driverLibrary", ""));
        // Unchanged digest: no reinstall, only the selection comes back.
        File marker = write(turnip, "marker", "");
        // Clearing the selection lets the second call choose the bundled driver again.
        prefs.setDriverDirectory("");
        store.installBundledDriver(prefs);
        assertTrue(marker.exists());
        assertEquals(turnip.getPath(), prefs.getDriverDirectory());
    }

    @Test
    public void aDriverChosenBeforeTheBundledOneIsKept() throws Exception {
        bundle();
        // An existing selection counts as a user choice: it is kept, driverChoiceMade is set to
        // true and the bundle is not unpacked.
        prefs.setDriverDirectory("/own");
        store.installBundledDriver(prefs);
        assertEquals("/own", prefs.getDriverDirectory());
        assertTrue(prefs.prefs.getBoolean("driverChoiceMade", false));
        assertFalse(new File(store.getDriversDir(), "Turnip").exists());
    }
}
