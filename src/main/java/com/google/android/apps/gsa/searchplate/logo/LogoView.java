/*
 * Draws a six-part animated logo and morphs it between LogoState targets. Each frame, onDraw draws
 * one PathRenderer per point. It blends each renderer's stroke width and colour from its
 * from-state to its to-state using the 0..1 progress of transitionAnimator. setLogoState maps an
 * integer mode to a target state through changeTo. An animated change is parked in pendingState
 * and started by maybeStartAnimation only when no transition is running. onAnimationEnd commits
 * the points, re-sorts them, then either chains or posts the next pending change, or rebuilds the
 * renderers and starts the looping animator for the current mode. The points and pathRenderers
 * arrays are indexed together and are shared by all of these steps.
 */
package com.google.android.apps.gsa.searchplate.logo;

import android.animation.Animator;
import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;

import unnamed.ResourceIds;
import unnamed.DrawContext;
import unnamed.LogoPoint;
import unnamed.PathRenderer;
import unnamed.PoolingPathShape;
import unnamed.PointPool;
import unnamed.LogoState;
import unnamed.LogoStates;
import unnamed.PointTypeProvider;
import unnamed.ThinkingAnimatorListener;
import unnamed.ListeningTimeListener;
import unnamed.TtsAnimatorListener;
import unnamed.PendingChangeRunnable;
import unnamed.SoundLevelListener;
import unnamed.LogoRenderer;

public class LogoView extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, PointTypeProvider {
    public LogoRenderer logoRenderer;
    /**
     * Set when maybeStartAnimation starts the transition and cleared on its end or cancel; while
     * set, new animated changes only overwrite pendingState.
     */
    private boolean isAnimating;
    private final int blueColor;
    private final int redColor;
    private final int yellowColor;
    private final int greenColor;
    private final int blueOpaqueColor;
    private final int yellowOpaqueColor;
    /**
     * Units per half of the larger canvas side; for a 360 px wide canvas, onDraw scales by 360 / 9
     * / 2 = 20 px per unit.
     */
    private float viewScale = 9f;
    /**
     * Updated as soon as a transition starts, so it names the target being animated towards, not
     * necessarily what is fully drawn.
     */
    private LogoState currentState;
    /**
     * Target waiting for the running transition to finish; null when nothing is queued.
     */
    private LogoState pendingState;
    /**
     * Integer mode from setLogoState; onAnimationEnd and startStateAnimator read it to choose
     * follow-up states and looping animators.
     */
    public int logoState = 0;
    public final ValueAnimator transitionAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    private final DrawContext drawContext = new DrawContext();
    /**
     * Holds one renderer per point, with the same index as points; rebuildPaths fills it.
     */
    private final PathRenderer[] pathRenderers;
    /**
     * Kept sorted by LogoPoint.ORDER, so an index can hold a different point after each
     * transition; getPointType exposes each slot's position.
     */
    private final LogoPoint[] points;
    /**
     * rebuildPaths logs its recycled and allocated counters and resets recycled on every rebuild.
     */
    private PointPool pointPool = new PointPool();
    private final TimeAnimator listeningAnimator;
    /**
     * One full turn in radians, repeated forever, for the tts mode.
     */
    private final ValueAnimator ttsAnimator = ValueAnimator.ofFloat(0.0f, (float) (Math.PI * 2));
    private final ValueAnimator thinkingAnimator = ValueAnimator.ofFloat(0.0f, 4.0f);
    private final TimeAnimator soundLevelAnimator;
    /**
     * Posted from onAnimationEnd so the queued change runs on a later message, after the end
     * callback has returned.
     */
    private Runnable pendingChangeRunnable = new PendingChangeRunnable(this);

    public LogoView(Context context) {
        this(context, null);
    }

    public LogoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        Resources res = context.getResources();
        this.blueColor = res.getColor(ResourceIds.colorBlue);
        this.redColor = res.getColor(ResourceIds.colorRed);
        this.yellowColor = res.getColor(ResourceIds.colorYellow);
        this.greenColor = res.getColor(ResourceIds.colorGreen);
        // Same RGB with the alpha channel cleared.
        this.yellowOpaqueColor = this.yellowColor & 0xFFFFFF;
        this.blueOpaqueColor = this.blueColor & 0xFFFFFF;
        // Writes the resolved colours into points 4 and 5 of the GOOGLE_SEARCH state object
        // itself, so that state carries them wherever it is used.
        LogoStates.GOOGLE_SEARCH.getPoint(4, null).color = this.yellowColor;
        LogoStates.GOOGLE_SEARCH.getPoint(5, null).color = this.blueColor;
        this.points = new LogoPoint[6];
        for (int i = 0; i < this.points.length; i++) {
            this.points[i] = new LogoPoint(i, LogoStates.BASE.getPoint(i, null));
        }
        // Sorting here means an array index need not equal the i passed to the constructor;
        // rebuildPaths picks colours by position, not by index.
        Arrays.sort(this.points, LogoPoint.ORDER);
        // Starts full of nulls; rebuildPaths creates a renderer for every null slot.
        this.pathRenderers = new PathRenderer[this.points.length];
        this.transitionAnimator.addUpdateListener(this);
        this.transitionAnimator.addListener(this);
        // Default duration only; maybeStartAnimation sets it again before every transition.
        this.transitionAnimator.setDuration(250);
        // -1 is ValueAnimator.INFINITE, so this loops until cancelled.
        this.ttsAnimator.setRepeatCount(-1);
        this.ttsAnimator.setDuration(1700);
        this.ttsAnimator.setInterpolator(new LinearInterpolator());
        this.ttsAnimator.addUpdateListener(new TtsAnimatorListener(this));
        this.listeningAnimator = new TimeAnimator();
        this.listeningAnimator.setRepeatCount(-1);
        this.listeningAnimator.setTimeListener(new ListeningTimeListener(this));
        this.thinkingAnimator.setDuration(8000);
        this.thinkingAnimator.setRepeatCount(-1);
        this.thinkingAnimator.setInterpolator(new LinearInterpolator());
        this.thinkingAnimator.addUpdateListener(new ThinkingAnimatorListener(this));
        // Builds renderers for the BASE points; changeToImmediate below rebuilds them for
        // GOOGLE_SEARCH.
        rebuildPaths();
        this.soundLevelAnimator = new TimeAnimator();
        this.soundLevelAnimator.setRepeatCount(-1);
        SoundLevelListener listener = new SoundLevelListener(this);
        this.soundLevelAnimator.addListener(listener);
        this.soundLevelAnimator.setTimeListener(listener);
        // Uses changeToImmediate directly, so no looping animator is started at construction.
        changeToImmediate(LogoStates.GOOGLE_SEARCH);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the four looping animators so their listeners stop driving this view once it is
        // detached.
        this.listeningAnimator.cancel();
        this.soundLevelAnimator.cancel();
        this.thinkingAnimator.cancel();
        this.ttsAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the canvas centre so shapes are drawn around (0, 0).
        canvas.translate(((float) canvas.getWidth()) / 2f, ((float) canvas.getHeight()) / 2f);
        DrawContext context = this.drawContext;
        int max = Math.max(canvas.getWidth(), canvas.getHeight());
        float f = ((float) max) / this.viewScale / 2f;
        context.scale = f;
        context.offset = 0f;
        // Scale-only matrix, rebuilt every frame from the current canvas size.
        context.matrix = new Matrix();
        context.matrix.preTranslate(0f, 0f);
        context.matrix.postScale(f, f);
        // Walks backwards, so renderer 0 is painted last and ends up on top.
        for (int i = this.pathRenderers.length - 1; i >= 0; i--) {
            PathRenderer renderer = this.pathRenderers[i];
            DrawContext renderContext = this.drawContext;
            // When the transition is idle, this holds the animator's last computed fraction.
            float t = (Float) this.transitionAnimator.getAnimatedValue();
            // A renderer with no to-state is at rest and uses the raw fraction; otherwise the
            // target's interpolator shapes it.
            float interpolatedT = (renderer.to == null || renderer.to.interpolator == null) ? t : renderer.to.interpolator.getInterpolation(t);
            float interpolatedWidth = renderer.to == null ? renderer.from.strokeWidth : ResourceIds.lerp(renderer.from.strokeWidth, renderer.to.strokeWidth, interpolatedT);
            renderer.paint.setStrokeWidth(interpolatedWidth * renderContext.scale);
            // The cap is switched once, when progress passes capAt; setting capAt to -1 stops it
            // being applied again.
            if (renderer.capAt >= 0 && ((float) interpolatedT) >= renderer.capAt) {
                renderer.paint.setStrokeCap(renderer.to.roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
                renderer.capAt = -1f;
            }
            boolean hasFromColor = renderer.from.color != null;
            boolean hasToColor = (renderer.to == null || renderer.to.color == null) ? false : true;
            // With no colour on either side, the renderer draws in the default colour for its
            // position.
            if (!hasFromColor && !hasToColor) {
                renderer.paint.setColor(renderer.defaultColor);
                renderer.shape.draw(canvas, renderContext, interpolatedT, renderer.paint);
            }
            // Compares the boxed Integer references: an at-rest renderer, or one whose target
            // holds the same Integer object, draws in the from colour.
            if (hasFromColor && (renderer.to == null || renderer.to.color == renderer.from.color)) {
                renderer.paint.setColor(renderer.from.color.intValue());
                renderer.shape.draw(canvas, renderContext, interpolatedT, renderer.paint);
            }
            // Only renderers whose from and to colour references differ go on to the cross-fade
            // draw below.
            if (renderer.to == null || renderer.from.color == renderer.to.color) {
                continue;
            }
            // While the color cross-fades, draw with the thinner of the two stroke widths.
            if (!hasToColor || renderer.to.strokeWidth >= renderer.from.strokeWidth) {
                if (hasFromColor && renderer.from.strokeWidth < renderer.to.strokeWidth) {
                    renderer.paint.setStrokeWidth(renderer.from.strokeWidth * renderContext.scale);
                }
            } else {
                renderer.paint.setStrokeWidth(renderer.to.strokeWidth * renderContext.scale);
            }
            // A missing colour on either side falls back to the default colour, so a fade can
            // start or end at the position colour.
            int fromPaintColor = hasFromColor ? renderer.from.color : renderer.defaultColor;
            int toPaintColor = hasToColor ? renderer.to.color : renderer.defaultColor;
            // Each ARGB channel is blended separately by the same progress and cast to int, which
            // truncates any fraction.
            renderer.paint.setColor(Color.argb((int) ResourceIds.lerp(Color.alpha(fromPaintColor), Color.alpha(toPaintColor), interpolatedT), (int) ResourceIds.lerp(Color.red(fromPaintColor), Color.red(toPaintColor), interpolatedT), (int) ResourceIds.lerp(Color.green(fromPaintColor), Color.green(toPaintColor), interpolatedT), (int) ResourceIds.lerp(Color.blue(fromPaintColor), Color.blue(toPaintColor), interpolatedT)));
            renderer.shape.draw(canvas, renderContext, interpolatedT, renderer.paint);
        }
        canvas.restore();
    }

    private void rebuildPaths() {
        PointPool pool = this.pointPool;
        // Logs the pool counters from the previous cycle before resetting recycled.
        ResourceIds.log("LogoView.PointPool", "Recycling %s Points. Allocated: %s", new Object[]{Integer.valueOf(pool.recycled), Integer.valueOf(pool.allocated)});
        pool.recycled = 0;
        int i = 0;
        while (i < this.pathRenderers.length) {
            PathRenderer[] pathRenderers = this.pathRenderers;
            PathRenderer pathRenderer = this.pathRenderers[i];
            LogoPoint point = this.points[i];
            int defaultColor;
            // Colour follows the point's position, not its array slot, so colours stay tied to
            // positions after sorting; any position outside 0..5 throws.
            switch (this.points[i].position) {
                case 0:
                    defaultColor = this.yellowColor;
                    break;
                case 1:
                    defaultColor = this.blueColor;
                    break;
                case 2:
                    defaultColor = this.redColor;
                    break;
                case 3:
                    defaultColor = this.greenColor;
                    break;
                case 4:
                    defaultColor = this.yellowOpaqueColor;
                    break;
                case 5:
                    defaultColor = this.blueOpaqueColor;
                    break;
                default:
                    int i2 = this.points[i].position;
                    throw new AssertionError(new StringBuilder(33).append("No color for position ").append(i2).toString());
            }
            PointPool pool2 = this.pointPool;
            // Reuse the existing renderer when the point is at rest and keeps its type.
            if (pathRenderer == null || point.state != null || !(pathRenderer.to == null && point.current.type == pathRenderer.from.type)) {
                pathRenderer = new PathRenderer(point, defaultColor, pool2);
            } else {
                // Only types 0, 1 and 2 are reused in place; any other type gets a fresh renderer.
                int t = PathRenderer.typeOf(pathRenderer.from.type);
                if (t == 2 || t == 1 || t == 0) {
                    pathRenderer.defaultColor = defaultColor;
                    pathRenderer.refresh();
                    if (t == 2) {
                        ((PoolingPathShape) pathRenderer.shape).recycle(pool2);
                    }
                } else {
                    pathRenderer = new PathRenderer(point, defaultColor, pool2);
                }
            }
            // Stores the renderer in the same slot as its point so onDraw walks them in step.
            pathRenderers[i] = pathRenderer;
            i++;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Redraws on every frame so onDraw reads the new progress.
        invalidate();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Calls update on every point, as changeToImmediate does after assigning states.
        for (LogoPoint update : this.points) {
            update.update();
        }
        // Re-sorts because committed positions can change the order.
        Arrays.sort(this.points, LogoPoint.ORDER);
        invalidate();
        // Cleared before any pending change is posted so that maybeStartAnimation can start the
        // next transition.
        this.isAnimating = false;
        ResourceIds.log("LogoView", "onAnimationEnd, %s, %s, %s", new Object[]{this.pendingState, Integer.valueOf(this.logoState), this.currentState});
        // Chains follow-up states: mode 2 moves from GOOGLE_LOGO on to GOOGLE_SEARCH, and mode 1
        // moves from TRANSITION_G on to DOT.
        if (this.pendingState == null && this.logoState == 2 && this.currentState == LogoStates.GOOGLE_LOGO) {
            this.pendingState = LogoStates.GOOGLE_SEARCH;
        } else if (this.pendingState == null && this.logoState == 1 && this.currentState == LogoStates.TRANSITION_G) {
            this.pendingState = LogoStates.DOT;
        }
        // With a change queued, the rebuild and the looping animator wait until that later
        // transition ends.
        if (this.pendingState != null) {
            ResourceIds.log("LogoView", "onAnimationEnd, posting for pending change", new Object[]{this.pendingState});
            post(this.pendingChangeRunnable);
            return;
        }
        // Reached only once no further change is queued, so the logo has settled.
        rebuildPaths();
        startStateAnimator();
    }

    private void startStateAnimator() {
        // Modes 3 and 7 share the listening animator; other modes not listed start nothing. The
        // isStarted checks keep a running loop from restarting.
        switch (this.logoState) {
            case 3:
            case 7:
                ResourceIds.logDebug("LogoView", "starting listening animator", new Object[0]);
                if (!this.listeningAnimator.isStarted()) {
                    this.listeningAnimator.start();
                    return;
                }
                return;
            case 4:
                ResourceIds.logDebug("LogoView", "starting sound level animator", new Object[0]);
                if (!this.soundLevelAnimator.isStarted()) {
                    this.soundLevelAnimator.start();
                    return;
                }
                return;
            case 5:
                ResourceIds.logDebug("LogoView", "starting thinking animator", new Object[0]);
                if (!this.thinkingAnimator.isStarted()) {
                    this.thinkingAnimator.start();
                    return;
                }
                return;
            case 6:
                ResourceIds.logDebug("LogoView", "starting tts animator", new Object[0]);
                if (!this.ttsAnimator.isStarted()) {
                    this.ttsAnimator.start();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only clears the flag; the points are not committed or sorted here.
        this.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final int getPointType(int i) {
        // Reports the position of the point now at sorted index i; this view passes itself to
        // getPoint as the provider.
        return this.points[i].position;
    }

    private void changeTo(LogoState next, boolean withAnimation) {
        ResourceIds.log("LogoView", "changeTo: next=%s, current=%s, withAnimation=%s", new Object[]{next, this.currentState, Boolean.valueOf(withAnimation)});
        // Asking for the current state drops any queued target instead of replaying it.
        if (next == this.currentState) {
            this.pendingState = null;
        } else if (withAnimation) {
            // If a transition is already running, this target waits and replaces anything queued
            // before it.
            this.pendingState = next;
            maybeStartAnimation();
        } else {
            changeToImmediate(next);
            startStateAnimator();
        }
    }

    public final void changeToImmediate(LogoState next) {
        ResourceIds.log("LogoView", "changeToImmediate: %s, current=%s", new Object[]{next, this.currentState});
        this.pendingState = null;
        this.currentState = next;
        // Cancelling a running transition also fires this view's cancel and end callbacks, as the
        // Animator contract requires, before the points below get their new states.
        this.transitionAnimator.cancel();
        for (int i = 0; i < this.points.length; i++) {
            // Gives every point its target for next, then commits it at once with update.
            this.points[i].state = next.getPoint(i, this);
            this.points[i].update();
        }
        rebuildPaths();
        invalidate();
    }

    private static boolean isSpecialState(LogoState logoState) {
        return logoState == LogoStates.DOT || logoState == LogoStates.SPECIAL_D;
    }

    public final boolean maybeStartAnimation() {
        ResourceIds.log("LogoView", "maybeStartAnimation, isAnimating=%s, mPendingChange=%s", new Object[]{Boolean.valueOf(isAnimating), this.pendingState});
        // Returns true only when a transition actually starts.
        boolean started = !this.isAnimating && this.pendingState != null;
        if (started) {
            // DOT and SPECIAL_D morph over 360 ms, GOOGLE_SEARCH over 400 ms and everything else
            // over 250 ms.
            if (isSpecialState(this.pendingState)) {
                this.transitionAnimator.setDuration(360);
            } else if (this.pendingState == LogoStates.GOOGLE_SEARCH) {
                this.transitionAnimator.setDuration(400);
            } else {
                this.transitionAnimator.setDuration(250);
            }
            this.currentState = this.pendingState;
            for (int i = 0; i < this.points.length; i++) {
                this.points[i].state = this.pendingState.getPoint(i, this);
            }
            // Cleared before the rebuild so that a change made during the transition queues
            // afresh.
            this.pendingState = null;
            rebuildPaths();
            this.transitionAnimator.start();
            this.isAnimating = true;
        }
        return started;
    }

    public final void setLogoState(int logoState, boolean withAnimation) {
        int oldLogoState = this.logoState;
        this.logoState = logoState;
        ResourceIds.logDebug("LogoView", "mLogoState=%s", new Object[]{Integer.valueOf(this.logoState)});
        // Mode 0, or the same mode again, only stores the value and changes nothing.
        if (logoState != 0 && logoState != oldLogoState) {
            // Leaving DOT or SPECIAL_D for any mode but 1 or 8 plays EXIT first; the target chosen
            // below then waits in pendingState until EXIT ends.
            if (!(logoState == 1 || !isSpecialState(this.currentState) || logoState == 8)) {
                changeTo(LogoStates.EXIT, true);
            }
            // Likewise, leaving GOOGLE_SEARCH for any mode but 2 passes through GOOGLE_LOGO; this
            // is skipped if EXIT just became the current state.
            if (!(logoState == 2 || this.currentState != LogoStates.GOOGLE_SEARCH)) {
                changeTo(LogoStates.GOOGLE_LOGO, true);
            }
            // Stops every looping animator before the new mode picks its target.
            if (this.ttsAnimator.isStarted()) {
                this.ttsAnimator.cancel();
            }
            if (this.listeningAnimator.isStarted()) {
                this.listeningAnimator.cancel();
            }
            if (this.soundLevelAnimator.isStarted()) {
                this.soundLevelAnimator.cancel();
            }
            if (this.thinkingAnimator.isStarted()) {
                this.thinkingAnimator.cancel();
            }
            switch (logoState) {
                case 1:
                    changeTo(LogoStates.TRANSITION_G, true);
                    return;
                case 2:
                    ResourceIds.log("LogoView", "transition to GoogleLogo from %s", new Object[]{this.currentState});
                    // Asking for mode 2 from GOOGLE_LOGO goes straight to GOOGLE_SEARCH; from
                    // anywhere else it goes to GOOGLE_LOGO, and onAnimationEnd then chains to
                    // GOOGLE_SEARCH.
                    if (this.currentState != LogoStates.GOOGLE_LOGO) {
                        changeTo(LogoStates.GOOGLE_LOGO, true);
                        return;
                    } else {
                        changeTo(LogoStates.GOOGLE_SEARCH, true);
                        return;
                    }
                case 3:
                case 7:
                    changeTo(LogoStates.listening(0f), true);
                    return;
                case 4:
                    // Starts with four sound levels at zero.
                    changeTo(LogoStates.soundLevel(new float[]{0f, 0f, 0f, 0f}, null), true);
                    return;
                case 5:
                    changeTo(LogoStates.thinking(0f), true);
                    return;
                case 6:
                    // Starts the tts state one full turn (-2π) back.
                    changeTo(LogoStates.tts(-6.2831855f), true);
                    return;
                case 8:
                    // Mode 8 selects no new state; only the loops above were stopped.
                    ResourceIds.logDebug("LogoView", "LogoView new state is HIDDEN, not drawing.", new Object[0]);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Only delegates; the animators keep running across visibility changes.
        super.onVisibilityChanged(changedView, visibility);
    }
}
