package com.google.android.katniss.data;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.katniss.interfaces.IActionEventListener;
import com.google.android.katniss.logging.UserBehaviorLogManager;
import com.google.android.katniss.proto.Canvas;
import com.google.android.katniss.util.IntentUtils;

/**
 * Implementation of the {@link Action} interface backed by a {@link Canvas.Action}.
 */
public class ActionItem implements Action {
    private Canvas.Action mAction;
    /** Title of this action. */
    String title;
    /** Subtitle of this action. */
    String subtitle;
    /** Internal intent launched when clicking this action. */
    Intent intent;
    /** Package name of the activity/service which runs this action. */
    private String packageName;
    /** Image URL associated with this action. */
    String imageUrl;
    private double mScore;
    private final IActionEventListener mActionListener;

    /**
     * Copies the display fields out of the proto once, so later reassignment of the proto's fields
     * does not change what the getters return.
     */
    public ActionItem(Context context, Canvas.Action action, IActionEventListener actionListener) {
        mAction = action;
        title = action.displayName;
        subtitle = action.displaySubname;
        // Converted once here, and getIntent hands out this same Intent instance on every call.
        intent = IntentUtils.getIntentFromCloudIntent(context, action.intent);
        packageName = action.packageName;
        imageUrl = action.imageUrl;
        // The score is looked up by package name once, at construction, so it reflects the logged
        // behavior at that moment.
        mScore = UserBehaviorLogManager.getInstance(context).getActionScore(packageName);
        mActionListener = actionListener;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public Canvas.Action getAction() {
        return mAction;
    }

    /**
     * Always null for this type, unlike BasicActionItem, which returns whatever listener it was
     * given.
     */
    @Override
    public View.OnClickListener getOnClickListener() {
        return null;
    }

    @Override
    public double getScore() {
        return mScore;
    }

    @Override
    public IActionEventListener getActionEventListener() {
        return mActionListener;
    }
}
