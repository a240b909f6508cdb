/*
 * Bundles many unrelated roles in one class: each constructor stores a tag in kind and a payload
 * in value, and each interface method casts value to the type it needs, so a method only works on
 * an instance built with the matching payload. The driver part imports zip packages that hold an
 * AArch64 library and a meta.json. A zip is unpacked into a cache folder, checked, moved through a
 * staging folder and then into the drivers directory. installBundledDriver drives that path for a
 * package in the assets, keeping its digest and directory in preferences to choose between
 * installing, reselecting or leaving the user's choice alone. The other methods forward menu,
 * popup, content, profile-installer, emoji and view-model callbacks to the payload.
 */
package app.driver;

import R.AppPrefs;
import R.CrashLog;
import R.DriverImported;
import R.DriverInfo2;
import R.DriverResult;
import R.EmojiInitTask;
import R.ImportFailed;
import L.PrefsUtil;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.mw2.recomp.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import base.BaseActivity;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public class DriverInstaller implements B.e_2, B.g, androidx.lifecycle.K_2, L.f_2, androidx.emoji2.text.i_2,
        androidx.emoji2.text.n_2, k.K0, j.y_2, j.l_2, k.b0_2 {

    /**
     * Kind 0; q, b, x and f later cast value to ContentInfo.Builder, so B.c.e must return one for
     * those methods to work.
     */
    public DriverInstaller(ClipData clipData, int source) {
        this.kind = 0;
        this.value = B.c.e(clipData, source);
    }

    /**
     * Returns null, never throws, when meta.json is missing, unreadable or not a JSON object, or
     * when libraryName is empty or names no file in the directory, so callers use null to mean "no
     * usable driver here". The name falls back to the directory name, and the version falls back
     * from driverVersion to packageVersion to "".
     */
    public static DriverInfo2 readDriverMeta(File driverDir) {
        File meta = new File(driverDir, "meta.json");
        if (!meta.exists()) return null;
        try {
            String json = FilesKt.readText(meta, Charsets.UTF_8);
            JSONObject o = new JSONObject(json);
            String library = o.optString("libraryName");
            // optString returns "" for a missing key, so the length test is what rejects a package
            // without libraryName.
            if (library == null || library.length() == 0
                    || !new File(driverDir, library).exists()) return null;
            return new DriverInfo2(driverDir,
                    o.optString("name", driverDir.getName()),
                    o.optString("description", ""),
                    o.optString("author", ""),
                    o.optString("driverVersion", o.optString("packageVersion", "")),
                    library,
                    o.optString("vendor", ""),
                    o.optInt("minApi", 0));
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Turns a package name into a directory name made of letters, digits,
     * '-' and '_', at most 48 characters long.
     */
    public static String sanitizeDirName(String raw) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            // Character.isLetterOrDigit also accepts non-ASCII letters; everything else becomes
            // '_', so "My Driver v2.1" becomes "My_Driver_v2_1" and an empty input gives "".
            if (Character.isLetterOrDigit(c) || c == '-' || c == '_') sb.append(c);
            else sb.append('_');
        }
        String s = StringsKt.trim(sb.toString(), '_', '.');
        if (s.length() == 0) s = "driver";
        s = StringsKt.take(s, 48);
        // Last guard, so the result is never empty and never names the current or parent
        // directory.
        if (".".equals(s) || "..".equals(s) || s.length() == 0) s = "driver";
        return s;
    }

    /** Deletes the driver's directory, but only if it lies inside the drivers directory. */
    public void deleteDriverDir(DriverInfo2 d) {
        // value must be the activity, because getDriversDir casts it.
        try {
            File dir = d.directory.getCanonicalFile();
            File base = getDriversDir().getCanonicalFile();
            // Both paths are canonical, so symlinks and ".." are resolved first; the added
            // separator keeps the drivers directory itself and a sibling such as "drivers2" from
            // matching. Anything outside is silently kept.
            if (dir.getPath().startsWith(base.getPath() + File.separator))
                FilesKt.deleteRecursively(dir);
        } catch (Throwable t) {
            // Any failure, including a checked IOException from canonicalisation, leaves here
            // unchecked through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /**
     * Unpacks the zip into destDir, skipping entries that would land outside it
     * and failing once more than 512 MiB have been written.
     */
    public static void extractZip(File destDir, InputStream raw) throws IOException {
        // Counts bytes across all entries, so the limit applies to the whole archive, not to each
        // file.
        long total = 0;
        try (ZipInputStream zin = new ZipInputStream(raw instanceof BufferedInputStream
                ? (BufferedInputStream) raw : new BufferedInputStream(raw, 8192))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                // Canonicalising resolves "../" in entry names: with destDir /c/t, the entry
                // "../x.so" becomes /c/x.so, which fails the prefix test and is skipped without
                // writing.
                File out = new File(destDir, entry.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(destDir.getCanonicalFile().getPath() + File.separator)) {
                    zin.closeEntry();
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null) parent.mkdirs();
                    try (FileOutputStream fos = new FileOutputStream(out)) {
                        byte[] buf = new byte[65536];
                        int n;
                        // read returns -1 at the end of the current entry, which ends this loop.
                        while ((n = zin.read(buf)) > 0) {
                            total += n;
                            // The check comes before the write, so the chunk that crosses the
                            // limit is not written; the exception closes both streams and leaves
                            // the partial files for the caller to delete.
                            if (total > 512L * 1024 * 1024) throw new IllegalStateException("too large");
                            fos.write(buf, 0, n);
                        }
                    }
                }
                // Moves on so getNextEntry starts at the next entry.
                zin.closeEntry();
            }
        }
    }

    public DriverResult installFromStream(InputStream input, String sourceName) {
        // value must be the activity; it supplies the cache and files directories and the message
        // strings.
        BaseActivity activity = (BaseActivity) this.value;
        File temp = new File(activity.getCacheDir(), "driver-import-" + System.currentTimeMillis());
        temp.mkdirs();
        File staging = null;
        try {
            // The caller's stream is closed here whether extraction succeeds or fails.
            try (InputStream in = input) {
                extractZip(temp, in);
            }
            File root = temp;
            // The package files may sit inside a single top-level folder.
            if (!new File(temp, "meta.json").exists()) {
                // Only directories are counted, so loose top-level files next to one folder do not
                // block using that folder.
                File[] kids = temp.listFiles();
                File sole = null; boolean multi = false;
                if (kids != null) for (File k : kids) {
                    if (k.isDirectory()) { if (sole == null) sole = k; else multi = true; }
                }
                // For a zip holding "pkg/meta.json" and "pkg/lib.so", root becomes temp/pkg; with
                // two folders, or no meta.json in the sole one, root stays temp and the next check
                // fails.
                if (!multi && sole != null && new File(sole, "meta.json").exists()) root = sole;
            }
            File metaFile = new File(root, "meta.json");
            if (!metaFile.exists()) return new ImportFailed(activity.getString(R.string.driver_invalid_package));
            org.json.JSONObject j = new org.json.JSONObject(FilesKt.readText(metaFile, Charsets.UTF_8));
            String library = j.optString("libraryName");
            if (library == null || library.length() == 0 || !new File(root, library).exists())
                return new ImportFailed(activity.getString(R.string.driver_invalid_package));
            // The header is checked before anything is moved into the drivers directory.
            if (!isAarch64Elf(new File(root, library)))
                return new ImportFailed(activity.getString(R.string.driver_not_aarch64));
            int minApi = j.optInt("minApi", 0);
            // A missing or zero minApi skips the check.
            if (minApi > 0 && android.os.Build.VERSION.SDK_INT < minApi)
                return new ImportFailed("Driver requires Android API " + minApi
                        + " (device has " + android.os.Build.VERSION.SDK_INT + ")");
            String name = j.optString("name", sourceName);
            // sourceName is used both when the name key is absent and when it is an empty string.
            String dirName = sanitizeDirName(name.length() == 0 ? sourceName : name);
            File dest = new File(getDriversDir(), dirName).getCanonicalFile();
            // dest must lie strictly inside the drivers directory, matching the rule
            // deleteDriverDir applies later.
            if (!dest.getPath().startsWith(getDriversDir().getCanonicalFile().getPath() + File.separator))
                return new ImportFailed(activity.getString(R.string.driver_invalid_package));
            staging = new File(getDriversDir(), ".import-" + System.currentTimeMillis()).getCanonicalFile();
            FilesKt.deleteRecursively(staging);
            // A rename is tried first; when it fails, b0.m_2.S with the same source and target is
            // used instead.
            if (!root.renameTo(staging)) b0.m_2.S(root, staging, true, 4);
            // The package is checked again at staging before dest is touched, so a bad package
            // never removes an installed driver with the same directory name.
            if (readDriverMeta(staging) == null) {
                FilesKt.deleteRecursively(staging);
                return new ImportFailed(activity.getString(R.string.driver_invalid_package));
            }
            // An existing driver with the same directory name is replaced by this import.
            FilesKt.deleteRecursively(dest);
            if (!staging.renameTo(dest)) { b0.m_2.S(staging, dest, true, 4); FilesKt.deleteRecursively(staging); }
            // Read again from dest so the returned DriverInfo points at the final location, not at
            // staging.
            DriverInfo2 installed = readDriverMeta(dest);
            if (installed == null) return new ImportFailed(activity.getString(R.string.driver_invalid_package));
            return new DriverImported(installed);
        } catch (Throwable t) {
            // Every failure, including the "too large" limit from extractZip, becomes an
            // ImportFailed carrying its message, or the generic string when the message is null.
            String msg = t.getMessage();
            return new ImportFailed(msg != null ? msg : activity.getString(R.string.driver_invalid_package));
        } finally {
            // Runs on every path, so neither the unpacked copy nor a staging folder is left behind.
            FilesKt.deleteRecursively(temp);
            if (staging != null) FilesKt.deleteRecursively(staging);
        }
    }

    /**
     * Installs the driver package bundled in the assets whenever it differs from
     * the last installed one, and selects it unless the user chose another driver.
     */
    public void installBundledDriver(AppPrefs prefs) {
        try {
            // value must be the activity; it supplies the assets, and installFromStream needs the
            // same payload.
            BaseActivity activity = (BaseActivity) this.value;
            final String assetName = "drivers/turnip_v27_r2.zip";
            final String shaPref = "bundledDriverSha";
            final String dirPref = "bundledDriverDirectory";
            // The SHA-256 of the asset decides whether it must be (re)installed.
            String expectedSha;
            InputStream probe;
            // A missing asset returns quietly, before any preference is read or written.
            try {
                probe = activity.getAssets().open(assetName);
            } catch (IOException ignored) {
                // No bundled asset: nothing to do.
                return;
            }
            // The whole asset is hashed, and it is opened a second time for the install, because
            // this stream is consumed here.
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
            try (InputStream in = probe) {
                byte[] buf = new byte[65536];
                int n;
                while ((n = in.read(buf)) >= 0) md.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            // Two lowercase hex digits per byte, giving a 64-character string to compare with the
            // stored one.
            for (byte b : md.digest()) hex.append(String.format("%02x", b));
            expectedSha = hex.toString();
            // A driver selected before any bundled package was installed
            // counts as the user's own choice.
            if (!prefs.prefs.getBoolean("driverChoiceMade", false) && prefs.getDriverDirectory().length() > 0) {
                String stored = prefs.prefs.getString(shaPref, "");
                if (stored == null) stored = "";
                if (stored.length() == 0) {
                    PrefsUtil.putBoolean(prefs.prefs, "driverChoiceMade", true);
                }
            }
            final String storedSha = prefs.prefs.getString(shaPref, "");
            // Auto-install only on Qualcomm SoCs; SOC_MANUFACTURER needs API 31.
            if (android.os.Build.VERSION.SDK_INT < 31) return;
            if (!"QTI".equals(android.os.Build.SOC_MANUFACTURER)) return;
            // existing is non-null only when the recorded bundled directory still holds a valid
            // package.
            String bundledDirPref = prefs.prefs.getString(dirPref, "");
            if (bundledDirPref == null) bundledDirPref = "";
            DriverInfo2 existing = !bundledDirPref.isEmpty()
                    ? readDriverMeta(new File(bundledDirPref))
                    : null;
            // Example: on a first run the stored digest is "", existing is null and no choice is
            // recorded, so the code falls through and installs. With an unchanged digest and an
            // intact directory it takes the else branch and never reinstalls.
            if (!expectedSha.equals(storedSha) || existing == null) {
                // The previous bundled install is gone and the user chose
                // their own driver: leave everything alone.
                if (prefs.prefs.getBoolean("driverChoiceMade", false) && existing == null) return;
            } else {
                // This package is already installed; select it again only if
                // the user has made no choice of their own.
                File existingCanon = existing.directory;
                String existingAbs = existingCanon.getAbsolutePath();
                if (!prefs.prefs.getBoolean("driverChoiceMade", false)
                        && !prefs.getDriverDirectory().equals(existingAbs)) {
                    prefs.setDriverDirectory(existingCanon.getAbsolutePath());
                    prefs.setDriverLibrary(existing.library);
                }
                return;
            }
            DriverResult result;
            try (InputStream s = activity.getAssets().open(assetName)) {
                result = installFromStream(s, "Turnip");
            }
            // Any result other than DriverImported counts as rejected; its reason is logged and no
            // preference changes.
            DriverImported imp = result instanceof DriverImported ? (DriverImported) result : null;
            DriverInfo2 installed = imp != null ? imp.driver : null;
            if (installed == null) {
                CrashLog.appendLog(activity, "driver: bundled package rejected: " + (result instanceof ImportFailed ? ((ImportFailed) result).reason : null));
                return;
            }
            // Records whether the old bundled driver was the active one, which later decides
            // whether the new one replaces it even when a user choice is recorded.
            boolean wasSelected = existing != null
                    && prefs.getDriverDirectory().equals(existing.directory.getAbsolutePath());
            prefs.prefs.edit().putString(shaPref, expectedSha).apply();
            prefs.prefs.edit().putString(dirPref, installed.directory.getAbsolutePath()).apply();
            // When the sanitized name is unchanged the new install already overwrote the same
            // path, so only a differently named old directory is deleted.
            if (existing != null && !existing.directory.getCanonicalPath().equals(installed.directory.getCanonicalPath())) {
                deleteDriverDir(existing);
            }
            // Select the new driver unless the user chose another one, or when
            // the replaced bundled driver was the selected one.
            if (!prefs.prefs.getBoolean("driverChoiceMade", false) || wasSelected) {
                prefs.setDriverDirectory(installed.directory.getAbsolutePath());
                prefs.setDriverLibrary(installed.library);
            }
            CrashLog.appendLog(activity, "driver: bundled " + installed.name + " (" + installed.version + ") installed");
        } catch (Throwable t) {
            // Any failure, checked ones included, leaves here unchecked through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /** True for a 64-bit ELF file whose machine type is 183 (AArch64). */
    public static boolean isAarch64Elf(File so) {
        try (FileInputStream fis = new FileInputStream(so)) {
            byte[] h = new byte[20];
            // A file shorter than 20 bytes, or one that cannot be opened, is reported as not
            // AArch64.
            if (fis.read(h) < 20) return false;
            // h[4] == 2 marks a 64-bit ELF file; bytes 18 and 19 are read low byte first, so 0xB7,
            // 0x00 gives 183. Byte 5, the data encoding, is not read.
            return h[0] == 0x7f && h[1] == 'E' && h[2] == 'L' && h[3] == 'F'
                    && h[4] == 2 && ((h[18] & 0xff) | ((h[19] & 0xff) << 8)) == 183;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public void a(j.n_2 menuBuilder, boolean closeAll) {
        // value must be a k.k_2; a j.F_2 menu gets the extra call with false before the close is
        // forwarded to the payload's callback e, when one is set.
        if (menuBuilder instanceof j.F_2) {
            ((j.F_2) menuBuilder).z.k().c(false);
        }
        j.y_2 callback = ((k.k_2) value).e;
        if (callback != null) {
            callback.a(menuBuilder, closeAll);
        }
    }

    @Override
    public B.h_2 q() {
        // The built ContentInfo is wrapped in a new kind 1 instance, which v, m, s, h and toString
        // expect.
        return new B.h_2(new DriverInstaller(((ContentInfo.Builder) this.value).build()));
    }

    @Override
    public void g(j.n_2 menuBuilder, j.p_2 menuItem) {
        j.h_2 popup = (j.h_2) this.value;
        Handler handler = popup.f;
        // Clears every pending callback, so only the most recent hover stays scheduled.
        handler.removeCallbacksAndMessages(null);
        ArrayList infos = popup.h;
        int size = infos.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            // The lookup is by identity on each entry's b field; a menu not in the list schedules
            // nothing.
            if (menuBuilder == ((j.g) infos.get(index)).b) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        index++;
        // Example: with three entries and menuBuilder at index 2, next is null.
        j.g next = index < infos.size() ? (j.g) infos.get(index) : null;
        j.f_2 runnable = new j.f_2(this, next, menuItem, menuBuilder);
        long time = SystemClock.uptimeMillis() + 200L;
        // menuBuilder is the token, so o can later cancel exactly this callback.
        popup.f.postAtTime(runnable, menuBuilder, time);
    }

    @Override
    public void r(int n, Serializable e) {
        String message;
        // Codes 9 and any unlisted value log an empty message; case 11 is last, so its missing
        // break has no effect.
        switch (n) {
            default: {
                message = "";
                break;
            }
            case 1: {
                message = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                message = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 3: {
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                message = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                message = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                message = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 10: {
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            }
        }
        // For codes 6 to 8, e is cast to Throwable, so callers must pass a Throwable or null for
        // those codes.
        if (n == 6 || n == 7 || n == 8) {
            Log.e("ProfileInstaller", message, (Throwable) e);
        } else {
            Log.d("ProfileInstaller", message);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(n);
    }

    @Override
    public void e(int m) {
    }

    @Override
    public void t(int axis, float f2) {
    }

    @Override
    public void w(int axis) {
    }

    @Override
    public void u() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void b(Bundle bundle) {
        B.c.k((ContentInfo.Builder) this.value, bundle);
    }

    @Override
    public void x(int n) {
        B.c.i((ContentInfo.Builder) this.value, n);
    }

    @Override
    public void f(Uri uri) {
        B.c.j((ContentInfo.Builder) this.value, uri);
    }

    @Override
    public ContentInfo v() {
        return (ContentInfo) this.value;
    }

    @Override
    public String toString() {
        // Only kind 1 instances print the ContentInfoCompat form; every other kind uses
        // Object.toString.
        switch (this.kind) {
            default:
                return super.toString();
            case 1:
        }
        return "ContentInfoCompat{" + this.value + "}";
    }

    @Override
    public ClipData m() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public int s() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public int h() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public androidx.lifecycle.I_2 j(Class clazz, J.c creationExtras) {
        androidx.lifecycle.I_2 viewModel = null;
        // value must be the J.d_2 array from the kind 10 constructor. The loop does not break, so
        // when several initializers match, the last one's result is kept.
        for (J.d_2 viewModelInitializer : (J.d_2[]) this.value) {
            if (!viewModelInitializer.a.equals(clazz)) continue;
            viewModel = (androidx.lifecycle.I_2) androidx.lifecycle.D_2.a.c(creationExtras);
        }
        if (viewModel != null) {
            return viewModel;
        }
        // Reached when no initializer matches or when the matching call returned null.
        throw new IllegalArgumentException("No initializer set for given class ".concat(clazz.getName()));
    }

    public void resetFragmentState() {
        androidx.fragment.app.o_2 fragmentManager = ((androidx.fragment.app.f_2) this.value).c;
        // The flags are reset only when the manager's r is set.
        if (fragmentManager.r != null) {
            fragmentManager.y = false;
            fragmentManager.z = false;
            fragmentManager.E.getClass();
            for (Object fragment : fragmentManager.c.d()) {
                if (fragment != null) {
                    throw new ClassCastException();
                }
            }
        }
    }

    @Override
    public boolean d(CharSequence charSequence, int start, int end, androidx.emoji2.text.v_2 emojiSpanOptions) {
        if (TextUtils.equals(charSequence.subSequence(start, end), (String) this.value)) {
            // & binds tighter than |, so the low two bits of c are kept, bit 4 is set and the rest
            // are cleared: c = 11 gives 4 | 3 = 7. The method returns false on a match and true
            // otherwise.
            emojiSpanOptions.c = 4 | 0x3 & emojiSpanOptions.c;
            return false;
        }
        return true;
    }

    @Override
    public void l(A.b_2 callback) {
        androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
        // No core threads and at most one worker, so tasks run one at a time; with
        // allowCoreThreadTimeOut the worker ends after 15 idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The executor itself is passed to the task along with the callback.
        threadPoolExecutor.execute(new EmojiInitTask(this, callback, threadPoolExecutor, 1));
    }

    @Override
    public Object k() {
        return this;
    }

    @Override
    public void o(j.n_2 menuBuilder, j.p_2 menuItem) {
        j.h_2 popup = (j.h_2) this.value;
        // Cancels the callbacks that g posted with this menu as the token.
        popup.f.removeCallbacksAndMessages(menuBuilder);
    }

    @Override
    public boolean p(j.n_2 menuBuilder, MenuItem menuItem) {
        k.n_2 listener = ((ActionMenuView) this.value).z;
        if (listener != null) {
            ((k.b1) listener).a.G.k();
        }
        // Always returns false, whether or not a listener was notified.
        return false;
    }

    @Override
    public void n(j.n_2 menuBuilder) {
        k.b1 menuListener = ((ActionMenuView) this.value).u;
        if (menuListener != null) {
            menuListener.n(menuBuilder);
        }
    }

    @Override
    public boolean c(j.n_2 menuBuilder) {
        k.k_2 presenter = (k.k_2) this.value;
        // The presenter's own root menu c is never reported to the callback.
        if (menuBuilder == presenter.c) {
            return false;
        }
        ((j.F_2) menuBuilder).A.getClass();
        presenter.getClass();
        j.y_2 callback = presenter.e;
        return callback != null ? callback.c(menuBuilder) : false;
    }

    public DriverInstaller(ContentInfo obj) {
        this.kind = 1;
        // getClass serves as a null check, throwing NullPointerException for a null argument.
        obj.getClass();
        this.value = obj;
    }

    public DriverInstaller(int n) {
        this.kind = n;
        // Every n other than 25 gets an access-ordered LinkedHashMap, whose iteration runs from
        // least to most recently used; default falls through into case 25, which adds nothing, and
        // for 25 value stays null.
        switch (n) {
            default: {
                this.value = new LinkedHashMap<>(0, 0.75f, true);
            }
            case 25:
        }
    }

    public DriverInstaller(Context context) {
        this.kind = 13;
        // Keeps the application context, so the instance never holds on to an activity passed in.
        this.value = context.getApplicationContext();
    }

    public DriverInstaller(J.d_2[] initializers) {
        this.kind = 10;
        this.value = initializers;
    }

    public DriverInstaller(View view) {
        this.kind = 3;
        // From API 30 the payload is a B.w_2 with the view set as c; below that it is a nested
        // kind 2 instance holding the view, the form hideKeyboard expects.
        if (Build.VERSION.SDK_INT >= 30) {
            B.w_2 controller = new B.w_2(2, view);
            controller.c = view;
            this.value = controller;
            return;
        }
        this.value = new DriverInstaller(2, view);
    }

    public DriverInstaller(EditText editText) {
        this.kind = 8;
        H.a_2 helper = new H.a_2();
        helper.a = editText;
        H.j_2 watcher = new H.j_2(editText);
        helper.b = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked creation of the shared factory under H.b_2.a, so every EditText gets the
        // same instance.
        if (H.b_2.b == null) {
            Object lock;
            lock = H.b_2.a;
            synchronized (lock) {
                if (H.b_2.b == null) {
                    H.b_2 factory = new H.b_2();
                    try {
                        // When this class lookup fails, c stays unset and the factory is still
                        // installed.
                        H.b_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, H.b_2.class.getClassLoader());
                    }
                    catch (Throwable ignored) {
                    }
                    H.b_2.b = factory;
                }
            }
        }
        editText.setEditableFactory(H.b_2.b);
        this.value = helper;
    }

    public DriverInstaller(TextView textView) {
        this.kind = 9;
        this.value = new H.h_2(textView);
    }

    public DriverInstaller(int n, Object obj) {
        this.kind = n;
        this.value = obj;
    }

    public File getDriversDir() {
        // mkdirs runs on every call, so callers can rely on the directory existing; value must be
        // the activity.
        File dir = new File(((BaseActivity) this.value).getFilesDir(), "drivers");
        dir.mkdirs();
        return dir;
    }

    /**
     * Tag chosen by the constructor; in this class only toString reads it.
     */
    public final int kind;

    /**
     * Payload whose type depends on the constructor used; methods cast it without checking kind,
     * so calling the wrong method throws ClassCastException.
     */
    public Object value;

    public void hideKeyboard() {
        View view = (View) this.value;
        // A null payload does nothing; any other payload must be a View.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into no check, so the original throwable leaves unchanged; the
        // RuntimeException return type lets callers write "throw sneakyThrow(t)" so the compiler
        // knows the method never returns normally.
        throw (T) thrown;
    }
}
