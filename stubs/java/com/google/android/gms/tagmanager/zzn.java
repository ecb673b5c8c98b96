package com.google.android.gms.tagmanager;

/**
 * Stand-in for the tag manager's container holder: a container by id, told of data-layer events,
 * which may be replaced by a preview container (given by its preview parameters) until refreshed.
 */
class zzn {
    private final String mContainerId;
    private String mPreviewParameters;

    zzn(String containerId) {
        mContainerId = containerId;
    }

    String getContainerId() {
        return mContainerId;
    }

    /** An event of the data layer; no tags fire here. */
    void zzgZ(String event) {
    }

    /** Sets (or, with null, clears) the preview to load at the next refresh. */
    void zzhb(String previewParameters) {
        mPreviewParameters = previewParameters;
    }

    String zzEM() {
        return mPreviewParameters;
    }

    /** Loads the container again; there is no container server here. */
    void refresh() {
    }
}
