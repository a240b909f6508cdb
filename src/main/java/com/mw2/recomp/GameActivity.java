/*
 * Builds the game screen in code as a black FrameLayout: the engine's SurfaceView at the bottom,
 * then the touch overlay, a top-left HUD and a top-right menu button. Each onResume posts
 * GameActivityTask(1) once the surface view is laid out, starts a fresh "cpu-monitor" thread and
 * the HUD ticker, and onPause pauses the engine and stops both. resumeGame selects the stored
 * driver and starts the engine through NativeBridge once, then only unpauses it. The menu pauses
 * the engine, and entries wrapped by thenResume unpause it after acting. Gamepad keys and motion
 * go to GamepadInput before the normal dispatch.
 */
package com.mw2.recomp;

import L.PrefsUtil;
import R.AppPrefs;
import R.CpuUsageMonitor;
import R.CrashLog;
import R.DialogClickListener2;
import R.DisplayChangeListener;
import R.ExitInfoFormatter;
import R.GameActivityTask;
import R.GameButtonClickListener;
import R.GameDialogHandler;
import R.GameDialogListener;
import R.GameFeatures;
import R.GameOverlay;
import R.GamepadInput;
import R.OverlayLayout;
import R.OverlayPanel;
import R.SurfaceCallback;
import R.VibrateRunnable;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import base.BaseActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

/**
 * The game screen, in the ":game" process: the engine's surface, the touch overlay, the HUD and
 * the menu. The views are built here in code.
 */
public final class GameActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_MODE = 0;
    public static int $r8$clinit;

    public GameOverlay overlay;
    public OverlayPanel overlayPanel;
    public FrameLayout root;
    public View menuButton;
    public AppPrefs prefs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean hudExpanded;
    public TextView statsText;
    public View hudExpandedCard;
    public View hudContainer;
    public SurfaceView surfaceView;
    public final GamepadInput gamepadInput = new GamepadInput();
    /**
     * Set true just before the cpu-monitor thread starts and cleared in onPause and onDestroy;
     * volatile so a write from the main thread is seen by other threads.
     */
    public volatile boolean cpuMonitorRunning;
    public long lastCpuTotal;
    public long lastCpuIdle;
    // -1 until CpuUsageMonitor has a reading.
    public volatile float cpuUsage = -1.0f;
    public long lastProcessTicks;
    public long lastSampleTime;
    /**
     * True only after nativeStart has succeeded; from then on resumeGame just unpauses the engine.
     */
    public boolean gameStarted;
    /**
     * Stays 60 until updateRefreshRate reads a display; it is private, so other classes read it
     * through the static accessor below.
     */
    private float refreshRate = 60.0f;
    private TextView hudDetails;
    private DisplayChangeListener displayListener;
    private Thread cpuMonitor;

    /** Redraws the HUD's figures twice a second while the screen is in front. */
    private final Runnable hudTicker = new Runnable() {
        @Override
        public void run() {
            updateHud();
            // Reschedules itself, and onPause and onDestroy remove it, so at most one chain runs
            // at a time.
            handler.postDelayed(this, 500L);
        }
    };

    public static float refreshRate(GameActivity activity) {
        return activity.refreshRate;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs must be set here, before any later step reads it.
        prefs = (AppPrefs) new GameActivityTask(2, this).invoke();
        // Logged first, so the boot trail records the create even when a later step fails.
        CrashLog.appendLog(this, "game: onCreate");
        logExitReasons();
        // Read before the HUD exists, so the first HUD update already shows the display's rate.
        updateRefreshRate();

        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        // -1 is MATCH_PARENT; views added later to a FrameLayout draw on top, so the overlay, the
        // HUD and the button all cover the surface.
        root.addView(surfaceView, new FrameLayout.LayoutParams(-1, -1));
        overlay = new GameOverlay(this, OverlayLayout.load(this), new GameDialogHandler(this, 0));
        // Touch controls default to shown when the setting has never been stored.
        overlay.setVisibility(prefs.prefs.getBoolean("touchControls", true) ? View.VISIBLE : View.GONE);
        root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));

        // HUD at the top left: the compact line, or the card with every figure.
        LinearLayout hud = new LinearLayout(this);
        hud.setOrientation(LinearLayout.VERTICAL);
        hudContainer = hud;
        statsText = hudText();
        statsText.setOnClickListener(new GameButtonClickListener(this, 0));
        hud.addView(statsText);
        LinearLayout card = new LinearLayout(this);
        // Black at 0xCC of 0xFF alpha, about 80% opaque, a little darker than each HUD line's 0x99
        // backing.
        card.setBackgroundColor(0xCC000000);
        card.setPadding(dp(8), dp(6), dp(8), dp(6));
        card.setVisibility(View.GONE);
        card.setOnClickListener(new GameButtonClickListener(this, 1));
        hudDetails = hudText();
        card.addView(hudDetails);
        TextView close = hudText();
        close.setText(R.string.hud_close);
        close.setOnClickListener(new GameButtonClickListener(this, 2));
        card.addView(close);
        hudExpandedCard = card;
        hud.addView(card);
        hud.setVisibility(prefs.isShowStats() ? View.VISIBLE : View.GONE);
        // -2 is WRAP_CONTENT, so the HUD takes only the size of its text.
        FrameLayout.LayoutParams hudParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START);
        hudParams.setMargins(dp(8), dp(8), 0, 0);
        root.addView(hud, hudParams);

        Button menu = new Button(this);
        menu.setText(R.string.menu_button);
        menu.setAlpha(0.8f);
        menu.setOnClickListener(new GameButtonClickListener(this, 6));
        menuButton = menu;
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END);
        menuParams.setMargins(0, dp(8), dp(8), 0);
        root.addView(menu, menuParams);
        setContentView(root);

        gamepadInput.setEnabled(prefs.isGamepad());
        Vibrator vibrator = getSystemService(Vibrator.class);
        // The engine's rumble arrives on its own thread; the vibration is posted to this one.
        NativeBridge.INSTANCE.rumbleListener = amplitude -> {
            // The vibration setting is read on each rumble, so turning it off takes effect without
            // rebuilding the screen.
            if (vibrator != null && prefs.prefs.getBoolean("vibration", true)) {
                handler.post(new VibrateRunnable(amplitude, vibrator));
            }
        };
        displayListener = new DisplayChangeListener(this);
        // Callbacks come on the main thread through handler; onDestroy unregisters this same
        // listener.
        getSystemService(DisplayManager.class).registerDisplayListener(displayListener, handler);
    }

    private TextView hudText() {
        TextView text = new TextView(this);
        text.setTextColor(Color.WHITE);
        text.setTextSize(12.0f);
        text.setBackgroundColor(0x99000000);
        text.setPadding(dp(6), dp(3), dp(6), dp(3));
        return text;
    }

    /** At every game start, the system's last three exit records go to this process's boot trail. */
    private void logExitReasons() {
        // getHistoricalProcessExitReasons exists from API 30 on.
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        try {
            List<ApplicationExitInfo> reasons = getSystemService(ActivityManager.class)
                    .getHistoricalProcessExitReasons(getPackageName(), 0, 3);
            if (!reasons.isEmpty()) {
                // Separator "\n", no prefix or suffix, a limit of -1 so nothing is cut, and
                // ExitInfoFormatter turns each record into its text.
                CrashLog.appendLog(this, "exit reasons:\n" + CollectionsKt.joinToString(reasons, "\n", "", "", -1, "...", new ExitInfoFormatter()));
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted so that the surface exists when the game starts the first time.
        surfaceView.post(() -> new GameActivityTask(1, this).invoke());
        cpuMonitorRunning = true;
        // A new thread each time; the one from the previous resume was interrupted in onPause.
        cpuMonitor = new Thread(new CpuUsageMonitor(this, 0), "cpu-monitor");
        cpuMonitor.start();
        handler.post(hudTicker);
    }

    @Override
    public final void onPause() {
        // The engine is paused before the pause task runs.
        NativeBridge.INSTANCE.nativeSetPaused(true);
        new GameActivityTask(0, this).invoke();
        // The interrupt ends the sampling loop's sleep at once.
        cpuMonitorRunning = false;
        cpuMonitor.interrupt();
        handler.removeCallbacks(hudTicker);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        cpuMonitorRunning = false;
        handler.removeCallbacks(hudTicker);
        // Cleared so that later engine rumbles, through NativeBridge.onRumble, find no listener
        // and do nothing.
        NativeBridge.INSTANCE.rumbleListener = null;
        getSystemService(DisplayManager.class).unregisterDisplayListener(displayListener);
        super.onDestroy();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // When GamepadInput consumes the key, the system never sees it.
        return gamepadInput.onKey(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        return gamepadInput.onMotion(event) || super.dispatchGenericMotionEvent(event);
    }

    public final int dp(int n) {
        // Example: at a density of 2.75, dp(8) is 8 × 2.75 = 22 pixels.
        return MathKt.roundToInt(n * getResources().getDisplayMetrics().density);
    }

    /**
     * Starts the game the first time (engine in the game folder, with the variant the launcher
     * stored), then only unpauses it; while the layout is edited the game stays paused.
     */
    public final void resumeGame() {
        if (overlay.isEditing()) {
            return;
        }
        NativeBridge nativeBridge = NativeBridge.INSTANCE;
        if (gameStarted) {
            nativeBridge.nativeSetPaused(false);
            return;
        }
        f.h_2 builder = new f.h_2(this);
        // Without the native library there is nothing to start; gameStarted stays false.
        if (!nativeBridge.isLoaded()) {
            builder.b.f = getString(R.string.game_engine_missing);
            builder.d(R.string.btn_ok, new GameDialogListener(this, 0));
            builder.f();
            return;
        }
        String gameDirectory = prefs.getGameDirectory();
        // The same fallback as MainActivity.gameRoot: "game" in the external files folder, or in
        // the internal one when there is none.
        if (gameDirectory.length() == 0) {
            File externalFilesDir = getExternalFilesDir(null);
            if (externalFilesDir == null) {
                externalFilesDir = getFilesDir();
            }
            gameDirectory = externalFilesDir.getAbsolutePath() + "/game";
        }
        // With no stored variant, or a name this build lacks, the first entry stays; otherwise the
        // loop keeps the last entry whose name matches.
        GameFeatures variant = (GameFeatures) GameFeatures.entries.get(0);
        String stored = prefs.prefs.getString("variant", null);
        for (Object entry : GameFeatures.entries) {
            if (((GameFeatures) entry).name().equals(stored)) {
                variant = (GameFeatures) entry;
            }
        }
        // The driver chosen in the launcher's process reaches this process's engine here ("" is the system driver).
        nativeBridge.nativeSelectDriver(prefs.getDriverDirectory(), prefs.prefs.getString("driverLibrary", ""));
        gameStarted = nativeBridge.nativeStart(gameDirectory, variant.name());
        CrashLog.appendLog(this, "game: nativeStart " + variant.name() + " " + gameDirectory + " -> " + gameStarted);
        if (gameStarted) {
            // Posted only when the start succeeded.
            handler.post(new CpuUsageMonitor(this, 1));
        } else {
            // The engine could not start: leave, and end this process so the next start is clean.
            builder.b.f = getString(R.string.game_start_failed, gameDirectory);
            builder.d(R.string.btn_ok, new GameDialogListener(this, 1));
            builder.f();
        }
    }

    /** Stores the setting and shows or hides the touch overlay, which sends touches only while shown. */
    public final void setTouchControls(boolean enabled) {
        PrefsUtil.putBoolean(prefs.prefs, "touchControls", enabled);
        overlay.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public final void afterLanJoin() {
        // Runs after a LAN game has been joined, to unpause the game or start it if it has not
        // been started yet.
        resumeGame();
    }

    public final Display currentDisplay() {
        return getWindowManager().getDefaultDisplay();
    }

    public final void updateRefreshRate() {
        Display display = currentDisplay();
        // A null display keeps the previous rate, 60 at first.
        if (display != null) {
            refreshRate = display.getRefreshRate();
        }
    }

    private void updateHud() {
        NativeBridge nativeBridge = NativeBridge.INSTANCE;
        float fps = nativeBridge.nativeFps();
        // Read once into a local, so the check and the text below see the same value while the
        // monitor thread writes it.
        float cpu = cpuUsage;
        // Example: a usage of 37.6 becomes "38%"; the -1 start value shows "--".
        String cpuText = cpu < 0.0f ? "--" : String.format(Locale.US, "%.0f%%", cpu);
        statsText.setText(getString(R.string.hud_compact, fps, cpuText));
        hudDetails.setText(getString(R.string.hud_details, fps, nativeBridge.nativeFrameTimeMs(), cpuText, refreshRate));
    }

    /**
     * The menu button and the layout panel's Done: while editing, Done ends the editing (saved, the
     * game resumes); otherwise the game pauses under a list of actions, each a GameDialogHandler.
     */
    public static void showMenu(GameActivity activity) {
        GameOverlay overlay = activity.overlay;
        if (overlay.isEditing()) {
            overlay.setEditing(false);
            overlay.select(null);
            OverlayPanel panel = activity.overlayPanel;
            if (panel != null && panel.visible) {
                activity.root.removeView(panel.root);
                panel.visible = false;
            }
            activity.menuButton.setVisibility(View.VISIBLE);
            // The edited layout is saved before the game resumes.
            overlay.getLayout().save(activity);
            activity.resumeGame();
            return;
        }
        // Paused first, so the game stands still under the menu.
        NativeBridge.INSTANCE.nativeSetPaused(true);
        AppPrefs prefs = activity.prefs;
        ArrayList items = new ArrayList();
        // Edit layout, LAN games, the console and quit are not wrapped in thenResume: they leave
        // the game paused for what they open.
        items.add(new Pair(activity.getString(R.string.menu_edit_layout), new GameDialogHandler(activity, 2)));
        items.add(new Pair(activity.getString(R.string.menu_invite), thenResume(activity, new GameDialogHandler(activity, 3))));
        items.add(new Pair(activity.getString(R.string.lan_games_title), new GameDialogHandler(activity, 4)));
        items.add(new Pair(activity.getString(R.string.menu_max_rank), thenResume(activity, new GameDialogHandler(activity, 5))));
        items.add(new Pair(activity.getString(R.string.menu_unlock), thenResume(activity, new GameDialogHandler(activity, 6))));
        items.add(new Pair(activity.getString(R.string.menu_prestige), thenResume(activity, new GameDialogHandler(activity, 7))));
        items.add(new Pair(activity.getString(R.string.menu_touch_controls, onOff(activity, prefs.prefs.getBoolean("touchControls", true))), thenResume(activity, new GameDialogHandler(activity, 8))));
        items.add(new Pair(activity.getString(R.string.menu_gamepad, onOff(activity, prefs.isGamepad())), thenResume(activity, new GameDialogHandler(activity, 9))));
        items.add(new Pair(activity.getString(R.string.menu_stats, onOff(activity, prefs.isShowStats())), thenResume(activity, new GameDialogHandler(activity, 10))));
        // Runs the menu button's console action by calling GameButtonClickListener(3) directly
        // with menuButton as the view.
        Function1 console = dialog -> {
            new GameButtonClickListener(activity, 3).onClick(activity.menuButton);
            return Unit.INSTANCE;
        };
        items.add(new Pair(activity.getString(R.string.menu_console), console));
        items.add(new Pair(activity.getString(R.string.quit_game), new GameDialogHandler(activity, 1)));
        CharSequence[] labels = new CharSequence[items.size()];
        // The labels follow the order of items, and items itself goes to DialogClickListener2, so
        // a label's index is also its pair's index.
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (CharSequence) ((Pair) items.get(i)).getFirst();
        }
        f.h_2 builder = new f.h_2(activity);
        f.d_2 params = builder.b;
        params.p = labels;
        params.r = new DialogClickListener2(2, items);
        // Closed without a pick (back, or a tap outside), the menu resumes the game; a pick that
        // opens a dialog leaves it paused until that dialog closes.
        builder.f().setOnCancelListener(dialog -> activity.resumeGame());
    }

    /** A menu entry that acts at once: the game resumes after it. */
    private static Function1 thenResume(GameActivity activity, Function1 entry) {
        return dialog -> {
            // The entry acts before the resume, so a toggled setting is already in place when the
            // game unpauses.
            entry.invoke(dialog);
            activity.resumeGame();
            return Unit.INSTANCE;
        };
    }

    private static String onOff(GameActivity activity, boolean on) {
        return activity.getString(on ? R.string.state_on : R.string.state_off);
    }
}
