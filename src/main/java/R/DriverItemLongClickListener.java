package R;

import android.view.View;
import android.widget.AdapterView;

import com.mw2.recomp.DriverActivity;
import com.mw2.recomp.R;

/* Long press on a driver row opens a dialog with the driver's name and
   description; its positive button is handled by DialogClickListener kind 0.
   The first row (the system driver) has no dialog. */
public final class DriverItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    public final DriverActivity activity;

    public DriverItemLongClickListener(DriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent,
            View view, int position, long id) {
        // Row 0 is the system driver and has nothing to describe or delete.
        if (position > 0) {
            DriverActivity activity = this.activity;
            // position - 1 maps the row to the drivers list, matching the offset in
            // BrowserAdapter.
            DriverInfo2 driver = (DriverInfo2) activity.drivers.get(position - 1);

                f.h_2 builder = new f.h_2(activity);
                f.d_2 params = (f.d_2) builder.b;
                params.d = driver.name;
                params.f = driver.description;
                builder.c(R.string.cancel, null);
            builder.d(R.string.driver_delete, new DialogClickListener(activity, 0, driver));
            builder.f();
        }

        // true consumes the long press on every row, row 0 included, so no item click follows it.
        return true;
    }
}
