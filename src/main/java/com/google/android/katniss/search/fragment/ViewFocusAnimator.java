/*
 * Animates one target view's focus as a progress value from 0 to 1, which setFocusProgress turns
 * into scale, elevation and shadow level. setTarget must be called before any focus change or
 * animation, because every path uses the target view, and it makes this object the view's focus
 * listener. Gaining focus also fades the main UI's search bar in for positions 0 and 1 and out for
 * later positions.
 */
package com.google.android.katniss.search.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.leanback.widget.ShadowOverlayContainer;
import android.view.View;

import com.google.android.katniss.search.KatnissMainUI;
import com.google.android.katniss.util.CardUtils;

/**
 * We don't scale up the view directly but we use this class to manage
 * the animation lifecycle and sync the shadow progress.
 */
public class ViewFocusAnimator implements View.OnFocusChangeListener {

    private final KatnissMainUI mMainUi;
    private final ObjectAnimator mFocusAnimation;
    private final float mSelectedZDelta;

    private View mTargetView;
    private int mRowIndex;

    private float mFocusProgress;

    public ViewFocusAnimator(Context context, KatnissMainUI ui) {
        mMainUi = ui;
        mSelectedZDelta = context.getResources().getDimensionPixelSize(2131689501);
        // The animator finds setFocusProgress and getFocusProgress through the "focusProgress"
        // property name, so renaming those methods breaks the animation.
        mFocusAnimation = ObjectAnimator.ofFloat(this, "focusProgress", 0f);
        mFocusAnimation.setDuration(200);
        mFocusAnimation.setInterpolator(CardUtils.getDefaultInterpolator());
    }

    public void setTarget(View target, int itemPos) {
        mTargetView = target;
        mRowIndex = itemPos;
        mTargetView.setOnFocusChangeListener(this);
        // The view is marked as having transient state only while the animation runs, so it keeps
        // its state during that time.
        mFocusAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mTargetView.setHasTransientState(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTargetView.setHasTransientState(false);
            }
        });
        setFocusProgress(0f);
    }

    /** Progress of the focus, 0 is unselected and 1.0 is fully selected. */
    public void setFocusProgress(float focusProgress) {
        mFocusProgress = focusProgress;
        // For example, a progress of 0.5 gives a scale of 1.075 and half of mSelectedZDelta as the
        // Z value.
        float scale = 1.f + 0.15f * mFocusProgress;
        float z = 0 + mSelectedZDelta * mFocusProgress;
        mTargetView.setScaleX(scale);
        mTargetView.setScaleY(scale);
        mTargetView.setZ(z);

        if (mTargetView instanceof ShadowOverlayContainer) {
            ((ShadowOverlayContainer) mTargetView).setShadowFocusLevel(mFocusProgress);
        }
    }

    public float getFocusProgress() {
        return mFocusProgress;
    }

    public void animateFocus(boolean focused) {
        // A running animation is cancelled and a new one starts from the current progress, so
        // losing focus at 0.6 animates from 0.6 to 0 without a jump.
        if (mFocusAnimation.isStarted()) {
            mFocusAnimation.cancel();
        }
        float target = focused ? 1.f : 0f;
        // Nothing starts when the progress is already at the target.
        if (getFocusProgress() != target) {
            mFocusAnimation.setFloatValues(getFocusProgress(), target);
            mFocusAnimation.start();
        }
    }

    @Override
    public void onFocusChange(View target, boolean hasFocus) {
        if (target == mTargetView) {
            if (hasFocus) {
                if (mRowIndex <= 1) {
                    mMainUi.fadeInSearchBar(0L /* duration */);
                } else {
                    mMainUi.fadeOutSearchBar(0L /* duration */);
                }
            }
            animateFocus(hasFocus);
        }
    }
}
