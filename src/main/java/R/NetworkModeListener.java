/*
 * Looks up the checked radio button's id in modes, a map from mode string to button id, and saves
 * the matching mode under "networkMode".
 */
package R;

import android.widget.RadioGroup;

import com.mw2.recomp.SettingsActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/* Stores the network mode whose radio button id matches the checked one. */
public final class NetworkModeListener implements
        RadioGroup.OnCheckedChangeListener {
    public final LinkedHashMap modes;
    public final SettingsActivity activity;

    public NetworkModeListener(LinkedHashMap modes, SettingsActivity activity) {
        this.modes = modes;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // The search is linear in insertion order; the first entry whose id equals checkedId
            // wins.
            Iterator iterator = this.modes.entrySet().iterator();
            Object match;
            do {
                if(!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while(((Number)((Map.Entry)match).getValue()).intValue() != checkedId);

        Map.Entry entry = (Map.Entry)match;
        // No match, such as -1 when the group's check is cleared, stores nothing and keeps the
        // previous mode.
        if(entry != null) {
            AppPrefs prefs = this.activity.appPrefs;
            if(prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }

            String mode = (String)entry.getKey();
            Intrinsics.checkNotNullParameter(mode, "value");
            // Written straight to the preferences file; apply() saves it in the background.
            prefs.prefs.edit().putString("networkMode", mode).apply();
        }
    }
}
