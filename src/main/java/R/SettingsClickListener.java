package R;

import android.view.View;

import com.mw2.recomp.SettingsActivity;

/* Click listener for a settings row; passes the row's option to the activity. */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity settings;
    /**
     * Fixed per row at construction; the activity tells rows apart only by this value.
     */
    public final int option;

    public SettingsClickListener(SettingsActivity settings, int option) {
        this.settings = settings;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        this.settings.selectTab(this.option);
    }
}
