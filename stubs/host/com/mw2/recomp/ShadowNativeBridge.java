// Stand-in for the native game engine behind NativeBridge (libmw2.so, not rebuilt here): a
// Robolectric shadow of NativeBridge's natives, registered in robolectric.properties, that keeps
// the engine's state plainly so the app runs whole under the host.
package com.mw2.recomp;

import android.os.Build;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@Implements(NativeBridge.class)
public class ShadowNativeBridge {
    public static volatile Surface surface;
    public static volatile int width, height, fov;
    public static volatile float refreshRate, maxFps = 60f, lookX, lookY;
    public static volatile boolean paused, started, stopRequested, installCancelled;
    public static volatile String startedGameDir, startedVariant, joinedPeer;
    public static volatile String selectedDirectory = "", selectedLibrary = "";
    public static volatile int invites, installProgress;
    public static final List<String> commands = new CopyOnWriteArrayList<>();
    public static final List<String> lanPeers = new CopyOnWriteArrayList<>();
    public static final List<String> buttons = new CopyOnWriteArrayList<>();
    public static final Map<Integer, Float> axes = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        surface = null;
        width = height = fov = 0;
        refreshRate = lookX = lookY = 0f;
        maxFps = 60f;
        paused = started = stopRequested = installCancelled = false;
        startedGameDir = startedVariant = joinedPeer = null;
        selectedDirectory = selectedLibrary = "";
        invites = installProgress = 0;
        commands.clear();
        lanPeers.clear();
        buttons.clear();
        axes.clear();
    }

    @Implementation
    public boolean nativeStart(String gameDirectory, String variant) {
        startedGameDir = gameDirectory;
        startedVariant = variant;
        // Here a start only records its arguments and succeeds when the game directory exists;
        // nothing is run, and started is what nativeFps later reads.
        started = gameDirectory != null && new File(gameDirectory).isDirectory();
        return started;
    }

    @Implementation
    public void nativeRequestStop() {
        stopRequested = true;
        started = false;
    }

    @Implementation
    public void nativeSetPaused(boolean value) {
        paused = value;
    }

    @Implementation
    public void nativeSurfaceChanged(Surface value, int w, int h, float rate) {
        surface = value;
        width = w;
        height = h;
        refreshRate = rate;
    }

    @Implementation
    public void nativeSurfaceDestroyed() {
        surface = null;
    }

    @Implementation
    public void nativeSetRefreshRate(float rate) {
        refreshRate = rate;
    }

    @Implementation
    public void nativeSelectDriver(String directory, String library) {
        selectedDirectory = directory;
        selectedLibrary = library;
    }

    /** The device's own (system) Vulkan driver, whatever driver is selected. */
    @Implementation
    public String nativeDriverDescription() {
        return "System Vulkan driver (" + Build.HARDWARE + ")";
    }

    /** Knows cg_fov, com_maxfps and rumble; every command is recorded. */
    @Implementation
    public void nativeRunConsoleCommand(String command) {
        commands.add(command);
        String[] parts = command.trim().split("\\s+");
        if (parts.length < 2) return;
        try {
            switch (parts[0]) {
                case "cg_fov": fov = Integer.parseInt(parts[1]); break;
                case "com_maxfps": maxFps = Float.parseFloat(parts[1]); break;
                case "rumble": NativeBridge.INSTANCE.onRumble(Integer.parseInt(parts[1])); break;
                default: break;
            }
        } catch (NumberFormatException ignored) {
        }
    }

    @Implementation
    public void nativeInviteFriends() {
        invites++;
    }

    @Implementation
    public String nativeLanPeerNames() {
        return String.join("\n", lanPeers);
    }

    @Implementation
    public void nativeLanJoinPeer(String name) {
        if (lanPeers.contains(name)) joinedPeer = name;
    }

    @Implementation
    public void nativeButton(int code, boolean down) {
        buttons.add(code + ":" + down);
    }

    @Implementation
    public void nativeAxis(int axis, float value) {
        axes.put(axis, value);
    }

    @Implementation
    public void nativeLook(float dx, float dy) {
        lookX += dx;
        lookY += dy;
    }

    /** Paused or stopped, no frames are drawn. */
    @Implementation
    public float nativeFps() {
        // The rate reported is the last com_maxfps value (60 until one is set), not a measured
        // one; at 60, nativeFrameTimeMs gives 1000/60, about 16.7 ms.
        return started && !paused ? maxFps : 0f;
    }

    @Implementation
    public float nativeFrameTimeMs() {
        float fps = nativeFps();
        return fps > 0f ? 1000f / fps : 0f;
    }

    @Implementation
    public int nativeInstallProgress() {
        return installProgress;
    }

    @Implementation
    public void nativeCancelInstall() {
        installCancelled = true;
    }

    /** Copies a folder, or extracts a zip, into target; progress counts bytes. A cancel that came
     *  before or during this install stops it, and is cleared when it ends. */
    @Implementation
    public boolean nativeInstall(String source, String target) {
        try {
            return install(source, target);
        } finally {
            installCancelled = false;
        }
    }

    private static boolean install(String source, String target) {
        installProgress = 0;
        File from = new File(source);
        File to = new File(target);
        try {
            if (from.isDirectory()) {
                List<File> files = new ArrayList<>();
                collect(from, files);
                // Total starts at 1, so the progress division never divides by zero on an empty
                // source; 300 bytes give a total of 301, progress peaks at 99, and 100 is set only
                // after the copy.
                long total = 1, done = 0;
                for (File f : files) total += f.length();
                for (File f : files) {
                    File out = new File(to, from.toPath().relativize(f.toPath()).toString());
                    try (InputStream in = new FileInputStream(f)) {
                        done = copy(in, out, done, total);
                    }
                    if (done < 0) return false;
                }
            } else {
                try (ZipFile zip = new ZipFile(from)) {
                    long total = 1, done = 0;
                    for (ZipEntry e : Collections.list(zip.entries())) total += Math.max(0, e.getSize());
                    String root = to.getCanonicalPath() + File.separator;
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        File out = new File(to, e.getName());
                        // An entry whose canonical path falls outside the target folder is
                        // skipped, not written.
                        if (!out.getCanonicalPath().startsWith(root)) continue;
                        if (e.isDirectory()) { out.mkdirs(); continue; }
                        try (InputStream in = zip.getInputStream(e)) {
                            done = copy(in, out, done, total);
                        }
                        if (done < 0) return false;
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        installProgress = 100;
        return true;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) collect(child, out); else out.add(child);
        }
    }

    /** Returns the bytes done so far, or -1 once cancelled. */
    private static long copy(InputStream in, File out, long done, long total) throws IOException {
        out.getParentFile().mkdirs();
        byte[] buffer = new byte[64 * 1024];
        try (OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                // A cancel is seen once per 64 KiB chunk, and the partly written file is left in
                // place.
                if (installCancelled) return -1;
                os.write(buffer, 0, n);
                done += n;
                installProgress = (int) (done * 100 / total);
            }
        }
        return installCancelled ? -1 : done;
    }
}
