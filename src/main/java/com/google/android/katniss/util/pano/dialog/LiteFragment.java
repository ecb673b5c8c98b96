/*
 * Declares the fragment accessors for activity, arguments, resources, view and attachment that
 * dialog code relies on.
 */
package com.google.android.katniss.util.pano.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

public interface LiteFragment {

    Activity getActivity();
    Bundle getArguments();
    Resources getResources();
    View getView();
    boolean isAdded();

}
