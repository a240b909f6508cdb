/*
 * Builds the settings screen: onCreate inflates the layout, creates AppPrefs, and for each setting
 * reads the stored preference, turns it into a slider position, switch state or text, shows a
 * label, and only then attaches a listener. The tab buttons and tab panels sit in two parallel
 * lists that selectTab shows and styles by index. GameFeatures flags decide whether the bot,
 * match, network, sign-in and chat groups are made visible and wired at all. Helper methods build
 * value labels, share the slider and switch setup pattern, list per-feature cache files, sum file
 * sizes, and start a background thread for the cache info text.
 */
package com.mw2.recomp;

import common.CacheSizeTask;
import util.PathNames;

import R.ActivityResultHandler;
import R.AppPrefs;
import R.CamoPackListener;
import R.ColonHighlightWatcher;
import R.FilesOnlyFilter;
import R.GameFeatures;
import R.NetworkModeListener;
import R.SeekBarProgressListener;
import R.SettingsActionListener;
import R.SettingsChangeHandler;
import R.SettingsClickListener;
import R.SettingsSeekBarListener;
import R.SettingsTextWatcher;
import R.SliderProgressListener;
import R.SwitchCheckedListener;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.m_2;

import b.g;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;

import base.BaseActivity;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class SettingsActivity extends BaseActivity {
    /**
     * Tab used when the launching intent carries no "mw2.tab" extra.
     */
    public static final int DEFAULT_TAB = 0;
    public AppPrefs appPrefs;
    /**
     * Parallel to tabPanels: the button at index i selects the panel at index i. Both lists stay
     * empty until onCreate fills them, so selectTab called earlier would throw on get(n).
     */
    public final ArrayList tabButtons;
    public final ArrayList tabPanels;
    public final g fileBrowserLauncher;
    public final g permissionLauncher;

    public SettingsActivity() {
        this.tabButtons = new ArrayList();
        this.tabPanels = new ArrayList();
        this.fileBrowserLauncher = i(new m_2(3), new ActivityResultHandler(this, 0));
        this.permissionLauncher = i(new m_2(2), new ActivityResultHandler(this, 1));
    }

    // Formats a slider value and marks it when it equals the default.
    public static final void setValueLabel(SettingsActivity activity, int formatResId, TextView view, int defaultValue, int value) {
        // The value is passed to the format as an Integer argument, and the formatted text is then
        // either used as is or wrapped in the default format; e.g. value 800 with default 800
        // gives the default-format string around the formatted 800.
        String label = activity.getString(formatResId, Integer.valueOf(value));
        view.setText(value == defaultValue ? activity.getString(R.string.settings_value_default_format, label) : label);
    }

    // Size of a file, or the total size of all files below a directory; 0 on any error.
    public static final long directorySize(File file) {
        // Stays 0 if anything throws, because the walk total is only copied into size after the
        // loop ends, so a failure partway through discards the partial sum.
        long size = 0L;
        try {
            if (file.isFile()) {
                size = file.length();
            } else {
                // Walks the tree top-down and keeps only the entries FilesOnlyFilter accepts, then
                // adds up their lengths.
                FileTreeWalk walk = FilesKt.walk(file, FileWalkDirection.TOP_DOWN);
                FilesOnlyFilter filter = new FilesOnlyFilter(3);
                Sequence filtered = SequencesKt.filter(walk, filter);
                Iterator iterator = filtered.iterator();
                long total = 0L;
                while (iterator.hasNext()) {
                    total += ((File) iterator.next()).length();
                }
                size = total;
            }
        } catch (Throwable ignored) {
        }
        return size;
    }

    // Shows the switch title with its on/off state as a smaller, coloured second line.
    public static final void setSwitchLabel(SettingsActivity activity, String title, SwitchCompat switchControl, boolean checked) {
        String state = activity.getString(checked ? R.string.settings_switch_on : R.string.settings_switch_off);
        SpannableString label = new SpannableString(title + "\n" + state);
        // Skips the title and the newline, so both spans cover only the on/off text on the second
        // line.
        int start = title.length() + 1;
        // The state text is drawn at 80% of the title size and in a colour that depends on
        // checked.
        label.setSpan(new RelativeSizeSpan(0.8f), start, label.length(), 0);
        label.setSpan(new ForegroundColorSpan(checked ? -34278 : -8550510), start, label.length(), 0);
        switchControl.setText(label);
    }

    public final String textureBudgetLabel(int progress) {
        // Progress 0 means no fixed budget and shows the auto text; otherwise each step is 128 MB,
        // e.g. progress 4 shows 512.
        return progress == 0
                ? getString(R.string.settings_texture_budget_auto)
                : getString(R.string.settings_texture_budget_value_format, Integer.valueOf(progress * 128));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        appPrefs = new AppPrefs(this);

        // Every slider value label, including the bot and match ones whose group may stay hidden,
        // so each of these views must exist in the layout whatever the feature flags are, or
        // addTextChangedListener fails on null.
        final int[] layoutGuardIds = new int[]{
                R.id.seekResolutionValue,
                R.id.seekRenderValue,
                R.id.seekFpsLimitValue,
                R.id.seekFovValue,
                R.id.seekTextureBudgetValue,
                R.id.seekLookXValue,
                R.id.seekLookYValue,
                R.id.seekLookSmoothingValue,
                R.id.seekBotCountValue,
                R.id.seekBotSkillValue,
                R.id.seekMatchGravityValue,
                R.id.seekMatchSpeedValue,
                R.id.seekMatchJumpValue
        };
        // Attach the watcher, then set the text again so it is applied to the current value.
        for (final int id : layoutGuardIds) {
            final TextView label = findViewById(id);
            label.addTextChangedListener(new ColonHighlightWatcher());
            label.setText(label.getText());
        }

        setTitle(getString(R.string.settings));
        tabButtons.add(findViewById(R.id.tabDisplay));
        tabButtons.add(findViewById(R.id.tabAudioChat));
        tabButtons.add(findViewById(R.id.tabEnvironment));
        tabButtons.add(findViewById(R.id.tabDeveloper));
        tabPanels.add(findViewById(R.id.panelDisplay));
        tabPanels.add(findViewById(R.id.panelAudioChat));
        tabPanels.add(findViewById(R.id.panelEnvironment));
        tabPanels.add(findViewById(R.id.panelDeveloper));
        // Each button gets its own list index, which the listener uses to pick the tab.
        final ArrayList buttons = tabButtons;
        for (int index = 0, count = buttons.size(); index < count; index++) {
            ((Button) buttons.get(index)).setOnClickListener(new SettingsClickListener(this, index));
        }
        // Clamped to 0..3 so a bad extra cannot index past the four tabs.
        selectTab(RangesKt.coerceIn(getIntent().getIntExtra("mw2.tab", DEFAULT_TAB), 0, 3));

        TextView resolutionValue = findViewById(R.id.seekResolutionValue);
        SeekBar seekResolutionSlider = findViewById(R.id.seekResolutionSlider);
        final SeekBar resolutionSlider = seekResolutionSlider;
        // Progress 0..65 stands for 35..100 percent, with an offset of 35.
        resolutionSlider.setMax(65);
        float currentResolution = appPrefs.prefs.getFloat("resolutionScale", 0f);
        // A stored 0 or negative value means unset and is read as 0.7; e.g. 0.7*100-35 = 35 gives
        // progress 35 and the label shows 70, while 1.0 gives 65, the maximum.
        resolutionSlider.setProgress(RangesKt.coerceIn(MathKt.roundToInt((currentResolution <= 0f ? 0.7f : currentResolution) * 100f - 35f), 0, 65));
        resolutionValue.setText(getString(R.string.settings_resolution_value_format, Integer.valueOf(resolutionSlider.getProgress() + 35)));
        resolutionSlider.setOnSeekBarChangeListener(new SettingsSeekBarListener(3, resolutionValue, this));

        TextView renderValue = findViewById(R.id.seekRenderValue);
        SeekBar seekRenderSlider = findViewById(R.id.seekRenderSlider);
        final SeekBar renderSlider = seekRenderSlider;
        renderSlider.setMax(2);
        // The stored scale is clamped to 1..3 and shifted down by one; e.g. a stored 5 becomes 3,
        // then progress 2, and the label adds the 1 back to show 3.
        renderSlider.setProgress(RangesKt.coerceIn(RangesKt.coerceIn(appPrefs.prefs.getInt("renderScale", 1), 1, 3) - 1, 0, 2));
        renderValue.setText(getString(R.string.settings_render_value_format, Integer.valueOf(renderSlider.getProgress() + 1)));
        renderSlider.setOnSeekBarChangeListener(new SettingsSeekBarListener(4, renderValue, this));

        // Each setupSwitch call sets the stored state before the listener is attached, so loading
        // values does not call the handler.
        setupSwitch(R.id.switchMultisampling, appPrefs.prefs.getBoolean("multisampling", false), new SettingsChangeHandler(this, 1));

        // FPS limit slider
        TextView fpsLimitValue = findViewById(R.id.seekFpsLimitValue);
        SeekBar seekFpsLimitSlider = findViewById(R.id.seekFpsLimitSlider);
        final SeekBar fpsLimitSlider = seekFpsLimitSlider;
        List<Integer> fpsOptions = AppPrefs.fpsLimits;
        // One slider step per entry in fpsLimits, so the slider maps straight onto the list index.
        fpsLimitSlider.setMax(fpsOptions.size() - 1);
        int fpsIndex = fpsOptions.indexOf(appPrefs.getFpsLimit());
        // indexOf returns -1 when the stored limit is not in the list, which falls back to the
        // first option.
        fpsLimitSlider.setProgress(fpsIndex < 0 ? 0 : fpsIndex);
        fpsLimitValue.setText(getString(R.string.settings_fps_limit_value_format, fpsOptions.get(fpsLimitSlider.getProgress())));
        fpsLimitSlider.setOnSeekBarChangeListener(new SettingsSeekBarListener(6, fpsLimitValue, this));
        setupSwitch(R.id.switchPrewarmAllShaders, appPrefs.prefs.getBoolean("prewarmAllShaders", false), new SettingsChangeHandler(this, 12));
        setupSwitch(R.id.switchAsyncPipelines, appPrefs.prefs.getBoolean("asyncPipelines", true), new SettingsChangeHandler(this, 13));
        setupSwitch(R.id.switchPersistPipelineCache, appPrefs.prefs.getBoolean("persistPipelineCache", false), new SettingsChangeHandler(this, 14));

        // The bot and match controls are only made visible and wired when both flags hold;
        // otherwise they keep their layout state and get no listeners.
        if (GameFeatures.enabled && GameFeatures.MULTIPLAYER.isAvailable()) {
            findViewById(R.id.groupBotsTitle).setVisibility(View.VISIBLE);
            setupSwitch(R.id.switchUnlockAllItems, appPrefs.prefs.getBoolean("unlockAllItems", true), new SettingsChangeHandler(this, 15));
            Button openItem1Camo = findViewById(R.id.btnOpenItem1Camo);
            openItem1Camo.setOnClickListener(new CamoPackListener(this, 1));
            TextView botCountValue = findViewById(R.id.seekBotCountValue);
            SeekBar botCountSlider = findViewById(R.id.seekBotCountSlider);
            botCountSlider.setMax(17);
            // Progress 0..17 is the stored bot count itself; 0 is labelled by botCountLabel as the
            // auto mode.
            botCountSlider.setProgress(RangesKt.coerceIn(appPrefs.prefs.getInt("botCount", 0), 0, 17));
            botCountValue.setText(botCountLabel(botCountSlider.getProgress()));
            botCountSlider.setOnSeekBarChangeListener(new SettingsSeekBarListener(0, botCountValue, this));

            final String[] botSkillValues = getResources().getStringArray(R.array.settings_bot_skill_values);
            TextView botSkillValue = findViewById(R.id.seekBotSkillValue);
            SeekBar botSkillSlider = findViewById(R.id.seekBotSkillSlider);
            // The slider range follows the size of the string array, and the label shows the array
            // entry at the current progress.
            botSkillSlider.setMax(botSkillValues.length - 1);
            // Defaults to 1 when no skill is stored, clamped to 0..3.
            botSkillSlider.setProgress(RangesKt.coerceIn(appPrefs.prefs.getInt("botSkill", 1), 0, 3));
            botSkillValue.setText(getString(R.string.settings_bot_skill_value_format, botSkillValues[botSkillSlider.getProgress()]));
            botSkillSlider.setOnSeekBarChangeListener(new SliderProgressListener(botSkillValue, this, botSkillValues, 0));

            setupSwitch(R.id.switchBotsAgainstPlayers, appPrefs.prefs.getBoolean("botsAgainstPlayers", false), new SettingsChangeHandler(this, 17));

            // A stored value that is not one of the options falls back to the default.
            int gravity = appPrefs.prefs.getInt("matchGravity", 800);
            int gravityIndex = -1;
            for (int i = 0; i < AppPrefs.bufferSizes.length; i++) {
                if (gravity == AppPrefs.bufferSizes[i]) {
                    gravityIndex = i;
                    break;
                }
            }
            // setupDiscreteSlider searches the same array again, so the value passed here only
            // decides the starting index and the default marking.
            setupDiscreteSlider(R.id.seekMatchGravityValue, R.id.seekMatchGravitySlider, R.string.gp_match_settings_gravity_value_format, AppPrefs.bufferSizes, 800, gravityIndex >= 0 ? gravity : 800, new SettingsChangeHandler(this, 18));
            int speed = appPrefs.prefs.getInt("matchSpeed", 100);
            int speedIndex = -1;
            for (int i = 0; i < AppPrefs.renderScales.length; i++) {
                if (speed == AppPrefs.renderScales[i]) {
                    speedIndex = i;
                    break;
                }
            }
            setupDiscreteSlider(R.id.seekMatchSpeedValue, R.id.seekMatchSpeedSlider, R.string.gp_match_settings_speed_value_format, AppPrefs.renderScales, 100, speedIndex >= 0 ? speed : 100, new SettingsChangeHandler(this, 19));
            int jump = appPrefs.prefs.getInt("matchJump", 39);
            int jumpIndex = -1;
            for (int i = 0; i < AppPrefs.frameTimes.length; i++) {
                if (jump == AppPrefs.frameTimes[i]) {
                    jumpIndex = i;
                    break;
                }
            }
            setupDiscreteSlider(R.id.seekMatchJumpValue, R.id.seekMatchJumpSlider, R.string.gp_match_settings_jump_value_format, AppPrefs.frameTimes, 39, jumpIndex >= 0 ? jump : 39, new SettingsChangeHandler(this, 9));
            setupSwitch(R.id.switchMatchInfiniteSprint, appPrefs.prefs.getBoolean("matchUnlimitedSprint", false), new SettingsChangeHandler(this, 16));
            setupSwitch(R.id.switchMatchFallDamage, appPrefs.prefs.getBoolean("matchFallDamage", true), new SettingsChangeHandler(this, 21));
            setupSwitch(R.id.switchMapVote, appPrefs.prefs.getBoolean("mapVote", false), new SettingsChangeHandler(this, 23));
        }

        TextView fovValue = findViewById(R.id.seekFovValue);
        SeekBar seekFovSlider = findViewById(R.id.seekFovSlider);
        final SeekBar fovSlider = seekFovSlider;
        fovSlider.setMax(45);
        fovSlider.setProgress(RangesKt.coerceIn(appPrefs.getFov() - 65, 0, 45));
        fovValue.setText(getString(R.string.settings_fov_value_format, Integer.valueOf(fovSlider.getProgress() + 65)));
        fovSlider.setOnSeekBarChangeListener(new SettingsSeekBarListener(1, fovValue, this));

        setupSwitch(R.id.switchShowStats, appPrefs.isShowStats(), new SettingsChangeHandler(this, 24));
        setupSwitch(R.id.switchFillScreen, appPrefs.prefs.getBoolean("fillScreen", false), new SettingsChangeHandler(this, 25));

        TextView textureBudgetValue = findViewById(R.id.seekTextureBudgetValue);
        SeekBar seekTextureBudgetSlider = findViewById(R.id.seekTextureBudgetSlider);
        final SeekBar textureBudgetSlider = seekTextureBudgetSlider;
        textureBudgetSlider.setMax(15);
        int budgetMbRaw = appPrefs.prefs.getInt("textureBudgetMB", 0);
        int budgetStep = budgetMbRaw > 0 ? RangesKt.coerceIn(appPrefs.prefs.getInt("textureBudgetMB", 0) / 128, 1, 15) : 0;
        textureBudgetSlider.setProgress(budgetStep);
        textureBudgetValue.setText(textureBudgetLabel(textureBudgetSlider.getProgress()));
        textureBudgetSlider.setOnSeekBarChangeListener(new SettingsSeekBarListener(2, textureBudgetValue, this));

        setupSwitch(R.id.switchAudio, appPrefs.prefs.getBoolean("audio", true), new SettingsChangeHandler(this, 26));
        setupSwitch(R.id.switchTouchControls, appPrefs.prefs.getBoolean("touchControls", true), new SettingsChangeHandler(this, 27));
        setupSwitch(R.id.switchGamepad, appPrefs.isGamepad(), new SettingsChangeHandler(this, 28));

        setupSwitch(R.id.switchLanAccept, appPrefs.prefs.getBoolean("lanAccept", false), new SettingsChangeHandler(this, 0));
        EditText lanIface = findViewById(R.id.etLanIface);
        // getString may return null, which is replaced by an empty string; the text is set before
        // the watcher is added, so filling the field does not call it.
        String ifaceValue = appPrefs.prefs.getString("lanIface", "");
        lanIface.setText(ifaceValue == null ? "" : ifaceValue);
        lanIface.addTextChangedListener(new SettingsTextWatcher(this, 0));

        EditText playerName = findViewById(R.id.etPlayerName);
        // The same null fallback as the LAN field, with AppPrefs.emptyValue as the fallback.
        String nameValue = appPrefs.prefs.getString("playerName", AppPrefs.emptyValue);
        playerName.setText(nameValue == null ? AppPrefs.emptyValue : nameValue);
        playerName.addTextChangedListener(new SettingsTextWatcher(this, 1));

        // The network group needs only the MULTIPLAYER feature; sign-in and chat below also need
        // GameFeatures.enabled.
        if (GameFeatures.MULTIPLAYER.isAvailable()) {
            findViewById(R.id.groupNetwork).setVisibility(View.VISIBLE);
            RadioGroup networkMode = findViewById(R.id.networkMode);
            Pair[] modePairs = new Pair[3];
            modePairs[0] = new Pair("online", Integer.valueOf(R.id.networkOnline));
            modePairs[1] = new Pair("lan", Integer.valueOf(R.id.networkLan));
            modePairs[2] = new Pair("off", Integer.valueOf(R.id.networkOff));
            // Maps each stored mode name to its radio button id, sized for three entries; the same
            // map is handed to NetworkModeListener.
            LinkedHashMap modeIds = new LinkedHashMap(MapsKt.mapCapacity(3));
            for (int i = 0; i < 3; i++) {
                Pair pair = modePairs[i];
                modeIds.put(pair.getFirst(), pair.getSecond());
            }
            String mode = appPrefs.prefs.getString("networkMode", "online");
            String selectedMode = mode == null ? "online" : mode;
            // A stored name outside AppPrefs.networkModes falls back to online before the lookup.
            if (!AppPrefs.networkModes.contains(selectedMode)) {
                selectedMode = "online";
            }
            Object selectedModeId = modeIds.get(selectedMode);
            // If networkModes admits a name that has no radio button in the map, this throws
            // instead of leaving no button checked.
            if (selectedModeId == null && !modeIds.containsKey(selectedMode)) {
                throw new NoSuchElementException("Key " + selectedMode + " is missing in the map.");
            }
            // check runs before the listener is set, so selecting the stored mode does not call
            // it.
            networkMode.check(((Number) selectedModeId).intValue());
            networkMode.setOnCheckedChangeListener(new NetworkModeListener(modeIds, this));

            EditText relayAddress = findViewById(R.id.etRelayAddress);
            String relay = appPrefs.prefs.getString("relayAddress", "relay.example:3074");
            relayAddress.setText(relay == null ? "relay.example:3074" : relay);
            // Same pattern as the other text fields: stored value or the fixed fallback, then the
            // watcher.
            relayAddress.addTextChangedListener(new SettingsTextWatcher(this, 2));

            if (GameFeatures.enabled) {
                View liveGroup = findViewById(R.id.groupLive);
                liveGroup.setVisibility(View.VISIBLE);
                setupSwitch(R.id.switchLiveSignIn, appPrefs.prefs.getBoolean("liveSignIn", false), new SettingsChangeHandler(this, 2));
                findViewById(R.id.groupChat).setVisibility(View.VISIBLE);
                // Shown as on only when voice chat is stored as on and the RECORD_AUDIO permission
                // is granted (checkSelfPermission returns 0); a stored true without the permission
                // shows off.
                setupSwitch(R.id.switchVoiceChat, appPrefs.prefs.getBoolean("voiceChat", false) && (checkSelfPermission("android.permission.RECORD_AUDIO") == 0), new SettingsChangeHandler(this, 3));
                setupSwitch(R.id.switchVoicePushToTalk, appPrefs.prefs.getBoolean("voicePushToTalk", true), new SettingsChangeHandler(this, 4));
            }
        }

        setupSwitch(R.id.switchVibration, appPrefs.prefs.getBoolean("vibration", true), new SettingsChangeHandler(this, 5));

        setupSwitch(R.id.switchLookInvert, appPrefs.prefs.getBoolean("lookInvert", false), new SettingsChangeHandler(this, 6));
        float lookX = appPrefs.prefs.getFloat("lookX", 1.0f);
        // The first handler is used as the label provider and the second as the change callback,
        // per setupFloatSlider's parameters.
        setupFloatSlider(R.id.seekLookXSlider, R.id.seekLookXValue, lookX, new SettingsChangeHandler(this, 7), new SettingsChangeHandler(this, 8));

        float lookY = appPrefs.prefs.getFloat("lookY", 1.0f);
        setupFloatSlider(R.id.seekLookYSlider, R.id.seekLookYValue, lookY, new SettingsChangeHandler(this, 10), new SettingsChangeHandler(this, 11));

        TextView lookSmoothingValue = findViewById(R.id.seekLookSmoothingValue);
        SeekBar lookSmoothingSlider = findViewById(R.id.seekLookSmoothingSlider);
        // Progress is the smoothing in hundredths, 0..90; the default 0.35 gives 35, and a stored
        // 0.95 is clamped to 90.
        lookSmoothingSlider.setMax(90);
        float smoothing = appPrefs.prefs.getFloat("lookSmoothing", 0.35f);
        lookSmoothingSlider.setProgress(RangesKt.coerceIn(MathKt.roundToInt(smoothing * 100f), 0, 90));
        lookSmoothingValue.setText(getString(R.string.settings_look_smoothing_value_format, Integer.valueOf(lookSmoothingSlider.getProgress())));
        lookSmoothingSlider.setOnSeekBarChangeListener(new SettingsSeekBarListener(5, lookSmoothingValue, this));

        TextView gamePathInfo = findViewById(R.id.gamePathInfo);
        // An empty game directory shows the legacy path text; otherwise the directory is put into
        // the documents format.
        gamePathInfo.setText(appPrefs.getGameDirectory().length() == 0 ? getString(R.string.settings_using_legacy_path_format) : getString(R.string.settings_using_documents_format, appPrefs.getGameDirectory()));
        findViewById(R.id.btnGameFolder).setOnClickListener(new SettingsActionListener(0, gamePathInfo, this));

        TextView cacheInfo = findViewById(R.id.cacheInfo);
        refreshCacheSize(cacheInfo);

        findViewById(R.id.btnClearCache).setOnClickListener(new SettingsActionListener(1, cacheInfo, this));
        // Both cache buttons get the same cacheInfo view as the path button does with
        // gamePathInfo.
        findViewById(R.id.btnDeleteShaderCache).setOnClickListener(new SettingsActionListener(cacheInfo, this));

        findViewById(R.id.btnEnvironment).setOnClickListener(new CamoPackListener(this, 0));
    }

    public final String botCountLabel(int value) {
        String label;
        if (value == 0) {
            // A count of 0 shows the auto text instead of a number.
            label = getString(R.string.gp_match_settings_bots_mode_auto);
        } else {
            label = getString(R.string.gp_match_settings_bots_value_format, Integer.valueOf(value));
        }
        return label;
    }

    public final void setupDiscreteSlider(int valueViewId, int seekBarViewId, int formatResId, int[] values, int defaultValue, int current, Function1 onChanged) {
        final TextView valueText = findViewById(valueViewId);
        final SeekBar seek = findViewById(seekBarViewId);
        int[] list = values;
        // One step per entry, so progress is an index into values.
        seek.setMax(list.length - 1);
        int idx = -1;
        for (int i = 0; i < list.length; i++) {
            if (current == list[i]) {
                idx = i;
                break;
            }
        }
        // A current value not found in values starts at index 0.
        if (idx < 0) idx = 0;
        seek.setProgress(idx);
        // Reads the progress back from the SeekBar and labels the entry at that index, so the
        // label matches the position the slider holds.
        setValueLabel(this, formatResId, valueText, defaultValue, list[seek.getProgress()]);
        // The listener gets the same values, format and default, so later labels follow the same
        // rule as this first one.
        seek.setOnSeekBarChangeListener(new SeekBarProgressListener(list, onChanged, this, formatResId, valueText, defaultValue));
    }

    public final void refreshCacheSize(TextView textView) {
        // The placeholder is set on the UI thread first; the task then runs on a new thread each
        // call, off the UI thread.
        textView.setText(getString(R.string.settings_calculating_cache));
        CacheSizeTask sizeTask = new CacheSizeTask(this, 4, textView);
        new Thread(sizeTask).start();
    }

    public final void selectTab(int n) {
        View highlight = findViewById(R.id.tabHighlight);
        ArrayList block = tabButtons;
        // n must be a valid index into the four buttons, or get throws.
        Button button = (Button) block.get(n);
        View moveHighlight = highlight;
        // The highlight work is queued with View.post, so it runs later on the UI thread instead
        // of inside the current call.
        moveHighlight.post(new CacheSizeTask(button, 3, moveHighlight));
        ArrayList panels = tabPanels;
        int panelIndex = 0;
        for (Object item : panels) {
            View panel = (View) item;
            int index = panelIndex++;
            if (index >= 0) {
                // Only the panel at index n stays visible; the rest use GONE so they take no
                // layout space.
                panel.setVisibility(index == n ? View.VISIBLE : View.GONE);
            } else {
                // Reached only if the counter wraps past Integer.MAX_VALUE.
                throw new ArithmeticException("Index overflow has happened.");
            }
        }
        ArrayList buttons = block;
        int buttonIndex = 0;
        for (Object item2 : buttons) {
            Button tab = (Button) item2;
            int index2 = buttonIndex++;
            if (index2 >= 0) {
                if (index2 == n) {
                    // The selected tab gets the selected background and text colour; every other
                    // tab is reset, so calling again with another n moves the selection.
                    tab.setBackgroundResource(R.drawable.bg_settings_tab_selected);
                    tab.setTextColor(-15461353);
                } else {
                    tab.setBackgroundColor(0);
                    tab.setTextColor(-1512723);
                }
            } else {
                throw new ArithmeticException("Index overflow has happened.");
            }
        }
    }

    public final ArrayList shaderCacheFiles() {
        // Falls back to internal storage when external files storage is not available.
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        ArrayList features = GameFeatures.features;
        ArrayList files = new ArrayList();
        for (Object item : features) {
            // Three candidate paths per feature: a shader cache under root, a shader cache under
            // internal storage, and a pipeline cache under internal storage; when root fell back
            // to getFilesDir, the first two are the same path.
            File[] fArr = new File[3];
            GameFeatures feature = (GameFeatures) item;
            fArr[0] = new File(root, PathNames.join("shader_cache", feature.getKey(), ".bin"));
            fArr[1] = new File(getFilesDir(), PathNames.join("shader_cache", feature.getKey(), ".bin"));
            fArr[2] = new File(getFilesDir(), PathNames.join("pipeline", feature.getKey(), ".cache"));
            files.addAll(CollectionsKt.listOf(fArr));
        }
        // The list holds paths only and is not filtered for files that exist.
        return files;
    }

    public final void setupFloatSlider(int seekBarViewId, int valueViewId, float value, Function1 labelProvider, Function1 onChanged) {
        final TextView label = findViewById(valueViewId);
        final SeekBar seek = findViewById(seekBarViewId);
        // Progress 0..38 in tenths starting at 0.2, so the range is 0.2..4.0; e.g. the default 1.0
        // gives round(0.8*10) = 8.
        seek.setMax(38);
        seek.setProgress(RangesKt.coerceIn(MathKt.roundToInt((value - 0.2f) * 10.0f), 0, 38));
        // The first label is built from the stored float, not the rounded progress, so a stored
        // 1.04 sits at step 8 but its label comes from 1.04.
        label.setText((CharSequence) labelProvider.invoke(Float.valueOf(value)));
        seek.setOnSeekBarChangeListener(new SliderProgressListener(label, labelProvider, onChanged, 1));
    }

    public final void setupSwitch(int switchViewId, boolean checked, Function1 onChanged) {
        final SwitchCompat switchControl = findViewById(switchViewId);
        // The title is read before setSwitchLabel replaces the text with title plus state; reading
        // it later would carry the old state line into the new label.
        final String title = switchControl.getText().toString();
        switchControl.setChecked(checked);
        setSwitchLabel(this, title, switchControl, checked);
        // Attached after setChecked, so the initial state does not call onChanged; the listener
        // gets the original title to rebuild the label on each change.
        switchControl.setOnCheckedChangeListener(new SwitchCheckedListener(onChanged, this, title, switchControl));
    }
}
