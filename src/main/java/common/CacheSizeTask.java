package common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mw2.recomp.R;
import com.mw2.recomp.SettingsActivity;

import R.SettingsChangeHandler;

import java.io.File;
import java.util.LinkedHashSet;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/* Settings screen tasks; `kind` selects the body:

     3       owner the chosen tab button, target the highlight: moves the highlight under the tab
     4       owner SettingsActivity, target the cache TextView: sums the cache sizes (run on a
             worker thread) and posts the figures to the view
     default owner a TextView, target the text to show */
public final class CacheSizeTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object target;

    public CacheSizeTask(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                View tab = (View) this.owner;
                View highlight = (View) this.target;
                ViewGroup.LayoutParams params = highlight.getLayoutParams();
                params.width = tab.getWidth();
                highlight.setLayoutParams(params);
                highlight.setTranslationX(tab.getLeft());
                return;
            }
            case 4: {
                SettingsActivity activity = (SettingsActivity) this.owner;
                TextView view = (TextView) this.target;
                long shaders = 0L;
                // The candidate list can name one file twice; each file counts once.
                for (Object file : new LinkedHashSet(activity.shaderCacheFiles())) {
                    shaders += SettingsActivity.directorySize((File) file);
                }
                Pair[] figures = new Pair[]{
                        new Pair(activity.getString(R.string.settings_cache_shaders), Long.valueOf(shaders)),
                        new Pair(activity.getString(R.string.settings_cache_app_files), Long.valueOf(SettingsActivity.directorySize(activity.getFilesDir())))
                };
                String text = CollectionsKt.joinToString(CollectionsKt.listOf(figures), "\n", "", "", -1, "...", new SettingsChangeHandler(activity, 22));
                view.post(new CacheSizeTask(view, 5, text));
                return;
            }
            default:
                ((TextView) this.owner).setText((CharSequence) this.target);
        }
    }
}
