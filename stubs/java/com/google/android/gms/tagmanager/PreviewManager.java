package com.google.android.gms.tagmanager;

import android.net.Uri;

/**
 * Stand-in for the tag manager's preview links: a link names a container ({@code id}); with
 * {@code gtm_auth} it previews that container, with {@code gtm_debug} too it debugs it, and
 * without either it ends the preview.
 */
class PreviewManager {
    enum PreviewMode { NONE, CONTAINER, CONTAINER_DEBUG }

    private static final PreviewManager sInstance = new PreviewManager();

    private String mContainerId;
    private PreviewMode mMode = PreviewMode.NONE;
    private String mParameters;

    static PreviewManager getInstance() {
        return sInstance;
    }

    /** Reads a preview link; false if it names no container. */
    synchronized boolean zzo(Uri uri) {
        String id = uri.getQueryParameter("id");
        if (id == null) {
            return false;
        }
        mContainerId = id;
        mParameters = uri.getQuery();
        mMode = uri.getQueryParameter("gtm_auth") == null ? PreviewMode.NONE
                : uri.getQueryParameter("gtm_debug") != null ? PreviewMode.CONTAINER_DEBUG : PreviewMode.CONTAINER;
        return true;
    }

    String getContainerId() {
        return mContainerId;
    }

    PreviewMode zzFx() {
        return mMode;
    }

    String zzFy() {
        return mParameters;
    }
}
