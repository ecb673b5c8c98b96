/*
 * Gathers face detector options through chainable setters into one Detector.Settings object, then
 * builds a Detector from it and returns it wrapped in an ImmediateDetectorFuture. Both build
 * methods first run inferSettings, which can raise the landmark detector type so that requested
 * eye or smile classification has landmarks to work from. The same settings object is passed to
 * every Detector this factory builds, and setters keep changing it after a build.
 */
package com.google.android.vision.face;

import android.content.Context;
import android.graphics.Rect;

import java.util.concurrent.Future;

/**
 * Allows the caller to define the required detector's specification.
 */
@SuppressWarnings({"unused","unchecked"})
public class DetectorFactory {

    private Context mContext;
    // Shared state: every setter and inferSettings write into this object, and each build passes
    // it to the new Detector.
    private Detector.Settings mSettings;
    
    // detector type constants
    public final static int FRONTAL_DETECTOR = 0;
    public final static int MULTI_POSE_DETECTOR = 1;
    
    // face landmark detector constants
    public final static int NO_LANDMARKS = 0;
    // inferSettings only ever moves NO_LANDMARKS or FRONTAL_EYE_LANDMARKS upward;
    // FRONTAL_LANDMARKS and MULTI_POSE_LANDMARKS are never changed by it.
    public final static int FRONTAL_LANDMARKS = 1;
    public final static int FRONTAL_EYE_LANDMARKS = 2;
    public final static int MULTI_POSE_LANDMARKS = 3;

    // model file location constants
    public final static int LOCAL_MODEL_FILES_LOCATION = 0;
    public final static int APK_MODEL_FILES_LOCATION = 1;

    public DetectorFactory(Context context) {
        mContext = context;
        // Starts from whatever defaults Detector.Settings gives; nothing is changed until a setter
        // or build runs.
        mSettings = new Detector.Settings();
    }
    
    // A null listener throws before any settings are inferred or a Detector is created.
    public Future<Detector> build(DetectorFactoryListener listener) {
        if(listener == null) {
            throw new IllegalArgumentException("Null listener supplied");
        }
        else {
        	// no download step; success is reported immediately
        	listener.onSuccess();
            // Inference must come before the Detector is created so the Detector receives the
            // adjusted landmark type.
            inferSettings();
            Detector detector = new Detector(mContext, mSettings);
            return new ImmediateDetectorFuture(detector);   
        }
	}

    public Future<Detector> build() {
        inferSettings();
        Detector detector = new Detector(mContext, mSettings);
        return new ImmediateDetectorFuture(detector);
    }

    // Example: eyes-open on, smiling off, landmarks NO_LANDMARKS (0) becomes FRONTAL_EYE_LANDMARKS
    // (2); smiling on with landmarks 0 or 2 becomes FRONTAL_LANDMARKS (1); with neither
    // classification, nothing changes.
    private void inferSettings() {
        // Infer face landmark detection settings from classification specification
        Detector.ClassificationSettings classificationSettings = mSettings.getClassificationSettings();
        boolean classifyingEyesOpen = classificationSettings.classifyingEyesOpen();
        boolean classifyingSmiling = classificationSettings.classifyingSmiling();
        Detector.DetectionSettings detectionSettings = mSettings.getDetectionSettings();
        int landmarkDetectorType = detectionSettings.getLandmarkDetectorType();
        // Only the eyes-only case lands here; eyes plus smiling falls to the smiling branch, which
        // needs full frontal landmarks.
        if(classifyingEyesOpen && !classifyingSmiling) {
            if (landmarkDetectorType == NO_LANDMARKS) {
                detectionSettings.setLandmarkDetectorType(FRONTAL_EYE_LANDMARKS);
            }
        }
        else if(classifyingSmiling) {
            // An explicit eye-only landmark setting is raised here, since it is not enough once
            // smiling is classified.
            if (landmarkDetectorType == NO_LANDMARKS || landmarkDetectorType == FRONTAL_EYE_LANDMARKS) {
                detectionSettings.setLandmarkDetectorType(FRONTAL_LANDMARKS);
            }
        }
    }


    // ===== Detector Specification API =====

    public DetectorFactory setDetectorType(int type) {
        // Values are stored as given, with no range check in this class, and the setter returns
        // this for chaining.
        mSettings.getDetectionSettings().setDetectorType(type);
        return this;
    }

    public DetectorFactory setLandmarkDetectorType(int type) {
        mSettings.getDetectionSettings().setLandmarkDetectorType(type);
        return this;
    }

    public DetectorFactory setMinEyeDistancePixels(int pixels) {
        mSettings.getDetectionSettings().setMinEyeDistancePixels(pixels);
        return this;
    }

    public DetectorFactory setMaxEyeDistancePixels(int pixels) {
        mSettings.getDetectionSettings().setMaxEyeDistancePixels(pixels);
        return this;
    }

    public DetectorFactory setProportionalMinFaceSize(float proportion) {
        mSettings.getDetectionSettings().setProportionalMinFaceSize(proportion);
        return this;
    }

    public DetectorFactory setProportionalMaxFaceSize(float proportion) {
        mSettings.getDetectionSettings().setProportionalMaxFaceSize(proportion);
        return this;
    }

    public DetectorFactory setMaxNumFaces(int num) {
        mSettings.getDetectionSettings().setMaxNumFaces(num);
        return this;
    }

    public DetectorFactory setConfidenceThreshold(float threshold) {
        mSettings.getDetectionSettings().setConfidenceThreshold(threshold);
        return this;
    }

    public DetectorFactory setSearchRegion(Rect region) {
        mSettings.getDetectionSettings().setSearchRegion(region);
        return this;
    }

    public DetectorFactory setNumThreads(int num) {
        mSettings.getDetectionSettings().setNumThreads(num);
        return this;
    }

    public DetectorFactory setTrackingEnabled(boolean enable) {
        mSettings.getTrackingSettings().setEnabled(enable);
        return this;
    }

    public DetectorFactory setAllowableTrackGapFrames(int num) {
        mSettings.getTrackingSettings().setAllowableTrackGapFrames(num);
        return this;
    }

    public DetectorFactory setDiscardCompletedTracks(boolean discard) {
        mSettings.getTrackingSettings().setDiscardCompletedTracks(discard);
        return this;
    }

    public DetectorFactory setShotBoundaryDetectionEnabled(boolean enable) {
        mSettings.getTrackingSettings().setShotBoundaryDetectionEnabled(enable);
        return this;
    }

    public DetectorFactory setShotBoundaryThreshold(float threshold) {
        mSettings.getTrackingSettings().setShotBoundaryThreshold(threshold);
        return this;
    }

    // Turning this on can raise the landmark type at build time, even if a lower type was set
    // explicitly.
    public DetectorFactory setClassifyEyesOpen(boolean enable) {
        mSettings.getClassificationSettings().setClassifyEyesOpen(enable);
        return this;
    }

    // Turning this on raises NO_LANDMARKS or FRONTAL_EYE_LANDMARKS to FRONTAL_LANDMARKS when build
    // runs.
    public DetectorFactory setClassifySmiling(boolean enable) {
        mSettings.getClassificationSettings().setClassifySmiling(enable);
        return this;
    }
    
    // LOCAL_MODEL_FILES_LOCATION and APK_MODEL_FILES_LOCATION are the location values this class
    // defines.
    public DetectorFactory setModelFilesLocation(int location) {
        mSettings.setModelFilesLocation(location);
        return this;
    }
}
