/*
 * Stores one action's package name, texts, image URL, intent, click listener and event listener
 * exactly as passed to the constructor, and exposes them through the Action getters. The only
 * derived value is the score. It is fixed at construction from a package check or from
 * UserBehaviorLogManager, so later changes to logged behavior do not update an existing item.
 */
package com.google.android.katniss.data;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.interfaces.IActionEventListener;
import com.google.android.katniss.logging.UserBehaviorLogManager;

/**
 * Basic implementation of the {@link Action} interface.
 */
public class BasicActionItem implements Action {
    private String mPackageName;
    private String mTitle;
    private String mSubtitle;
    private String mImageUrl;
    private Intent mIntent;
    private View.OnClickListener mOnClickListener;
    private double mScore;
    private final IActionEventListener mActionEventListener;

    public BasicActionItem(Context context, String packageName, String title, String subtitle,
                           String imageUrl, Intent intent, View.OnClickListener onclickListener,
                           IActionEventListener parent) {
        mPackageName = packageName;
        mTitle = title;
        mSubtitle = subtitle;
        mImageUrl = imageUrl;
        mIntent = intent;
        mOnClickListener = onclickListener;
        // Actions from the app's own package (TvSearchApp.sKatnissPackageName) get a fixed score
        // of 1.0 without consulting the behavior log; any other package takes its logged score.
        // packageName must be non-null here, or equals throws NullPointerException.
        if (packageName.equals(TvSearchApp.sKatnissPackageName)) {
            mScore = 1.0;
        } else {
            mScore = UserBehaviorLogManager.getInstance(context).getActionScore(mPackageName);
        }
        mActionEventListener = parent;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSubtitle() {
        return mSubtitle;
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    public double getScore() {
        return mScore;
    }

    @Override
    public IActionEventListener getActionEventListener() {
        return mActionEventListener;
    }
}
