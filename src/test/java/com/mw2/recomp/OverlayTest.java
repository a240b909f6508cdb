/*
 * Robolectric tests of the touch overlay on GameActivity cover how taps, drags and stick moves
 * reach the native bridge, editing elements through OverlayPanel, saving and loading the layout,
 * and the save edits in the game menu. touch() turns overlay coordinates into window coordinates
 * and sends each event through the decor view, so it takes the same path as a real touch, while cx
 * and cy turn an element's stored fractions into overlay pixels. ShadowNativeBridge records
 * buttons, axes, look deltas and pause state, and it is reset before each test. The screen
 * qualifier fixes the screen size, so positions computed from fractions land on the elements.
 */
package com.mw2.recomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import R.GameDialogHandler;
import R.GameFeatures;
import R.GameOverlay;
import R.OverlayDefaults;
import R.OverlayElement;
import R.OverlayLayout;
import R.OverlayPanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The touch overlay, its editing panel and the save edits, on the game screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp")
public class OverlayTest {
    private GameActivity activity;
    private GameOverlay overlay;
    /**
     * A plain dialog to pass to GameDialogHandler.invoke, which takes a DialogInterface.
     */
    private DialogInterface dialog;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        overlay = activity.overlay;
        dialog = new AlertDialog.Builder(activity).create();
        // The reset comes after setup, so anything the activity sent while starting is not
        // counted.
        ShadowNativeBridge.reset();
    }

    /** Touches the screen where the overlay's point (px, py) is, as the window delivers it. */
    private void touch(int action, float px, float py) {
        int[] at = new int[2];
        // The overlay's offset inside the window is added to the point; without it the touch would
        // miss whenever the overlay does not sit at the window's origin.
        overlay.getLocationInWindow(at);
        // Down time, event time and meta state are all 0, since only the action and the position
        // matter here.
        MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + px, at[1] + py, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    private float cx(String id) {
        // Element x and y are fractions of the overlay size, so x 0.25 on an overlay 1000 px wide
        // gives 250 px. Each call reads the current layout, so after an element moves it returns
        // the new centre.
        return overlay.getLayout().find(id).x * overlay.getWidth();
    }

    private float cy(String id) {
        return overlay.getLayout().find(id).y * overlay.getHeight();
    }

    private void tap(String id) {
        touch(MotionEvent.ACTION_DOWN, cx(id), cy(id));
        touch(MotionEvent.ACTION_UP, cx(id), cy(id));
    }

    @Test
    public void touchesDriveTheEngineByKindWhileTouchControlsAreOn() {
        // A tap sends down then up, and each is recorded as code:state.
        tap("jump");
        // "reload" lies inside the look area; the button above it takes the touch.
        tap("reload");
        // Jump records 96 pressed and then released, followed by reload's 99; reload's button wins
        // over the look area beneath it.
        assertEquals("[96:true, 96:false, 99:true, 99:false]", ShadowNativeBridge.buttons.toString());

        // A latching button stays down until the next tap.
        ShadowNativeBridge.buttons.clear();
        tap("sprint");
        // The first tap on a latching button records only the press.
        assertEquals("[106:true]", ShadowNativeBridge.buttons.toString());
        tap("sprint");
        assertEquals("[106:true, 106:false]", ShadowNativeBridge.buttons.toString());

        touch(MotionEvent.ACTION_DOWN, cx("fire"), cy("fire"));
        // A trigger element sets AXIS_RTRIGGER to 1 while held and to 0 on release, instead of
        // sending a button.
        assertEquals(1.0f, ShadowNativeBridge.axes.get(MotionEvent.AXIS_RTRIGGER), 0.0f);
        touch(MotionEvent.ACTION_UP, cx("fire"), cy("fire"));
        assertEquals(0.0f, ShadowNativeBridge.axes.get(MotionEvent.AXIS_RTRIGGER), 0.0f);

        // The stick's deflection is bounded to its radius.
        touch(MotionEvent.ACTION_DOWN, cx("move"), cy("move"));
        // A point 500 px right of the stick centre lies past its radius, so X clamps to 1.0 and Y
        // stays 0; release then zeroes X.
        touch(MotionEvent.ACTION_MOVE, cx("move") + 500, cy("move"));
        assertEquals(1.0f, ShadowNativeBridge.axes.get(MotionEvent.AXIS_X), 0.0f);
        assertEquals(0.0f, ShadowNativeBridge.axes.get(MotionEvent.AXIS_Y), 0.001f);
        touch(MotionEvent.ACTION_UP, cx("move") + 500, cy("move"));
        assertEquals(0.0f, ShadowNativeBridge.axes.get(MotionEvent.AXIS_X), 0.0f);

        touch(MotionEvent.ACTION_DOWN, cx("look"), cy("look"));
        touch(MotionEvent.ACTION_MOVE, cx("look") + 20, cy("look") - 5);
        touch(MotionEvent.ACTION_UP, cx("look") + 20, cy("look") - 5);
        // The look area passes raw pixel deltas between down and move, here +20 and -5.
        assertEquals(20.0f, ShadowNativeBridge.lookX, 0.0f);
        assertEquals(-5.0f, ShadowNativeBridge.lookY, 0.0f);

        // Nothing under the finger, or touch controls off: nothing is sent.
        ShadowNativeBridge.buttons.clear();
        touch(MotionEvent.ACTION_DOWN, 2, overlay.getHeight() - 2);
        touch(MotionEvent.ACTION_UP, 2, overlay.getHeight() - 2);
        // After the handler is invoked with 8, a tap on jump sends nothing, as the empty list
        // below shows.
        new GameDialogHandler(activity, 8).invoke(dialog);
        tap("jump");
        assertTrue(ShadowNativeBridge.buttons.isEmpty());
    }

    @Test
    public void editingThroughThePanelMovesResizesAndResetsElements() {
        // Invoking the handler with 2 puts the overlay into editing, shows the panel and pauses
        // the engine, as the next assertion checks.
        new GameDialogHandler(activity, 2).invoke(dialog);
        OverlayPanel panel = activity.overlayPanel;
        assertTrue(overlay.isEditing() && panel.visible && ShadowNativeBridge.paused);
        ((CompoundButton) panel.root.findViewById(R.id.panelSnap)).setChecked(true);

        // A touch selects without pressing; a drag moves the element onto the 16 dp grid.
        OverlayElement swap = overlay.getLayout().find("swap");
        // In editing, a down on an element makes it the panel's target and titles the panel with
        // its label.
        touch(MotionEvent.ACTION_DOWN, cx("swap"), cy("swap"));
        assertSame(swap, panel.target);
        assertEquals("Editing: Swap", ((TextView) panel.root.findViewById(R.id.panelTitle)).getText().toString());
        // cx and cy now read the moved position, so the up event lands where the element went.
        touch(MotionEvent.ACTION_MOVE, cx("swap") - 37, cy("swap") - 23);
        touch(MotionEvent.ACTION_UP, cx("swap"), cy("swap"));
        // No button is sent while editing.
        assertTrue(ShadowNativeBridge.buttons.isEmpty());
        // With snap on, each centre coordinate rounded to the nearest multiple of 16 equals
        // itself, so it lies on the grid.
        assertEquals(Math.round(cx("swap") / 16.0f) * 16.0f, cx("swap"), 0.01f);
        assertEquals(Math.round(cy("swap") / 16.0f) * 16.0f, cy("swap"), 0.01f);

        // Size maps 0..100 onto 36..200 dp (LOOK: 120..900), opacity onto 0.05..1.
        SeekBar size = panel.lookSeek;
        // This one listener on lookSeek drives the size of whichever element is bound.
        SeekBar.OnSeekBarChangeListener sizeListener = shadowOf(size).getOnSeekBarChangeListener();
        // 36 + 50/100 * (200 - 36) = 118 for swap.
        sizeListener.onProgressChanged(size, 50, true);
        // The end of a drag is simulated; after these steps OverlayLayout.load reads back the
        // position, the size and toggleB.
        sizeListener.onStopTrackingTouch(size);
        // Progress 2 is expected to give exactly 0.05, the low end of the opacity range.
        shadowOf(panel.opacitySeek).getOnSeekBarChangeListener().onProgressChanged(panel.opacitySeek, 2, true);
        panel.toggleB.setChecked(true);
        assertEquals(118.0f, swap.size, 0.01f);
        assertEquals(0.05f, swap.opacity, 0.0f);
        OverlayElement saved = OverlayLayout.load(activity).find("swap");
        assertEquals(swap.x, saved.x, 0.0f);
        assertEquals(118.0f, saved.size, 0.01f);
        assertTrue(saved.toggleB);
        OverlayElement look = overlay.getLayout().find("look");
        // bind points the panel at look, and the same progress of 50 then gives 120 + 0.5 * 780 =
        // 510.
        panel.bind(look);
        sizeListener.onProgressChanged(size, 50, true);
        assertEquals(510.0f, look.size, 0.01f);
        // Binding swap again sets the bar from its size, so 118 maps back to 50.
        panel.bind(swap);
        assertEquals(50, size.getProgress());

        // Reset puts back the selected element alone and selects its replacement.
        panel.root.findViewById(R.id.panelAssign).performClick();
        OverlayElement fresh = overlay.getLayout().find("swap");
        OverlayElement defaults = OverlayDefaults.layout().find("swap");
        assertNotSame(swap, fresh);
        assertEquals(defaults.x, fresh.x, 0.0f);
        assertEquals(defaults.size, fresh.size, 0.0f);
        assertSame(fresh, panel.target);
        assertEquals(510.0f, overlay.getLayout().find("look").size, 0.01f);

        // Reset all, once confirmed, brings back every default; Done leaves editing.
        panel.root.findViewById(R.id.panelReset).performClick();
        // Confirming and idling applies the defaults to every element and clears the target.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(OverlayDefaults.layout().find("look").size, overlay.getLayout().find("look").size, 0.0f);
        assertNull(panel.target);
        // Done leaves editing and hides the panel.
        panel.root.findViewById(R.id.panelDone).performClick();
        assertFalse(overlay.isEditing() || panel.visible);
    }

    @Test
    public void layoutSurvivesSaveAndLoadAndFallsBackToDefaults() {
        OverlayLayout layout = OverlayDefaults.layout();
        OverlayElement fire = layout.find("fire");
        fire.x = 0.25f;
        fire.y = 0.75f;
        fire.size = 99.5f;
        fire.opacity = 0.3f;
        fire.toggleA = false;
        fire.toggleB = true;
        // The layout is saved under "overlayLayout" in the "mw2" preferences, which is why
        // corrupting that key below changes what loads.
        layout.save(activity);
        // The next game screen draws the saved layout.
        OverlayLayout loaded = Robolectric.buildActivity(GameActivity.class).setup().get().overlay.getLayout();
        assertEquals(layout.elements.size(), loaded.elements.size());
        OverlayElement back = loaded.find("fire");
        // Every field round-trips, including label, code and kind, which the test never set.
        assertEquals("Fire 18 TRIGGER 0.25 0.75 99.5 0.3 false true", back.label + " " + back.code + " " + back.kind + " "
                + back.x + " " + back.y + " " + back.size + " " + back.opacity + " " + back.toggleA + " " + back.toggleB);

        // Truncated JSON fails to parse, and the next screen falls back to the default positions.
        activity.getSharedPreferences("mw2", 0).edit().putString("overlayLayout", "[{\"id\":").commit();
        assertEquals(OverlayDefaults.layout().find("fire").x, Robolectric.buildActivity(GameActivity.class).setup().get().overlay.getLayout().find("fire").x, 0.0f);
    }

    /** Picks a save edit from the menu and waits for the message it shows. */
    private String saveEdit(int label) throws InterruptedException {
        // The reset makes the loop below wait for this edit's toast rather than an earlier one.
        ShadowToast.reset();
        activity.menuButton.performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The item is found by its label's text, so the test does not depend on menu order.
        shadowOf(menu).clickOnItem(java.util.Arrays.asList(shadowOf(menu).getItems()).indexOf(activity.getString(label)));
        // The edit runs off the main thread; the loop idles the looper every 10 ms for up to 500
        // rounds, about 5 s, until a toast appears, and returns null on timeout.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void saveEditsChangeTheProfileAndSayWhat() throws Exception {
        File root = new File(activity.getFilesDir(), "gameroot");
        // Points the game directory at a folder under files, so the MULTIPLAYER data dir below
        // resolves inside it.
        activity.prefs.setGameDirectory(root.getPath());
        File save = new File(new File(GameFeatures.MULTIPLAYER.dataDir(root), "saves"), "profile.txt");
        // With no profile.txt, the message names the path where it looked.
        assertEquals("No save could be edited at " + save.getPath(), saveEdit(R.string.menu_max_rank));

        save.getParentFile().mkdirs();
        // key=value lines with rank 12 and prestige 9, where two of the three unlock entries are
        // 0.
        Files.write(save.toPath(), "name=Soap\nrank=12\nprestige=9\nunlock.ak47=0\nunlock.m4=1\nunlock.intervention=0\n".getBytes());
        assertEquals("Rank set to the maximum: 70", saveEdit(R.string.menu_max_rank));
        // Only the entries that were 0 are counted, ak47 and intervention, which gives 2.
        assertEquals("Everything unlocked: 2 items were locked", saveEdit(R.string.menu_unlock));
        // 9 + 1 = 10.
        assertEquals("Prestige is now 10", saveEdit(R.string.menu_prestige));
        // The prestige stops at its maximum.
        assertEquals("Prestige is now 10", saveEdit(R.string.menu_prestige));
        // Line order and unrelated lines stay as they were; only the values change.
        assertEquals("name=Soap\nrank=70\nprestige=10\nunlock.ak47=1\nunlock.m4=1\nunlock.intervention=1\n",
                new String(Files.readAllBytes(save.toPath())));
    }
}
