/*
 * Keeps the Resources it is given; construction is all this class does.
 */
package com.google.android.katniss.search.speech.ext.util;

import android.content.res.Resources;

/**
 * Copies the endpointer model bundled with the app for the embedded recognizer. The app bundles
 * none, as its embedded recognizer is disabled.
 */
public class BundledEndpointerModelCopier {
    private final Resources mResources;

    public BundledEndpointerModelCopier(Resources resources) {
        mResources = resources;
    }
}
