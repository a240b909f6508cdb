package callback;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.mw2.recomp.DriverActivity;
import com.mw2.recomp.R;

import R.DriverResult;
import R.ImportFailed;

/* Answer of DriverActivity's document picker: the picked zip goes through
   DriverInstaller.installFromStream on a background thread; back on the main thread the list is
   rebuilt, and a refused package shows its reason. */
public final class DriverResultCallback implements b.b_2 {
    public final DriverActivity activity;

    public DriverResultCallback(DriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        b.a_2 answer = (b.a_2) result;
        Intent data = answer.b;
        // Anything but RESULT_OK with a document, such as a cancelled picker, changes nothing.
        if (answer.a != -1 || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        // The document's last path segment, without folders or ".zip", names a package whose
        // meta.json has no name.
        String sourceName = String.valueOf(uri.getLastPathSegment());
        sourceName = sourceName.substring(sourceName.lastIndexOf('/') + 1).replaceFirst("(?i)\\.zip$", "");
        String name = sourceName;
        new Thread(() -> {
            DriverResult outcome;
            try {
                outcome = activity.store.installFromStream(activity.getContentResolver().openInputStream(uri), name);
            } catch (Throwable t) {
                // The document could not be opened; as in installFromStream, its message is the reason.
                outcome = new ImportFailed(t.getMessage() != null ? t.getMessage() : activity.getString(R.string.driver_invalid_package));
            }
            DriverResult shown = outcome;
            activity.runOnUiThread(() -> {
                activity.refreshList();
                if (shown instanceof ImportFailed) {
                    Toast.makeText(activity, ((ImportFailed) shown).reason, Toast.LENGTH_LONG).show();
                }
            });
        }, "driver-import").start();
    }
}
