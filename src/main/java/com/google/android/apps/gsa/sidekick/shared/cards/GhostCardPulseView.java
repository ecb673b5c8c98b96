/*
 * Draws an animated shimmer: a repeating, angled linear gradient that slides sideways across the
 * view. onSizeChanged rebuilds the gradient and outline path for the new size. It also replaces
 * any running TimeAnimator with an endless one whose listener gets this view, the colour count
 * minus one and the per-frame time slice. onDraw turns scrollOffset into a shift of the gradient,
 * and onDetachedFromWindow cancels the animator.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.LayoutDirectionUtil;
import unnamed.GhostCardPulseTimeListener;

public class GhostCardPulseView extends FrameLayout {
    public TimeAnimator animator;
    public long cycleDuration;
    public float scrollOffset;
    public Paint pulsePaint;
    public Path clipPath;
    public Path offsetPath;
    public long elapsedTime;
    public long frameInterval;
    public int width;
    public int height;
    public long lastFrameTime;
    public int gradientOffset;
    public int[] gradientColors = {-2434342, -2434342, -1, -1, -2434342, -2434342};

    public GhostCardPulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.width = 0;
        this.height = 0;
        this.gradientOffset = 300;
        this.cycleDuration = 30000L;
        this.frameInterval = 25L;
        this.clipPath = new Path();
        this.offsetPath = new Path();
        this.elapsedTime = 0L;
        this.scrollOffset = 0.0f;
        this.lastFrameTime = 0L;
        // FrameLayout skips onDraw by default, so without this call the gradient would never be
        // painted.
        setWillNotDraw(false);
        this.pulsePaint = new Paint();
        this.pulsePaint.setColor(this.gradientColors[0]);
        this.pulsePaint.setStyle(Paint.Style.FILL);
        this.pulsePaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = getWidth();
        this.height = getHeight();
        // The gradient axis is tilted 6 degrees from horizontal, or 84 degrees in right-to-left
        // layouts. Its end point lies one view-height along that axis, plus gradientOffset in x.
        double radianAngle = LayoutDirectionUtil.isRtl() ? Math.toRadians(90.0d - 6.0d) : Math.toRadians(6.0d);
        float gradX1 = this.gradientOffset + ((float) Math.cos(radianAngle) * this.height);
        float gradY1 = (float) Math.sin(radianAngle) * this.height;
        LinearGradient lg = new LinearGradient(0.0f, 0.0f, gradX1, gradY1, this.gradientColors, null, Shader.TileMode.REPEAT);
        this.pulsePaint.setShader(lg);
        Path p = new Path();
        float[] txy = {0.0f, this.height - 1};
        float[] q1 = {0.0f, 0.0f};
        float[] q2 = {this.width - 1, 0.0f};
        float[] q3 = {this.width - 1, this.height - 1};
        p.moveTo(txy[0], txy[1]);
        p.lineTo(q1[0], q1[1]);
        p.lineTo(q2[0], q2[1]);
        p.lineTo(q3[0], q3[1]);
        p.lineTo(txy[0], txy[1]);
        this.clipPath = p;
        updateScrollOffset();
        // The old animator is cancelled before a new one starts, so two animators never drive this
        // view at once. The second updateScrollOffset recomputes the offset from elapsedTime after
        // stopAnimation zeroed it.
        stopAnimation();
        updateScrollOffset();
        // With the defaults, each frame interval is 25/30000 of a cycle, and the offset range is 5
        // for the six colours.
        final float timeSlice = ((float) this.frameInterval) / ((float) this.cycleDuration);
        final int offsetRange = this.gradientColors.length - 1;
        this.animator = new TimeAnimator();
        this.animator.setTimeListener(new GhostCardPulseTimeListener(this, offsetRange, timeSlice));
        this.animator.setRepeatCount(-1);
        this.animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The shader is tied to canvas coordinates, so shifting the canvas left moves the
        // gradient. Offsetting the path right by the same amount keeps the filled shape on the
        // view's own bounds.
        canvas.translate(-this.scrollOffset, 0.0f);
        this.clipPath.offset(this.scrollOffset, 0.0f, this.offsetPath);
        canvas.drawPath(this.offsetPath, this.pulsePaint);
        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private final void stopAnimation() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        this.lastFrameTime = 0L;
        this.scrollOffset = 0.0f;
    }

    private final void updateScrollOffset() {
        // The offset is the elapsed fraction of a cycle times (colours minus 1) times width. For
        // example, elapsed 15000 of 30000 with width 400 gives 0.5 × 5 × 400 = 1000 pixels.
        this.scrollOffset = (float) this.elapsedTime / this.cycleDuration;
        this.scrollOffset *= (this.gradientColors.length - 1) * this.width;
    }
}
