/*
 * Supplies the rows of two list screens from state the owning activity holds. getCount and getItem
 * read the owner's drivers or entries list directly, and getView builds a two-line row or reuses
 * one. The adapter keeps no copy of its own, so counts and rows follow whatever the owner's list
 * holds at call time. The kind must match the owner's class, or the casts throw
 * ClassCastException.
 */
package R;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mw2.recomp.DriverActivity;
import com.mw2.recomp.FileBrowserActivity;
import com.mw2.recomp.NativeBridge;
import com.mw2.recomp.R;

import java.io.File;
import java.util.List;

import base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

/* List adapter shared by two screens, selected by `kind`:

     0 DriverActivity - the system driver followed by the installed drivers.
     default FileBrowserActivity - the entries of the current directory. */
public final class BrowserAdapter extends BaseAdapter {
    public final int kind;
    public final BaseActivity owner;

    public BrowserAdapter(BaseActivity owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        switch (this.kind) {
            // One extra row is added for the system driver, so an empty drivers list still gives a
            // count of 1.
            case 0: return ((DriverActivity)owner).drivers.size() + 1;
            default: return ((List) ((FileBrowserActivity)owner).entries).size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (this.kind) {
            // Row 0 yields the String "system" while other rows yield the driver object, so
            // callers must not assume one item type.
            case 0: return position == 0 ? "system" : ((DriverActivity)owner).drivers.get(position - 1);
            default: return ((List) ((FileBrowserActivity)owner).entries).get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.kind) {
            // Ids are just positions, so they are not stable across list changes.
            case 0: return (long) position;
            default: return (long) position;
        }
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        switch (this.kind) {
            case 0: return driverRowView((DriverActivity)owner, position, convertView, parent);
            default: return fileRowView((FileBrowserActivity)owner, position, convertView, parent);
        }
    }

    // Row 0 is the system driver (highlighted while no driver directory is set),
    // rows 1..n are the installed drivers; the active one is highlighted.
    private static View driverRowView(DriverActivity activity, int position, View convertView,
            ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // A recycled view is reused only if it is a LinearLayout; otherwise a new row with both
        // text views is built.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if(row == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            // Padding is 12 dp converted to pixels: at density 2.0 that is 24 px on each side.
            int padding = MathKt.roundToInt(12 * row.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            TextView titleView = new TextView(activity);
            // The fixed ids let findViewById locate both text views when a recycled row comes
            // back.
            titleView.setId(android.R.id.text1);
            titleView.setTextSize(15.0F);
            row.addView((View)titleView);
            TextView detailView = new TextView(activity);
            detailView.setId(android.R.id.text2);
            detailView.setTextSize(11.0F);
            row.addView((View)detailView);
        }

        TextView title = (TextView)row.findViewById(android.R.id.text1);
            TextView detail = (TextView)row.findViewById(android.R.id.text2);
            AppPrefs prefs = activity.prefs;
            // A null prefs means the activity has not assigned it yet; this throws rather than
            // showing a row.
            if(prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }

            String driverDirectory = prefs.getDriverDirectory();
            if(position == 0) {
                title.setText(activity.getString(R.string.driver_system));
                NativeBridge bridge = NativeBridge.INSTANCE;
                boolean loaded = bridge.isLoaded();
                String desc = "";
            // The native description is requested only when the bridge reports itself loaded. Any
            // throwable leaves the detail line empty.
            if (loaded) {
                try {
                    desc = bridge.nativeDriverDescription();
                } catch (Throwable ignored) { }
            }
                detail.setText((CharSequence)desc);
                // The system row counts as active when no driver directory is saved.
                boolean active = driverDirectory.length() == 0 ? true : false;
                // Inactive rows are dimmed to 70% opacity and get the plain background.
                row.setAlpha(active ? 1.0F : 0.7F);
                row.setBackgroundResource(active ? R.drawable.bg_driver_row_active : R.drawable.bg_driver_row);
            } else {
                // Adapter positions are offset by one because row 0 is the system driver.
                DriverInfo2 driver = (DriverInfo2)activity.drivers.get(position - 1);
                title.setText((CharSequence)driver.name);
                StringBuilder builder = new StringBuilder();
                // Non-empty fields are joined with " · " on the first line, and the description
                // goes on a new line. Version "2.1", an empty vendor, author "B" and description
                // "D" give "2.1 · B" followed by "D".
                if(driver.version.length() > 0) {
                    builder.append(driver.version);
                }

                if(driver.vendor.length() > 0) {
                    if(builder.length() > 0) {
                        builder.append(" · ");
                    }

                    builder.append(driver.vendor);
                }

                if(driver.author.length() > 0) {
                    if(builder.length() > 0) {
                        builder.append(" · ");
                    }

                    builder.append(driver.author);
                }

                if(driver.description.length() > 0) {
                    if(builder.length() > 0) {
                        builder.append('\n');
                    }

                    builder.append(driver.description);
                }

                String text = builder.toString();
                Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                detail.setText((CharSequence)text);
                // A driver is active only when the saved directory string equals its absolute path
                // exactly.
                boolean active = driverDirectory.equals(driver.directory.getAbsolutePath());
                row.setAlpha(active ? 1.0F : 0.7F);
                row.setBackgroundResource(active ? R.drawable.bg_driver_row_active : R.drawable.bg_driver_row);
            }

        return (View)row;
    }

    // One row per entry: name and size for files, name only for directories. When
    // the activity flags it, row 0 shows a fixed label and the entry's full path.
    private static View fileRowView(FileBrowserActivity browser, int position, View convertView,
            ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if(row == null) {
            row = new LinearLayout(browser);
            row.setOrientation(LinearLayout.VERTICAL);
            // File rows use 10 dp padding, slightly tighter than driver rows.
            int padding = MathKt.roundToInt(10 * row.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            TextView titleView = new TextView(browser);
            titleView.setId(android.R.id.text1);
            titleView.setTextSize(15.0F);
            row.addView((View)titleView);
            TextView detailView = new TextView(browser);
            detailView.setId(android.R.id.text2);
            detailView.setTextSize(11.0F);
            row.addView((View)detailView);
        }

        File file = (File)((List)browser.entries).get(position);
            TextView title = (TextView)row.findViewById(android.R.id.text1);
            TextView detail = (TextView)row.findViewById(android.R.id.text2);
            // The fixed label replaces the file name only for row 0, and only when the activity
            // reports a parent entry; the detail line then shows its absolute path.
            if(position == 0 && browser.hasParentEntry) {
                title.setText(R.string.parent_folder);
                detail.setText((CharSequence)file.getAbsolutePath());
            } else {
                title.setText((CharSequence)file.getName());
                String size;
                if(file.isDirectory()) {
                    // Directories show no size, so their detail line is empty but the view stays
                    // in the row.
                    size = "";
                } else {
                    // formatFileSize turns the byte count into short, locale-aware text, using the
                    // activity as the context.
                    size = Formatter.formatFileSize(browser, file.length());
                }

                detail.setText((CharSequence)size);
            }

        return (View)row;
    }

}
