/*
 * Saves the text of one settings field into activity.appPrefs after each edit, with the key chosen
 * by mode. Mode 0 stores the LAN interface as typed, 1 the player name, and any other value the
 * relay address with surrounding whitespace trimmed. Only afterTextChanged does any work; the
 * before and on callbacks do nothing. Each edit writes through its own editor with apply().
 */
package R;

import android.text.Editable;
import android.text.TextWatcher;

import com.mw2.recomp.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Stores the text of a settings field; the mode picks the preference key. */
public final class SettingsTextWatcher implements TextWatcher {

    public final int mode;

    public final SettingsActivity activity;

    public SettingsTextWatcher(SettingsActivity settingsActivity, int mode) {
        this.mode = mode;
        this.activity = settingsActivity;
    }
    private void beforeLanIfaceChanged(int start, int count, int after, CharSequence text) {
    }
    private void onLanIfaceChanged(int start, int count, int after, CharSequence text) {
    }
    private void beforePlayerNameChanged(int start, int count, int after, CharSequence text) {
    }
    private void onPlayerNameChanged(int start, int count, int after, CharSequence text) {
    }
    private void beforeRelayAddressChanged(int start, int count, int after, CharSequence text) {
    }
    private void onRelayAddressChanged(int start, int count, int after, CharSequence text) {
    }


    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                AppPrefs appPrefs = this.activity.appPrefs;
                if (appPrefs != null) {
                    // String.valueOf turns a null Editable into the text "null" instead of
                    // failing.
                    appPrefs.prefs.edit().putString("lanIface", String.valueOf(editable)).apply();
                    return;
                } else {
                    // If prefs has not been set yet, every edit throws instead of saving.
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            case 1:
                AppPrefs appPrefs2 = this.activity.appPrefs;
                if (appPrefs2 != null) {
                    // Player names are cut to 15 characters.
                    appPrefs2.prefs.edit().putString("playerName", StringsKt.take(String.valueOf(editable), 15)).apply();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            default:
                AppPrefs appPrefs3 = this.activity.appPrefs;
                if (appPrefs3 != null) {
                    // Trimming drops leading and trailing whitespace, e.g. " abc " is stored as
                    // "abc".
                    appPrefs3.prefs.edit().putString("relayAddress", StringsKt.trim(String.valueOf(editable)).toString()).apply();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int mode = this.mode;
    }


    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int mode = this.mode;
    }
}
