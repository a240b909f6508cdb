package app.driver;

import android.animation.ValueAnimator;

import com.mw2.recomp.BackdropView;

/** Moves BackdropView's glows: each animator frame becomes its progress, then it redraws. */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BackdropView view;

    public AnimationUpdateListener(BackdropView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.progress = ((Float) animation.getAnimatedValue()).floatValue();
        this.view.invalidate();
    }
}
