package com.google.android.vision.face;

/**
 * Allows the user to conveniently receive progress updates during 
 * Detector object download, installation, and/or initialization.
 */

public interface DetectorFactoryListener {

    /**
     * These codes are meant for onFailure, which DetectorFactory never calls.
     */
    int STATUS_UNKNOWN_ERROR = 0;
    int STATUS_DOWNLOAD_FAILURE = 1;
    int STATUS_INSTALLATION_FAILURE = 2;
    int STATUS_METERED_NETWORK = 3;
    int STATUS_CANNOT_ACCESS_STORAGE = 4;
    int STATUS_READ_ONLY_STORAGE = 5;
    int STATUS_COULD_NOT_CREATE_MODELS_DIRECTORY = 6;
    
    public void onProgressUpdate(int percentComplete);
    public void onFailure(int errorCode);
    public void onSuccess();

}
