/*
 * Acts as the callback for the settings controls. invoke receives a control's new value, and kind
 * decides whether that value is stored under a fixed preference key or turned into display text.
 * Storing kinds cast the value to Boolean, Float or Integer, fetch the activity's AppPrefs and
 * return Unit. Text kinds return a String and touch no preferences. Each kind casts the value
 * without checking, so a handler must be attached to a control that reports the matching type.
 */
package R;

import android.text.format.Formatter;

import com.mw2.recomp.R;
import com.mw2.recomp.SettingsActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/* Change handlers and label formatters for the settings screen; `kind` selects
   the body. Most kinds store a boolean under a preference key, a few store an
   int or float, and the rest build display text:

     7 / 10  lookX / lookY sensitivity label
     20      driver info line
     22      storage usage line */
public final class SettingsChangeHandler implements Function1 {
    /**
     * Selects the branch in invoke. Any value not listed in the switch falls to the default
     * branch, which stores "gamepad".
     */
    public final int kind;
    public final SettingsActivity activity;

    public SettingsChangeHandler(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        SettingsActivity settings = this.activity;
        // Kinds 7, 10, 20 and 22 return text; every other kind writes one preference and returns
        // Unit.INSTANCE.
        switch(this.kind) {
            case 0: {
                // The Boolean cast throws ClassCastException if the control reports another type,
                // before any preference is touched.
                boolean enabled = ((Boolean)value).booleanValue();
                // settings.appPrefs must be assigned before any control reports a change; a null
                // reaches throw null in every storing kind.
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "lanAccept", enabled);
                return Unit.INSTANCE;
            }
            case 1: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "multisampling", enabled);
                return Unit.INSTANCE;
            }
            case 2: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "liveSignIn", enabled);
                return Unit.INSTANCE;
            }
            case 3: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "voiceChat", enabled);
                // checkSelfPermission returns 0 for a granted permission, so the launcher is
                // called only when voice chat is being turned on and the microphone is not yet
                // granted. The flag itself is saved first either way.
                if(enabled && settings.checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
                    settings.permissionLauncher.S("android.permission.RECORD_AUDIO");
                }

                return Unit.INSTANCE;
            }
            case 4: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                // Push-to-talk is stored on its own. Nothing here ties it to the voiceChat flag or
                // asks for a permission.
                L.PrefsUtil.putBoolean(prefs.prefs, "voicePushToTalk", enabled);
                return Unit.INSTANCE;
            }
            case 5: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "vibration", enabled);
                return Unit.INSTANCE;
            }
            case 6: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "lookInvert", enabled);
                return Unit.INSTANCE;
            }
            case 7:
                // Formats the look-X value for its label using the resource's format string.
                // Nothing is saved here; saving happens in kind 8.
                return settings.getString(R.string.settings_look_x_value_format, new Object[]{(Float)value});
            case 8: {
                // The Float cast needs a boxed Float; an Integer value throws ClassCastException.
                float sensitivity = ((Float)value).floatValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                // Sensitivity is clamped to 0.2..4.0 before saving: 5.0 is stored as 4.0 and 0.1
                // as 0.2, so the stored value always lies in that range.
                prefs.prefs.edit().putFloat("lookX", RangesKt.coerceIn(sensitivity, 0.2F, 4.0F)).apply();
                return Unit.INSTANCE;
            }
            case 9: {
                int amount = ((Integer)value).intValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                // Integer match values are stored as received, with no clamping, unlike the look
                // sensitivities.
                prefs.prefs.edit().putInt("matchJump", amount).apply();
                return Unit.INSTANCE;
            }
            case 10:
                // Label text for look-Y, the counterpart of kind 7. No clamp is applied, so the
                // label shows the raw value even where kind 11 stores a clamped one.
                return settings.getString(R.string.settings_look_y_value_format, new Object[]{(Float)value});
            case 11: {
                float sensitivity = ((Float)value).floatValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                // Applies the same 0.2..4.0 clamp as kind 8, to "lookY".
                prefs.prefs.edit().putFloat("lookY", RangesKt.coerceIn(sensitivity, 0.2F, 4.0F)).apply();
                return Unit.INSTANCE;
            }
            case 12: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "prewarmAllShaders", enabled);
                return Unit.INSTANCE;
            }
            case 13: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "asyncPipelines", enabled);
                return Unit.INSTANCE;
            }
            case 14: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "persistPipelineCache", enabled);
                return Unit.INSTANCE;
            }
            case 15: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "unlockAllItems", enabled);
                return Unit.INSTANCE;
            }
            case 16: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "matchUnlimitedSprint", enabled);
                return Unit.INSTANCE;
            }
            case 17: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "botsAgainstPlayers", enabled);
                return Unit.INSTANCE;
            }
            case 18: {
                int amount = ((Integer)value).intValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                // Stored as received, like matchJump and matchSpeed; this class applies no range
                // check.
                prefs.prefs.edit().putInt("matchGravity", amount).apply();
                return Unit.INSTANCE;
            }
            case 19: {
                int amount = ((Integer)value).intValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                prefs.prefs.edit().putInt("matchSpeed", amount).apply();
                return Unit.INSTANCE;
            }
            case 20: {
                CamoPack info = (CamoPack)value;
                // checkNotNullParameter throws for a null value before any field is read.
                Intrinsics.checkNotNullParameter(info, "it");
                // camoCount stays a boxed Integer and goes straight into the format arguments.
                Integer camoCount = info.camoCount;
                String author = info.author;
                // An empty author is shown with a fallback text
                if(author.length() == 0) {
                    // Only an empty author is replaced by the fixed text; any other value is shown
                    // unchanged.
                    author = settings.getString(R.string.camo_pack_unknown_author);
                    Intrinsics.checkNotNullExpressionValue(author, "getString(...)");
                }

                // Format arguments go in the order name, camo count, author, url, permission; the
                // resource placeholders must follow that order.
                return StringsKt.trim(settings.getString(R.string.camo_pack_line, new Object[]{info.name, camoCount, author, info.url, info.permission})).toString();
            }
            case 21: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "matchFallDamage", enabled);
                return Unit.INSTANCE;
            }
            case 22: {
                // Expects a Pair of a String label and a Number byte count. For example, a label
                // with 2048 yields the size_line text with about 2 kB, the exact unit depending on
                // the platform's formatFileSize.
                Pair usage = (Pair)value;
                Intrinsics.checkNotNullParameter(usage, "<destruct>");
                // usage.getFirst() is the label and usage.getSecond() the size in bytes, which formatFileSize turns
                // into readable text for the context's locale.
                Object label = usage.getFirst();
                Intrinsics.checkNotNullExpressionValue(label, "component1(...)");
                // getSecond is read as a Number, so either an Integer or a Long byte count works.
                long size = ((Number)usage.getSecond()).longValue();
                return settings.getString(R.string.size_line, new Object[]{(String)label, Formatter.formatFileSize(settings, size)});
            }
            case 23: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "mapVote", enabled);
                return Unit.INSTANCE;
            }
            case 24: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                // Read back by AppPrefs.isShowStats, which defaults to true when this key was
                // never written.
                L.PrefsUtil.putBoolean(prefs.prefs, "showStats", enabled);
                return Unit.INSTANCE;
            }
            case 25: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "fillScreen", enabled);
                return Unit.INSTANCE;
            }
            case 26: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "audio", enabled);
                return Unit.INSTANCE;
            }
            case 27: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                L.PrefsUtil.putBoolean(prefs.prefs, "touchControls", enabled);
                return Unit.INSTANCE;
            }
            default: {
                boolean enabled = ((Boolean)value).booleanValue();
                AppPrefs prefs = settings.appPrefs;
                if(prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }

                // Read by AppPrefs.isGamepad with a default of true. Because this is the default
                // branch, any kind above 27 or below 0 also writes here.
                L.PrefsUtil.putBoolean(prefs.prefs, "gamepad", enabled);
                return Unit.INSTANCE;
            }
        }
    }
}
