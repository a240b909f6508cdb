/*
 * Robolectric tests of SettingsActivity cover tab switching, how each slider maps stored values to
 * progress and labels and back, the switches, text fields and network mode, the microphone
 * request, the game folder reset, cache figures, directorySize and camo packs. start() opens the
 * activity on the tab given in the "mw2.tab" extra. Tests write values to the "mw2" preferences
 * before start and read them back after acting on a view. Work done on threads is waited for with
 * await, which polls a view's text while idling the main looper.
 */
package com.mw2.recomp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import kotlin.LazyKt;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The same "mw2" preferences file the activity uses, so values written here before start() are
     * the ones it loads.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mw2", 0);
    }

    static SettingsActivity start(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("mw2.tab", tab);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Writes the given number of zero bytes, creating parent directories, and returns the file for
     * later existence checks; 3000 gives a 3000-byte file.
     */
    static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    // Runs the main looper until the view's text starts with prefix (work done on a thread).
    static String await(Activity a, int id, String prefix) throws Exception {
        // After 500 rounds of 10 ms it gives up and returns whatever text is shown, so the
        // caller's assertion reports it.
        for (int i = 0; i < 500 && !text(a, id).startsWith(prefix); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(a, id);
    }

    // The slider's progress and its label, the view before it.
    static void slider(Activity a, int id, int progress, String shown) {
        SeekBar bar = a.findViewById(id);
        // The label is the sibling just before the bar in its parent row; the lookup depends on
        // that layout order.
        ViewGroup row = (ViewGroup) bar.getParent();
        assertEquals(progress, bar.getProgress());
        assertEquals(shown, ((TextView) row.getChildAt(row.indexOfChild(bar) - 1)).getText().toString());
    }

    @Test
    public void tabExtraIsBoundedAndAChosenTabShowsOnlyItsPanelUnderTheHighlight() {
        // Tab 9 lies beyond the last tab, and the bounded index shows the developer panel.
        SettingsActivity a = start(9);
        assertEquals(View.VISIBLE, a.findViewById(R.id.panelDeveloper).getVisibility());
        View tab = a.findViewById(R.id.tabEnvironment);
        tab.performClick();
        // The idle lets the highlight's layout change run before the tab's position is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int panel : new int[]{R.id.panelDisplay, R.id.panelAudioChat, R.id.panelEnvironment, R.id.panelDeveloper}) {
            assertEquals(panel == R.id.panelEnvironment ? View.VISIBLE : View.GONE, a.findViewById(panel).getVisibility());
        }
        View highlight = a.findViewById(R.id.tabHighlight);
        // A positive left means this is not the first tab, so the translation check cannot pass by
        // being 0.
        assertTrue(tab.getLeft() > 0);
        assertEquals(tab.getLeft(), highlight.getTranslationX(), 0f);
        assertEquals(tab.getWidth(), highlight.getLayoutParams().width);
    }

    @Test
    public void slidersShowStoredValuesClampedAndUnknownOnesAsDefaults() {
        // Every value here lies outside its slider's range or between its steps.
        prefs().edit().putFloat("resolutionScale", 2f).putInt("renderScale", 0).putInt("fpsLimit", 45).putInt("fov", 200)
                .putInt("textureBudgetMB", 5000).putFloat("lookX", 9f).putFloat("lookSmoothing", 2f).putInt("botCount", 30)
                .putInt("botSkill", 7).putInt("matchGravity", 801).putInt("matchSpeed", 50).commit();
        SettingsActivity a = start(0);
        // The resolution percent is 35 + progress, so 2.0 clamps to 100% at progress 65.
        slider(a, R.id.seekResolutionSlider, 65, "Resolution: 100%");
        // Render scale is progress + 1, so a stored 0 shows as 1 at progress 0.
        slider(a, R.id.seekRenderSlider, 0, "Render scale: 1");
        slider(a, R.id.seekFpsLimitSlider, 1, "FPS limit: 45");
        // Field of view is 65 + progress, so 200 clamps to 110 at 45.
        slider(a, R.id.seekFovSlider, 45, "Field of view: 110");
        // The texture budget is 128 MB per step above 0, so 5000 clamps to 15 * 128 = 1920.
        slider(a, R.id.seekTextureBudgetSlider, 15, "Texture budget: 1920 MB");
        // The bar sits at its top of 38 while the label still prints the stored 9.0.
        slider(a, R.id.seekLookXSlider, 38, "Look X: 9.0");
        slider(a, R.id.seekLookSmoothingSlider, 90, "Look smoothing: 90");
        // 30 bots clamp to 17, the top of the range.
        slider(a, R.id.seekBotCountSlider, 17, "Bots: 17");
        slider(a, R.id.seekBotSkillSlider, 3, "Bot skill: Expert");
        // 801 lands on step 4, labelled 800 with the default note.
        slider(a, R.id.seekMatchGravitySlider, 4, "Gravity: 800 (default)");
        slider(a, R.id.seekMatchSpeedSlider, 0, "Speed: 50");
        // With no jump value stored, the bar sits at progress 1, labelled 39 with the default
        // note.
        slider(a, R.id.seekMatchJumpSlider, 1, "Jump height: 39 (default)");
    }

    @Test
    public void slidersStartAtTheirLowEndsAndAutoSteps() {
        // Every value here lies below its slider's range.
        prefs().edit().putFloat("resolutionScale", 0.1f).putInt("fov", 10).putInt("textureBudgetMB", 100).commit();
        SettingsActivity a = start(0);
        slider(a, R.id.seekResolutionSlider, 0, "Resolution: 35%");
        slider(a, R.id.seekFovSlider, 0, "Field of view: 65");
        // 100 MB lands at progress 1, the first 128 MB step, because progress 0 shows auto.
        slider(a, R.id.seekTextureBudgetSlider, 1, "Texture budget: 128 MB");
        // With no botCount stored, progress 0 shows auto.
        slider(a, R.id.seekBotCountSlider, 0, "Bots: auto");
        // With every key cleared, resolution defaults to 70% at progress 35 and the texture budget
        // to auto.
        prefs().edit().clear().commit();
        a = start(0);
        slider(a, R.id.seekResolutionSlider, 35, "Resolution: 70%");
        slider(a, R.id.seekTextureBudgetSlider, 0, "Texture budget: auto");
    }

    // A user's move: the bar's listener hears it as fromUser; gives what is then stored under key.
    static Object move(Activity a, int id, int progress, String key) {
        // The listener is called with fromUser true, as a drag would call it, so the activity
        // handles this as the user's own move.
        SeekBar bar = a.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        // This returns the raw stored object, so the assertions also check its type: Float,
        // Integer or Boolean.
        return prefs().getAll().get(key);
    }

    @Test
    public void movingASliderStoresTheComputedValueAndUpdatesTheLabel() {
        SettingsActivity a = start(0);
        // 35 + 50 = 85 percent, stored as 0.85f.
        assertEquals(0.85f, move(a, R.id.seekResolutionSlider, 50, "resolutionScale"));
        assertEquals("Resolution: 85%", text(a, R.id.seekResolutionValue));
        // 2 + 1 = 3.
        assertEquals(3, move(a, R.id.seekRenderSlider, 2, "renderScale"));
        // Step 3 stores a limit of 120 and prefer60Hz false, while step 2 stores prefer60Hz true.
        assertEquals(120, move(a, R.id.seekFpsLimitSlider, 3, "fpsLimit"));
        assertEquals(false, prefs().getAll().get("prefer60Hz"));
        assertEquals(true, move(a, R.id.seekFpsLimitSlider, 2, "prefer60Hz"));
        assertEquals(75, move(a, R.id.seekFovSlider, 10, "fov"));
        // 4 * 128 = 512.
        assertEquals(512, move(a, R.id.seekTextureBudgetSlider, 4, "textureBudgetMB"));
        assertEquals("Texture budget: 512 MB", text(a, R.id.seekTextureBudgetValue));
        // Progress 38, the top of Look X, stores 4.0.
        assertEquals(4f, move(a, R.id.seekLookXSlider, 38, "lookX"));
        assertEquals("Look X: 4.0", text(a, R.id.seekLookXValue));
        // Look Y's low end, progress 0, stores 0.2.
        assertEquals(0.2f, move(a, R.id.seekLookYSlider, 0, "lookY"));
        assertEquals(0.9f, move(a, R.id.seekLookSmoothingSlider, 90, "lookSmoothing"));
        assertEquals(5, move(a, R.id.seekBotCountSlider, 5, "botCount"));
        assertEquals(0, move(a, R.id.seekBotSkillSlider, 0, "botSkill"));
        assertEquals("Bot skill: Easy", text(a, R.id.seekBotSkillValue));
        // Gravity's low end stores 100.
        assertEquals(100, move(a, R.id.seekMatchGravitySlider, 0, "matchGravity"));
        assertEquals("Gravity: 100", text(a, R.id.seekMatchGravityValue));
        assertEquals(100, move(a, R.id.seekMatchSpeedSlider, 2, "matchSpeed"));
        assertEquals(400, move(a, R.id.seekMatchJumpSlider, 6, "matchJump"));
    }

    @Test
    public void fpsLimitFallsBackByLowFpsDefaultThenPrefer60Hz() {
        SettingsActivity a = start(0);
        prefs().edit().putInt("fpsLimit", 45).commit();
        // A stored 45 is returned as it is.
        assertEquals(45, a.appPrefs.getFpsLimit());
        // The low-fps default depends on the device; each value is set here.
        ReflectionHelpers.setField(a.appPrefs, "lowFpsDefault", LazyKt.lazy(() -> Boolean.TRUE));
        prefs().edit().putInt("fpsLimit", 90).putBoolean("prefer60Hz", false).commit();
        // A stored 90 is not kept: the limit becomes 30 while the low-fps default is true,
        // otherwise 120, or 60 once prefer60Hz is set.
        assertEquals(30, a.appPrefs.getFpsLimit());
        ReflectionHelpers.setField(a.appPrefs, "lowFpsDefault", LazyKt.lazy(() -> Boolean.FALSE));
        assertEquals(120, a.appPrefs.getFpsLimit());
        prefs().edit().putBoolean("prefer60Hz", true).commit();
        assertEquals(60, a.appPrefs.getFpsLimit());
    }

    @Test
    public void everySwitchStoresItsKeyAndShowsItsTitleWithTheState() {
        // ids and keys are parallel arrays, so index i of one belongs with index i of the other.
        int[] ids = {R.id.switchMultisampling, R.id.switchPrewarmAllShaders, R.id.switchAsyncPipelines, R.id.switchPersistPipelineCache,
                R.id.switchUnlockAllItems, R.id.switchBotsAgainstPlayers, R.id.switchMatchInfiniteSprint, R.id.switchMatchFallDamage,
                R.id.switchMapVote, R.id.switchShowStats, R.id.switchFillScreen, R.id.switchAudio, R.id.switchTouchControls,
                R.id.switchGamepad, R.id.switchLanAccept, R.id.switchLiveSignIn, R.id.switchVoicePushToTalk, R.id.switchVibration,
                R.id.switchLookInvert};
        String[] keys = {"multisampling", "prewarmAllShaders", "asyncPipelines", "persistPipelineCache", "unlockAllItems",
                "botsAgainstPlayers", "matchUnlimitedSprint", "matchFallDamage", "mapVote", "showStats", "fillScreen", "audio",
                "touchControls", "gamepad", "lanAccept", "liveSignIn", "voicePushToTalk", "vibration", "lookInvert"};
        SettingsActivity a = start(0);
        for (int i = 0; i < ids.length; i++) {
            SwitchCompat s = a.findViewById(ids[i]);
            // Whatever state each switch starts in, a click flips it, stores the new value and
            // rewrites the second line of its text.
            boolean was = s.isChecked();
            String title = s.getText().toString().split("\n")[0];
            s.performClick();
            // The read defaults to was, so a key that was never written fails the check; the key
            // names the failure.
            assertEquals(keys[i], !was, prefs().getBoolean(keys[i], was));
            assertEquals(title + "\n" + (was ? "Off" : "On"), s.getText().toString());
        }
    }

    @Test
    public void textFieldsAndNetworkModeAreStoredOnEachEdit() {
        // An unknown mode string loads as the online choice.
        prefs().edit().putString("networkMode", "bogus").commit();
        SettingsActivity a = start(1);
        RadioGroup mode = a.findViewById(R.id.networkMode);
        assertEquals(R.id.networkOnline, mode.getCheckedRadioButtonId());
        ((EditText) a.findViewById(R.id.etLanIface)).setText("wlan0");
        ((EditText) a.findViewById(R.id.etPlayerName)).setText("ABCDEFGHIJKLMNOPQRST");
        ((EditText) a.findViewById(R.id.etRelayAddress)).setText("  relay.lan:3074 ");
        // Each edit is stored as it happens, before the activity is left.
        mode.check(R.id.networkLan);
        assertEquals("wlan0", prefs().getString("lanIface", null));
        // The name is cut to its first 15 characters.
        assertEquals("ABCDEFGHIJKLMNO", prefs().getString("playerName", null));
        // Surrounding spaces are trimmed.
        assertEquals("relay.lan:3074", prefs().getString("relayAddress", null));
        assertEquals("lan", prefs().getString("networkMode", null));
        mode.check(R.id.networkOff);
        assertEquals("off", prefs().getString("networkMode", null));
    }

    @Test
    public void voiceChatAsksForTheMicrophoneAndADenialTurnsItBackOff() {
        SettingsActivity a = start(1);
        SwitchCompat voice = a.findViewById(R.id.switchVoiceChat);
        // Turning voice chat on stores true at once and then requests RECORD_AUDIO.
        voice.performClick();
        assertTrue(prefs().getBoolean("voiceChat", false));
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // A denial unchecks the switch, stores false and shows a toast.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(voice.isChecked());
        assertFalse(prefs().getBoolean("voiceChat", true));
        assertEquals(a.getString(R.string.profile_sharing_warning_write_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameFolderResetsToTheLegacyPathAfterConfirming() {
        prefs().edit().putString("gameDirectory", "/sdcard/Games/MW2").commit();
        SettingsActivity a = start(2);
        assertEquals("Game folder: /sdcard/Games/MW2", text(a, R.id.gamePathInfo));
        a.findViewById(R.id.btnGameFolder).performClick();
        // Confirming stores an empty gameDirectory, and the info line then shows the legacy path
        // text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs().getString("gameDirectory", null));
        assertEquals(a.getString(R.string.settings_using_legacy_path_format), text(a, R.id.gamePathInfo));
    }

    @Test
    public void cacheFiguresAreComputedAndRefreshedAfterClearingCacheAndLogs() throws Exception {
        SettingsActivity a = start(2);
        // The shader cache file goes under external files, and game.log under internal files.
        File shaders = write(new File(a.getExternalFilesDir(null), "shader_cache_mp.bin"), 3000);
        File log = write(new File(a.getFilesDir(), "game.log"), 700);
        // refreshCacheSize works on a thread, so await polls until the text starts with "Shader
        // cache".
        a.refreshCacheSize(a.findViewById(R.id.cacheInfo));
        String shown = await(a, R.id.cacheInfo, "Shader cache");
        assertTrue(shown, shown.startsWith("Shader cache: " + Formatter.formatFileSize(a, 3000) + "\nApp files: "));
        // btnClearCache removes the shader cache file, and the refreshed figure then reads zero
        // bytes.
        a.findViewById(R.id.btnClearCache).performClick();
        assertFalse(shaders.exists());
        assertTrue(await(a, R.id.cacheInfo, "Shader cache").startsWith("Shader cache: " + Formatter.formatFileSize(a, 0)));
        // btnDeleteShaderCache removes game.log from the files dir.
        a.findViewById(R.id.btnDeleteShaderCache).performClick();
        assertFalse(log.exists());
        assertTrue(await(a, R.id.cacheInfo, "Shader cache").contains("App files: "));
    }

    @Test
    public void directorySizeSumsTheFilesOfATree() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tree");
        File one = write(new File(root, "a.bin"), 100);
        write(new File(root, "sub/b.bin"), 50);
        write(new File(root, "sub/deeper/c.bin"), 25);
        // 100 + 50 + 25 = 175 across nested folders; a single file gives its own length, and a
        // missing path gives 0.
        assertEquals(175, SettingsActivity.directorySize(root));
        assertEquals(100, SettingsActivity.directorySize(one));
        assertEquals(0, SettingsActivity.directorySize(new File(root, "missing")));
    }

    @Test
    public void camoPacksAreListedSkippingABrokenOneOrNamedAsNoneFound() throws Exception {
        SettingsActivity a = start(3);
        File camos = new File(a.getExternalFilesDir(null), "game/camos");
        // With no camos folder, the dialog names the place where it looked.
        a.findViewById(R.id.btnOpenItem1Camo).performClick();
        assertEquals("No camo packs found in " + camos, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        new File(camos, "tiger").mkdirs();
        Files.writeString(new File(camos, "tiger/pack.json").toPath(),
                "{\"name\":\"Tiger\",\"url\":\"https://example.com/tiger\",\"permission\":\"Free to use\",\"camos\":[1,2,3]}");
        // An empty pack.json cannot be read, and it is left out of the list without stopping it.
        write(new File(camos, "broken/pack.json"), 0);
        a.findViewById(R.id.btnOpenItem1Camo).performClick();
        // Each entry shows the name and camo count, a "By" line that falls back to Unknown author,
        // the url, and then the permission text.
        assertEquals("Tiger · 3 camos\nBy Unknown author\nhttps://example.com/tiger\nFree to use",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aCamoPackChosenInTheBrowserIsCopiedUnderTheGameFolder() throws Exception {
        SettingsActivity a = start(2);
        // btnEnvironment opens FileBrowserActivity for a result.
        a.findViewById(R.id.btnEnvironment).performClick();
        Intent browse = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(FileBrowserActivity.class.getName(), browse.getComponent().getClassName());
        File pack = write(new File(a.getCacheDir(), "Desert/pack.json"), 2).getParentFile();
        // The chosen folder's path comes back in the "path" extra, as the browser returns it.
        shadowOf(a).receiveResult(browse, Activity.RESULT_OK, new Intent().putExtra("path", pack.getPath()));
        // The copy runs off the main thread, so this waits up to about 5 s for its toast.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Camo pack Desert imported", ShadowToast.getTextOfLatestToast());
        // The folder is copied under its own name into game/camos in external files, and
        // gameDirectory stays unset.
        assertTrue(new File(a.getExternalFilesDir(null), "game/camos/Desert/pack.json").isFile());
        assertEquals("", prefs().getString("gameDirectory", ""));
    }
}
