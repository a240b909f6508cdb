package com.mw2.recomp;

import android.view.Surface;

import java.util.function.IntConsumer;

/**
 * The JNI bridge to the game engine, a native library loaded once per process. Every native is
 * an instance method called on INSTANCE.
 */
public final class NativeBridge {
    public static final NativeBridge INSTANCE = new NativeBridge();
    private static boolean loaded;

    /** Set by the game screen; the engine's rumble calls reach it through onRumble. */
    public volatile IntConsumer rumbleListener;

    static {
        try {
            System.loadLibrary("mw2");
            loaded = true;
        } catch (Throwable t) {
            loaded = false;
        }
    }

    private NativeBridge() {
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /** Called by the engine with a 16-bit rumble amplitude (0 stops it), as VibrateRunnable takes it. */
    public final void onRumble(int amplitude) {
        IntConsumer listener = this.rumbleListener;
        if (listener != null) {
            listener.accept(amplitude);
        }
    }

    public native boolean nativeStart(String gameDirectory, String variant);

    public native void nativeRequestStop();

    public native void nativeSetPaused(boolean paused);

    public native void nativeSurfaceChanged(Surface surface, int width, int height, float refreshRate);

    public native void nativeSurfaceDestroyed();

    public native void nativeSetRefreshRate(float refreshRate);

    /** Copies game data from a folder or a zip into target; blocks until done, false on failure or cancel. */
    public native boolean nativeInstall(String source, String target);

    /** The running install's progress in percent. */
    public native int nativeInstallProgress();

    public native void nativeCancelInstall();

    public native void nativeSelectDriver(String directory, String library);

    public native String nativeDriverDescription();

    public native void nativeRunConsoleCommand(String command);

    public native void nativeInviteFriends();

    /** The LAN games found, one name a line. */
    public native String nativeLanPeerNames();

    public native void nativeLanJoinPeer(String name);

    /** A control of the touch overlay or a gamepad key, by its control id or key code. */
    public native void nativeButton(int code, boolean down);

    /** An analog input: a stick or trigger axis, -1..1 (triggers 0..1). */
    public native void nativeAxis(int axis, float value);

    /** A look delta in screen pixels, from the touch overlay's look area. */
    public native void nativeLook(float dx, float dy);

    /** The HUD's figures: frames per second and frame time in milliseconds. */
    public native float nativeFps();

    public native float nativeFrameTimeMs();
}
