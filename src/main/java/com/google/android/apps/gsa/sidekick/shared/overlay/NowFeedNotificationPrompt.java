/*
 * Lays out a notification prompt with a title, an action button and a subtitle found by id after
 * inflation. While the prompt is visible, touches go first to TouchUtil for the prompt's content
 * group, and the default LinearLayout handling runs only if that declines or the prompt is not
 * visible. The host view cancels pendingCallback through uiScheduler and plays the exit animation
 * when dismissing, and scheduleNewContentPopup queues a delayed content popup runnable for a host
 * view.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.now.shared.ui.RoundedCornerTextView;

import unnamed.UiScheduler;
import unnamed.PendingCallback;
import unnamed.Interpolators;
import unnamed.TouchUtil;
import unnamed.ContentPopupRunnable;
import unnamed.PromptListener;
import unnamed.Ids;

public class NowFeedNotificationPrompt extends LinearLayout {
    /**
     * Entry curve eases out, starting fast and finishing slowly; the exit curve below eases in,
     * speeding up as the prompt leaves.
     */
    public static final Interpolator enterInterpolator = Interpolators.cubicBezier(0.0f, 0.0f, 0.2f, 1.0f);
    public static final Interpolator exitInterpolator = Interpolators.cubicBezier(0.4f, 0.0f, 1.0f, 1.0f);
    public UiScheduler uiScheduler;
    public TextView titleText;
    public RoundedCornerTextView actionButton;
    public TextView subtitleText;
    public PendingCallback pendingCallback;
    public PromptListener promptListener;
    public boolean animating;

    public NowFeedNotificationPrompt(Context context) {
        super(context);
    }

    public NowFeedNotificationPrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NowFeedNotificationPrompt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.titleText = (TextView) findViewById(Ids.prompt_title);
        this.actionButton = (RoundedCornerTextView) findViewById(Ids.prompt_action);
        this.subtitleText = (TextView) findViewById(Ids.prompt_subtitle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Visibility 0 is VISIBLE; a true result from TouchUtil consumes the event.
        return getVisibility() != 0 ? super.onTouchEvent(event) : TouchUtil.handleTouch((ViewGroup) findViewById(Ids.prompt_content), event) ? true : super.onTouchEvent(event);
    }

    public final void scheduleNewContentPopup(NowClientCardsView view, UiScheduler uiScheduler) {
        // Runs 5000 ms later on the scheduler passed in, not on this prompt's own uiScheduler
        // field.
        uiScheduler.schedule(new ContentPopupRunnable("ShowNewContentPopupIfAvailable", view), 5000L);
    }
}
