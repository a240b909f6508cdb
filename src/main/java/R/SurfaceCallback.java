/*
 * Keeps the game surface's buffer at a scaled size and reports it to native code. Each
 * surfaceChanged works out a target size from the view size and the resolutionScale and fillScreen
 * preferences. If the buffer is not that size yet, setFixedSize is requested, which leads to
 * another surfaceChanged; only a callback with a matching size hands the surface to native code.
 * Surface destruction is forwarded to native code.
 */
package R;

import android.view.SurfaceHolder;
import android.view.View;

import com.mw2.recomp.GameActivity;
import com.mw2.recomp.NativeBridge;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final GameActivity activity;

    public SurfaceCallback(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        GameActivity gameActivity = this.activity;
        AppPrefs appPreferences = gameActivity.prefs;
        if (appPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        float scale = appPreferences.prefs.getFloat("resolutionScale", 0.0f);
        // An unset or non-positive scale falls back to 0.7.
        if (scale <= 0.0f) {
            scale = 0.7f;
        }
        View view = gameActivity.surfaceView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("surfaceView");
            throw null;
        }
        // Example: a view height of 1080 at scale 0.7 gives 756; the height never drops below 240.
        int targetHeight = Math.max(240, MathKt.roundToInt(view.getHeight() * scale));
        AppPrefs appPreferences2 = gameActivity.prefs;
        if (appPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        int scaledWidth;
        if (appPreferences2.prefs.getBoolean("fillScreen", false)) {
            // fillScreen ignores the view width and uses 16:9 from the height, e.g. 756*16/9 =
            // 1344.
            scaledWidth = MathKt.roundToInt((targetHeight * 16.0f) / 9.0f);
        } else {
            View view2 = gameActivity.surfaceView;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("surfaceView");
                throw null;
            }
            // Otherwise the view width is scaled too, e.g. 2400*0.7 = 1680; the width floor is
            // 320.
            scaledWidth = MathKt.roundToInt(view2.getWidth() * scale);
        }
        int targetWidth = Math.max(320, scaledWidth);
        // This comparison ends the resize loop: the callback after setFixedSize(1344, 756) reports
        // 1344x756 and reaches native code.
        if (width == targetWidth && height == targetHeight) {
            NativeBridge.INSTANCE.nativeSurfaceChanged(holder.getSurface(), width, height, GameActivity.refreshRate(gameActivity));
        } else {
            holder.setFixedSize(targetWidth, targetHeight);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Native code is told the surface is gone before the holder is torn down.
        NativeBridge.INSTANCE.nativeSurfaceDestroyed();
    }
}
