package core;

import R.CopyResultRunnable;

import com.mw2.recomp.InstallActivity;
import com.mw2.recomp.NativeBridge;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The "tu6-apply" thread: the engine extracts the update zip over the game folder. */
public final class ApplyUpdateTask implements Function0 {
    public final File zip;
    public final File output;
    public final InstallActivity activity;

    public ApplyUpdateTask(File zip, File output, InstallActivity activity) {
        this.zip = zip;
        this.output = output;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        boolean ok = NativeBridge.INSTANCE.nativeInstall(this.zip.getAbsolutePath(), this.output.getAbsolutePath());
        // An applied update leaves the empty marker "tu6" in the game folder, which
        // MainActivity.isTu6() looks for.
        File marker = new File(this.output, "tu6");
        try {
            ok = ok && (marker.exists() || marker.createNewFile());
        } catch (IOException e) {
            ok = false;
        }
        this.activity.handler.post(new CopyResultRunnable(this.activity, Boolean.valueOf(ok), this.zip, 2));
        return Unit.INSTANCE;
    }
}
