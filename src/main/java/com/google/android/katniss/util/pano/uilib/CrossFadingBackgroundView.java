/*
 * Holds two BackgroundView children and a text label, all found by id after inflation, and queues
 * fade requests to a FadeHandler bound to this view. startFade stores the new request in a public
 * field and posts message 1, which replaces any message 1 still waiting. setLabelText depends on
 * the label and resources set in onFinishInflate.
 */
package com.google.android.katniss.util.pano.uilib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.FadeController;
import unnamed.FadeHandler;
import unnamed.FadeRequest;
import unnamed.BackgroundConfig;
import unnamed.PanoUtils;
import unnamed.ResourceIds;

public class CrossFadingBackgroundView extends RelativeLayout {
    private Handler handler = new FadeHandler(this);
    public String title;
    public Resources resources;

    private TextView labelView;
    public BackgroundView backgroundA;
    public BackgroundView backgroundB;
    public CrossFadingBackgroundView selfView;
    public FadeController fadeController;
    public FadeRequest fadeRequest;
    public BackgroundConfig config;
    public PanoUtils helper;
    public ValueAnimator animator;
    public Context viewContext;

    /**
     * The layer type is set, with a null paint, only when it differs from the current one, so
     * repeated calls with the same type do nothing.
     */
    public static void setLayerTypeIfNeeded(View v, int layerType) {
        if (v.getLayerType() != layerType) {
            v.setLayerType(layerType, null);
        }
    }

    public CrossFadingBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CrossFadingBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrossFadingBackgroundView(Context context) {
        super(context);
    }

    public final void startFade(String anotherTitle, boolean fromPlayback, boolean reversed,
            boolean useGlowPadAnimation) {
        // Each call builds a new request, and any earlier request is dropped. The request always
        // has animate set to true and records only the title and the glow-pad flag.
        fadeRequest = new FadeRequest();
        fadeRequest.title = anotherTitle;
        fadeRequest.animate = true;
        fadeRequest.useGlowPadAnimation = useGlowPadAnimation;
        // Removing the queued message before sending collapses rapid calls into one handler
        // message, which then sees the latest request.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    public final void setLabelText(String text) {
        // A null or empty text hides the label. Any other text is shown after the prefix string
        // from resources.
        if (TextUtils.isEmpty(text)) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setText(
                    resources.getString(ResourceIds.backgroundLabelPrefix) + text);
            labelView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewContext = getContext();
        resources = viewContext.getResources();
        helper = PanoUtils.getInstance(viewContext);
        selfView = this;
        // These ids must resolve to BackgroundView instances, or the casts throw during inflation.
        backgroundA = (BackgroundView) findViewById(ResourceIds.backgroundA);
        backgroundB = (BackgroundView) findViewById(ResourceIds.backgroundB);
        labelView = (TextView) findViewById(ResourceIds.backgroundLabel);
    }
}
