package com.google.android.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the face library's native detector and tracker. It finds faces in the luminance
 * plane of a camera frame (NV21) with the platform's android.media.FaceDetector, which measures
 * no roll, smile or open eyes (those scores are 0 and -1), and tracks them from frame to frame:
 * a face joins the track whose last face is nearest, within one face width.
 */
public class Detector {
    private final Settings mSettings;
    private final SparseArray<List<Face>> mTracks = new SparseArray<>();
    private final SparseArray<Integer> mLastSeenFrames = new SparseArray<>();
    private int mFrameNumber;
    private int mNextTrackId;
    private int mSingleTrackId = -1;

    public Detector(Context context, Settings settings) {
        mSettings = settings;
    }

    /** Finds the faces of one frame and adds each to its track. */
    public List<Face> detectFaces(byte[] nv21, int width, int height) {
        int frame = mFrameNumber++;
        List<Face> faces = new ArrayList<>();
        int evenWidth = width & ~1;
        if (evenWidth < 2 || height < 1) {
            return faces;
        }
        int[] pixels = new int[evenWidth * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < evenWidth; x++) {
                int luma = nv21[y * width + x] & 0xff;
                pixels[y * evenWidth + x] = 0xff000000 | luma << 16 | luma << 8 | luma;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, evenWidth, height, Bitmap.Config.RGB_565);
        int max = Math.max(1, mSettings.mDetection.mMaxNumFaces);
        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[max];
        int count = new android.media.FaceDetector(evenWidth, height, max).findFaces(bitmap, found);
        for (int i = 0; i < count; i++) {
            PointF mid = new PointF();
            found[i].getMidPoint(mid);
            float size = found[i].eyesDistance() * 2f;
            int trackId = mSettings.mTracking.mEnabled ? nearestTrack(mid, size, frame) : -1;
            if (trackId < 0) {
                trackId = mNextTrackId++;
                mTracks.put(trackId, new ArrayList<>());
            }
            Face face = new Face(trackId, frame, mid, size, size, 0f, -1f, -1f, -1f);
            mTracks.get(trackId).add(face);
            mLastSeenFrames.put(trackId, frame);
            faces.add(face);
        }
        dropEndedTracks(frame);
        return faces;
    }

    private int nearestTrack(PointF mid, float size, int frame) {
        int best = -1;
        float bestDistance = size;
        for (int i = 0; i < mTracks.size(); i++) {
            int id = mTracks.keyAt(i);
            List<Face> track = mTracks.valueAt(i);
            Face last = track.get(track.size() - 1);
            float distance = PointF.length(last.getPosition().x - mid.x, last.getPosition().y - mid.y);
            if (last.getFrameNumber() < frame && distance < bestDistance
                    && (mSingleTrackId < 0 || id == mSingleTrackId)) {
                best = id;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** A track that has gone unseen longer than the allowed gap ends. */
    private void dropEndedTracks(int frame) {
        for (int i = mTracks.size() - 1; i >= 0; i--) {
            int id = mTracks.keyAt(i);
            if (frame - mLastSeenFrames.get(id) > mSettings.mTracking.mAllowableTrackGapFrames) {
                mTracks.removeAt(i);
                mLastSeenFrames.remove(id);
                if (id == mSingleTrackId) {
                    mSingleTrackId = -1;
                }
            }
        }
    }

    /** The tracks that go on: all of them, or only the one that {@link #trackSingleFace} chose. */
    public List<Track> extractCurrentTracks() {
        List<Track> tracks = new ArrayList<>();
        for (int i = 0; i < mTracks.size(); i++) {
            int id = mTracks.keyAt(i);
            if (mSingleTrackId < 0 || id == mSingleTrackId) {
                tracks.add(new Track(id, mTracks.valueAt(i).toArray(new Face[0])));
            }
        }
        return tracks;
    }

    /** Follows only the given track from now on; false if there is no such track. */
    public boolean trackSingleFace(int trackId) {
        if (mTracks.get(trackId) == null) {
            return false;
        }
        mSingleTrackId = trackId;
        return true;
    }

    public boolean isTrackingSingleFace() {
        return mSingleTrackId >= 0;
    }

    public void stopTrackingSingleFace() {
        mSingleTrackId = -1;
    }

    public void dispose() {
        mTracks.clear();
        mLastSeenFrames.clear();
    }

    /** What to detect, track and classify. */
    public static class Settings {
        final DetectionSettings mDetection = new DetectionSettings();
        final TrackingSettings mTracking = new TrackingSettings();
        final ClassificationSettings mClassification = new ClassificationSettings();
        int mModelFilesLocation;

        public DetectionSettings getDetectionSettings() { return mDetection; }
        public TrackingSettings getTrackingSettings() { return mTracking; }
        public ClassificationSettings getClassificationSettings() { return mClassification; }
        public void setModelFilesLocation(int location) { mModelFilesLocation = location; }
    }

    /** Which detector and landmarks, and the faces to look for. */
    public static class DetectionSettings {
        int mDetectorType;
        int mLandmarkDetectorType;
        int mMinEyeDistancePixels;
        int mMaxEyeDistancePixels;
        float mProportionalMinFaceSize;
        float mProportionalMaxFaceSize;
        int mMaxNumFaces = 8;
        float mConfidenceThreshold;
        Rect mSearchRegion;
        int mNumThreads = 1;

        public int getLandmarkDetectorType() { return mLandmarkDetectorType; }
        public void setDetectorType(int type) { mDetectorType = type; }
        public void setLandmarkDetectorType(int type) { mLandmarkDetectorType = type; }
        public void setMinEyeDistancePixels(int pixels) { mMinEyeDistancePixels = pixels; }
        public void setMaxEyeDistancePixels(int pixels) { mMaxEyeDistancePixels = pixels; }
        public void setProportionalMinFaceSize(float proportion) { mProportionalMinFaceSize = proportion; }
        public void setProportionalMaxFaceSize(float proportion) { mProportionalMaxFaceSize = proportion; }
        public void setMaxNumFaces(int num) { mMaxNumFaces = num; }
        public void setConfidenceThreshold(float threshold) { mConfidenceThreshold = threshold; }
        public void setSearchRegion(Rect region) { mSearchRegion = region; }
        public void setNumThreads(int num) { mNumThreads = num; }
    }

    /** Whether faces are followed from frame to frame, and for how long one may go unseen. */
    public static class TrackingSettings {
        boolean mEnabled = true;
        int mAllowableTrackGapFrames = 2;
        boolean mDiscardCompletedTracks = true;
        boolean mShotBoundaryDetectionEnabled;
        float mShotBoundaryThreshold;

        public boolean isEnabled() { return mEnabled; }
        public void setEnabled(boolean enabled) { mEnabled = enabled; }
        public void setAllowableTrackGapFrames(int num) { mAllowableTrackGapFrames = num; }
        public void setDiscardCompletedTracks(boolean discard) { mDiscardCompletedTracks = discard; }
        public void setShotBoundaryDetectionEnabled(boolean enable) { mShotBoundaryDetectionEnabled = enable; }
        public void setShotBoundaryThreshold(float threshold) { mShotBoundaryThreshold = threshold; }
    }

    /** Which scores to measure. */
    public static class ClassificationSettings {
        boolean mClassifyEyesOpen;
        boolean mClassifySmiling;

        public boolean classifyingEyesOpen() { return mClassifyEyesOpen; }
        public boolean classifyingSmiling() { return mClassifySmiling; }
        public void setClassifyEyesOpen(boolean enable) { mClassifyEyesOpen = enable; }
        public void setClassifySmiling(boolean enable) { mClassifySmiling = enable; }
    }
}
