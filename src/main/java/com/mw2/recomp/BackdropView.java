/*
 * Draws an animated dark backdrop. A repeating animator advances a phase value, and each frame
 * paints a flat base colour, three large translucent radial glows whose centres drift slightly
 * with that phase, and dark bands across the top and bottom. The animator runs only while the view
 * is attached to a window, so no frames are driven while it is off screen.
 */
package com.mw2.recomp;

import app.driver.AnimationUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.Intrinsics;

public final class BackdropView extends View {
    public final Paint paint = new Paint(1);

    /**
     * onDraw reads this as a fraction of one cycle and multiplies it by 2π to get the angle fed to
     * every sine term.
     */
    public float progress;

    public final ValueAnimator animator;

    public BackdropView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        final ValueAnimator animation = ValueAnimator.ofFloat(0.0f, 1.0f);
        animation.setDuration(24000L);
        // -1 is ValueAnimator.INFINITE, so the 0→1 sweep repeats without end, and the linear
        // interpolator makes the phase advance at a constant rate.
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        animation.addUpdateListener(new AnimationUpdateListener(this));
        this.animator = animation;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ValueAnimator valueAnimator = this.animator;
        // Does not restart an animator that is already running, so the cycle does not jump back to
        // zero.
        if (valueAnimator.isStarted()) {
            return;
        }
        valueAnimator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancelling here stops update callbacks while the view is detached; the next attach
        // starts it again.
        this.animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        float width = getWidth();
        float height = getHeight();
        // Before layout, or when collapsed, the size is zero and nothing is drawn.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        float f4 = (this.progress * 3.1415927f) * 2.0f;
        canvas.drawColor(Color.rgb(11, 18, 32));
        // The x centre is 0.86 ± 0.03 of the width. With a width of 1000 it moves between 830 and
        // 890 px, and the y centre is 0.1 ± 0.02 of the height.
        float sin = (((float) Math.sin(f4)) * 0.03f) + 0.86f;
        float sin2 = (((float) Math.sin(1.3f * f4)) * 0.02f) + 0.1f;
        // The radius is 0.75 of the longer side. The colour fades to fully transparent (0) at the
        // edge, and CLAMP keeps it transparent beyond that, so the full-screen rectangle only
        // shows the glow.
        this.paint.setShader(new RadialGradient(sin * width, sin2 * height, Math.max(width, height) * 0.75f, Color.argb(60, 74, 90, 128), 0, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, width, height, this.paint);
        this.paint.setShader(new RadialGradient(((((float) Math.sin((0.7f * f4) + 2.0f)) * 0.04f) + 0.45f) * width, 0.28f * height, Math.max(width, height) * 0.55f, Color.argb(40, 46, 59, 92), 0, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, width, height, this.paint);
        this.paint.setShader(new RadialGradient(((((float) Math.sin((0.5f * f4) + 4.0f)) * 0.02f) + 0.06f) * width, (0.98f - (((float) Math.sin(f4 * 0.6f)) * 0.02f)) * height, Math.max(width, height) * 0.65f, Color.argb(70, 255, 122, 26), 0, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, width, height, this.paint);
        // The shader is cleared so that the plain colour below applies to the two bands.
        this.paint.setShader(null);
        this.paint.setColor(Color.argb(110, 0, 0, 0));
        // Darkens the top 16% and the bottom 16% of the view.
        canvas.drawRect(0.0f, 0.0f, width, 0.16f * height, this.paint);
        canvas.drawRect(0.0f, 0.84f * height, width, height, this.paint);
    }
}
