package com.google.android.katniss.util;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Implementation of OnGlobalLayoutListener that uses a weak reference to
 * another listener. The {@link #onGlobalLayout()} method will be called on the
 * delegate listener only if the listener referenced is not garbage collected.
 */
public class OnGlobalLayoutListenerWrapper implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Held weakly so that registering this wrapper with a ViewTreeObserver does not keep the
     * delegate reachable.
     */
    private WeakReference<ViewTreeObserver.OnGlobalLayoutListener> mListenerWrapper;

    public OnGlobalLayoutListenerWrapper(ViewTreeObserver.OnGlobalLayoutListener listener) {
        mListenerWrapper = new WeakReference<ViewTreeObserver.OnGlobalLayoutListener>(listener);
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = mListenerWrapper.get();
        // After the delegate is collected, callbacks do nothing, but the wrapper stays registered
        // until removed.
        if (listener != null) {
            listener.onGlobalLayout();
        }
    }
}
