package core;

import android.content.Intent;
import android.view.View;

import com.mw2.recomp.DriverActivity;

/* Click listener; kind 0 is DriverActivity's add button, which opens the system's document picker
   for a driver zip. The answer goes to DriverResultCallback through folderPicker. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ButtonClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/zip");
        ((DriverActivity) this.owner).folderPicker.S(intent);
    }
}
