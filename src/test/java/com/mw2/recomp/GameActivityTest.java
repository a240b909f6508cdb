/*
 * Runs GameActivity under Robolectric, with NativeBridge served by ShadowNativeBridge. The
 * shadow's static fields record what the activity sent to the engine: start arguments, surface
 * size, pause state, input, console commands and LAN joins. setUp resets that shadow and writes
 * the game folder and variant the activity reads on start, so each test begins from the same
 * state. start() and menu() drive the activity and idle the main looper, so posted work has run
 * before the assertions. menu() picks a menu entry by label prefix and returns whichever dialog is
 * newest afterwards.
 */
package com.mw2.recomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import R.CrashLog;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.hardware.display.DisplayManagerGlobal;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private Context context;
    private SharedPreferences prefs;
    private File gameDir;

    @Before
    public void setUp() {
        // The shadow keeps its recordings in static fields, so without a reset one test's calls
        // would show up in the next.
        ShadowNativeBridge.reset();
        context = RuntimeEnvironment.getApplication();
        // The activity reads and writes these same mw2 preferences, so tests set options here and
        // read saved ones back.
        prefs = context.getSharedPreferences("mw2", 0);
        gameDir = new File(context.getFilesDir(), "mygame");
        gameDir.mkdirs();
        prefs.edit().putString("gameDirectory", gameDir.getPath()).putString("variant", "MULTIPLAYER").apply();
    }

    private GameActivity start() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Work the activity posts during start only runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the menu and picks the entry whose label starts with the given text. */
    private AlertDialog menu(GameActivity activity, String label) {
        activity.menuButton.performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        CharSequence[] items = shadowOf(menu).getItems();
        for (int i = 0; i < items.length; i++) {
            // Matching by prefix lets the test find an entry without spelling out its full label.
            if (items[i].toString().startsWith(label)) {
                shadowOf(menu).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                // If the entry opens no new dialog, this is the menu dialog itself.
                return (AlertDialog) ShadowAlertDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    @Test
    public void startsTheEngineAndSizesTheSurface() {
        prefs.edit().putFloat("resolutionScale", 0.5f).putBoolean("fillScreen", true)
                .putString("driverDirectory", "/drivers/turnip").putString("driverLibrary", "vulkan.so").apply();
        GameActivity activity = start();
        assertTrue(ShadowNativeBridge.started);
        assertEquals(gameDir.getPath(), ShadowNativeBridge.startedGameDir);
        assertEquals("MULTIPLAYER", ShadowNativeBridge.startedVariant);
        assertEquals("/drivers/turnip", ShadowNativeBridge.selectedDirectory);
        assertEquals("vulkan.so", ShadowNativeBridge.selectedLibrary);
        // No fov is set in prefs here, and the engine receives 85 at start.
        assertEquals(85, ShadowNativeBridge.fov);

        SurfaceHolder holder = activity.surfaceView.getHolder();
        SurfaceHolder.Callback callback = shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks().iterator().next();
        // Expected size at scale 0.5: the height is half the view height but at least 240, and the
        // width is 16:9 of that but at least 320. For example, a 1080-tall view gives 540 by 960.
        int height = Math.max(240, Math.round(activity.surfaceView.getHeight() * 0.5f));
        int width = Math.max(320, Math.round(height * 16f / 9f));
        // A 10 by 10 change reaches nothing: the width stays 0 until the surface has the computed
        // size.
        callback.surfaceChanged(holder, 1, 10, 10);
        assertEquals(0, ShadowNativeBridge.width);
        callback.surfaceChanged(holder, 1, width, height);
        assertEquals(width, ShadowNativeBridge.width);
        assertEquals(height, ShadowNativeBridge.height);
        assertEquals(GameActivity.refreshRate(activity), ShadowNativeBridge.refreshRate, 0f);
        callback.surfaceDestroyed(holder);
        // Destroying the surface clears the surface the engine holds.
        assertEquals(null, ShadowNativeBridge.surface);
    }

    @Test
    public void missingGameFolderShowsTheErrorAndLeaves() {
        prefs.edit().putString("gameDirectory", new File(gameDir, "absent").getPath()).apply();
        GameActivity activity = start();
        // The folder check fails before the engine starts; the error dialog's button is what
        // finishes the activity.
        assertFalse(activity.gameStarted);
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hudShowsTheEngineFiguresAndCpuAndTapsToggleTheCard() throws Exception {
        GameActivity activity = start();
        ShadowNativeBridge.maxFps = 45f;
        long until = System.currentTimeMillis() + 5000;
        // cpuUsage stays below zero until the first sample, which is taken off the main thread, so
        // this polls for up to five seconds.
        while (activity.cpuUsage < 0 && System.currentTimeMillis() < until) {
            Thread.sleep(100);
        }
        assertTrue(activity.cpuUsage >= 0);
        // Advancing 600 ms of looper time lets the HUD's scheduled refresh show both figures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.statsText.getText().toString().matches("45 FPS · CPU \\d+%"));
        activity.statsText.performClick();
        assertEquals(View.VISIBLE, activity.hudExpandedCard.getVisibility());
        TextView details = (TextView) ((LinearLayout) activity.hudExpandedCard).getChildAt(0);
        // The frame time is derived from the same figure: 1000 / 45 = 22.2 ms.
        assertTrue(details.getText().toString().contains("Frame 22.2 ms"));
        activity.hudExpandedCard.performClick();
        assertEquals(View.VISIBLE, activity.statsText.getVisibility());

        // This toggle hides the whole HUD and saves the choice.
        menu(activity, "Performance stats");
        assertEquals(View.GONE, activity.hudContainer.getVisibility());
        assertFalse(prefs.getBoolean("showStats", true));
    }

    @Test
    public void pauseAndResumePauseTheEngineAndSaveTheLayout() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The layout is saved on pause, not at startup.
        assertFalse(prefs.contains("overlayLayout"));
        controller.pause();
        assertTrue(ShadowNativeBridge.paused);
        assertTrue(prefs.contains("overlayLayout"));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowNativeBridge.paused);
        // Resume clears the pause, and the engine is still marked as started.
        assertTrue(ShadowNativeBridge.started);
    }

    @Test
    public void gamepadReachesTheEngineOnlyWhileOn() {
        GameActivity activity = start();
        // KEYCODE_BUTTON_A is 96, so the shadow records a press as 96:true.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(MotionEvent.AXIS_X, 0.5f);
        coords.setAxisValue(MotionEvent.AXIS_RTRIGGER, 1f);
        MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, props,
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
        activity.dispatchGenericMotionEvent(stick);
        assertEquals(List.of("96:true"), ShadowNativeBridge.buttons);
        assertEquals(0.5f, ShadowNativeBridge.axes.get(MotionEvent.AXIS_X), 0.001f);
        assertEquals(1f, ShadowNativeBridge.axes.get(MotionEvent.AXIS_RTRIGGER), 0.001f);

        menu(activity, "Gamepad");
        // With the gamepad switched off, the release of A is dropped, so only the earlier press
        // stays recorded.
        assertFalse(prefs.getBoolean("gamepad", true));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(1, ShadowNativeBridge.buttons.size());
    }

    @Test
    public void engineRumbleVibratesOnlyWhileVibrationIsOn() {
        GameActivity activity = start();
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        NativeBridge.INSTANCE.nativeRunConsoleCommand("rumble 30000");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(vibrator).isVibrating());
        // The test expects rumble 30000 to become a 160 ms vibration.
        assertEquals(160L, shadowOf(vibrator).getMilliseconds());

        vibrator.cancel();
        // The vibration preference is read when a rumble arrives, so changing it mid-game takes
        // effect at once.
        prefs.edit().putBoolean("vibration", false).apply();
        NativeBridge.INSTANCE.nativeRunConsoleCommand("rumble 30000");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void menuEntriesRunTheirActions() {
        GameActivity activity = start();
        menu(activity, "Invite friends");
        // Invite runs straight away and opens no dialog, so the game is never paused.
        assertEquals(1, ShadowNativeBridge.invites);
        assertFalse(ShadowNativeBridge.paused);

        // A dialog that an entry opens keeps the game paused until it closes.
        AlertDialog none = menu(activity, "LAN games");
        assertEquals("No LAN games found", shadowOf(none).getMessage().toString());
        assertTrue(ShadowNativeBridge.paused);
        none.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowNativeBridge.paused);
        for (String entry : new String[] {"Console", "Quit"}) {
            AlertDialog dialog = menu(activity, entry);
            assertTrue(ShadowNativeBridge.paused);
            dialog.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowNativeBridge.paused);
        }
        // Closed without a pick, the menu resumes the game.
        activity.menuButton.performClick();
        assertTrue(ShadowNativeBridge.paused);
        ShadowAlertDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowNativeBridge.paused);

        // With peers present, the LAN entry lists them; picking index 1 joins bravo and resumes
        // the game.
        ShadowNativeBridge.lanPeers.add("alpha");
        ShadowNativeBridge.lanPeers.add("bravo");
        AlertDialog peers = menu(activity, "LAN games");
        assertTrue(ShadowNativeBridge.paused);
        shadowOf(peers).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bravo", ShadowNativeBridge.joinedPeer);
        assertFalse(ShadowNativeBridge.paused);

        menu(activity, "Touch controls");
        // Turning touch controls off hides the overlay and stores false.
        assertEquals(View.GONE, activity.overlay.getVisibility());
        assertFalse(prefs.getBoolean("touchControls", true));

        // Editing turns touch controls back on, pauses the game and docks the panel; Done ends it.
        menu(activity, "Edit touch layout");
        assertTrue(activity.overlay.isEditing());
        assertEquals(View.GONE, activity.menuButton.getVisibility());
        assertTrue(activity.overlayPanel.visible);
        assertTrue(ShadowNativeBridge.paused);
        // Done sits in the docked panel's own view tree, not in the activity layout.
        activity.overlayPanel.root.findViewById(R.id.panelDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.overlay.isEditing());
        assertFalse(activity.overlayPanel.visible);
        assertEquals(View.VISIBLE, activity.menuButton.getVisibility());
        assertFalse(ShadowNativeBridge.paused);
    }

    @Test
    public void consoleSendsTrimmedCommandsAndNeverBlankOnes() {
        GameActivity activity = start();
        // Start-up may send commands of its own, so the list is emptied before the console is
        // used.
        ShadowNativeBridge.commands.clear();
        AlertDialog console = menu(activity, "Console");
        LinearLayout body = (LinearLayout) shadowOf(console).getView();
        EditText field = (EditText) body.getChildAt(0);
        // The quick commands sit in a row inside the body's second child; the fourth button fills
        // in god without sending it.
        LinearLayout quick = (LinearLayout) ((android.view.ViewGroup) body.getChildAt(1)).getChildAt(0);
        quick.getChildAt(3).performClick();
        assertEquals("god", field.getText().toString());
        field.setText("   ");
        // Whitespace alone trims to nothing, so no command is sent.
        console.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowNativeBridge.commands.isEmpty());

        console = menu(activity, "Console");
        field = (EditText) ((LinearLayout) shadowOf(console).getView()).getChildAt(0);
        // The leading and trailing spaces and the newline are trimmed before sending, and the
        // shadow applies cg_fov, so fov becomes 90.
        field.setText("  cg_fov 90 \n");
        console.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cg_fov 90"), ShadowNativeBridge.commands);
        assertEquals(90, ShadowNativeBridge.fov);
    }

    @Test
    public void quitSavesStopsAndEndsTheProcessThenHandOffRestarts() {
        GameActivity activity = start();
        AlertDialog confirm = menu(activity, "Quit");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Quit saves the overlay layout, asks the engine to stop and finishes the activity.
        assertTrue(prefs.contains("overlayLayout"));
        assertTrue(ShadowNativeBridge.stopRequested);
        assertTrue(activity.isFinishing());
        // The process is killed only after a delay: it is still alive right after the click and
        // gone 150 ms later.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void refreshRateChangesReachTheEngineForTheCurrentDisplayOnly() {
        GameActivity activity = start();
        // Zeroing the recorded rate means any later value is a fresh report.
        ShadowNativeBridge.refreshRate = 0f;
        int other = ShadowDisplayManager.addDisplay("w100dp-h100dp");
        // A change on a second display must not be sent to the engine.
        ShadowDisplayManager.changeDisplay(other, "w120dp-h120dp");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, ShadowNativeBridge.refreshRate, 0f);
        DisplayInfo info = DisplayManagerGlobal.getInstance().getDisplayInfo(Display.DEFAULT_DISPLAY);
        info.refreshRateOverride = 90f;
        // The override is pushed through the shadow's changeDisplay, so a display change is
        // reported for the default display.
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
                ClassParameter.from(int.class, Display.DEFAULT_DISPLAY), ClassParameter.from(DisplayInfo.class, info));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90f, ShadowNativeBridge.refreshRate, 0f);
        // The static helper reads the same override and also gives 90.
        assertEquals(90f, GameActivity.refreshRate(activity), 0f);
    }

    @Test
    public void recentExitReasonsGoToTheBootTrail() {
        // REASON_CRASH_NATIVE is 5 in ApplicationExitInfo. The trail writes it as that raw number,
        // together with the status, the rss in KB and the description.
        ApplicationExitInfo crash = ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setReason(ApplicationExitInfo.REASON_CRASH_NATIVE).setStatus(6).setRss(2048)
                .setDescription("SIGABRT").setTimestamp(1000L).build();
        shadowOf(context.getSystemService(ActivityManager.class)).addApplicationExitInfo(crash);
        // The exit record is registered before start, so the activity finds it while it writes the
        // boot trail.
        start();
        String trail = CrashLog.readFile(context, CrashLog.bootTrailFileName());
        assertTrue(trail.contains(" reason=5 status=6 rss=2048KB desc=SIGABRT"));
    }
}
