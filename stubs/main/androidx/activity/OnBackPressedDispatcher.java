// Stand-in for AndroidX OnBackPressedDispatcher: the activity's back-press callbacks.
package androidx.activity;

import R.ObserverList;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
    private final ArrayList<ObserverList> callbacks = new ArrayList<>();

    public void addCallback(Object owner, ObserverList callback) {
        callbacks.add(callback);
    }

    /** true when a callback handled the back press. */
    public boolean onBackPressed() {
        // The last added callback that is open takes the press.
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            ObserverList callback = callbacks.get(i);
            if (callback.open) {
                callback.handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}
