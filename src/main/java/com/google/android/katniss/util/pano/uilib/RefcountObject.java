/*
 * The count starts at 1 for the creator; addRef and releaseRef change it under the object's own
 * lock, and the listener is called whenever a release brings the count to exactly 0.
 */
package com.google.android.katniss.util.pano.uilib;

/**
 * A reference count on a shared object. When the last reference is released the listener is told,
 * so that the holder can let the object go.
 */
public class RefcountObject<T> {
    public interface RefcountListener<T> {
        void onRefcountZero(RefcountObject<T> object);
    }

    private final T mObject;
    private final RefcountListener<T> mListener;
    private int mRefcount = 1;

    public RefcountObject(T object, RefcountListener<T> listener) {
        mObject = object;
        mListener = listener;
    }

    public synchronized int addRef() {
        return ++mRefcount;
    }

    public int releaseRef() {
        int count;
        synchronized (this) {
            // Only the decrement is locked. The listener runs outside the lock, so it can take
            // other locks, such as the downloader's cache lock, without holding this one.
            // Releasing below zero gives negative counts and does not call the listener.
            count = --mRefcount;
        }
        if (count == 0 && mListener != null) {
            mListener.onRefcountZero(this);
        }
        return count;
    }

    /** Releases one reference, as {@link #releaseRef} does. */
    public void release() {
        releaseRef();
    }

    public synchronized int getRef() {
        return mRefcount;
    }

    public T getObject() {
        return mObject;
    }
}
