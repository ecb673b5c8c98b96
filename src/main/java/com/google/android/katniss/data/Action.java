package com.google.android.katniss.data;

import android.content.Intent;
import android.view.View;

import com.google.android.katniss.interfaces.IActionEventListener;

/**
 * An interface that describes the action info.
 */
public interface Action {
    /** Package name of the application that provides this action. */
    String getPackageName();
    /** Corresponding image URL. */
    String getImageUrl();
    /** Action title. */
    String getTitle();
    /** Action subtitle. */
    String getSubtitle();
    /** Intent launched once this action is clicked. */
    Intent getIntent();
    /** OnClickListener called when this action is clicked. */
    View.OnClickListener getOnClickListener();
    /** The event listener that corresponds to this action. */
    IActionEventListener getActionEventListener();
    /** Score associated with this action. */
    double getScore();
}
