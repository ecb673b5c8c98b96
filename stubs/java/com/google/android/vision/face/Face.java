package com.google.android.vision.face;

import android.graphics.PointF;

/**
 * Stand-in for the face library's face: one face found in one frame, with the id of the track it
 * belongs to. A score is in 0..1, or -1 where it was not measured.
 */
public class Face {
    private final int mTrackId;
    private final int mFrameNumber;
    private final PointF mPosition;
    private final float mWidth;
    private final float mHeight;
    private final float mRollDegrees;
    private final float mIsSmilingScore;
    private final float mIsLeftEyeOpenScore;
    private final float mIsRightEyeOpenScore;

    public Face(int trackId, int frameNumber, PointF position, float width, float height,
            float rollDegrees, float isSmilingScore, float isLeftEyeOpenScore, float isRightEyeOpenScore) {
        mTrackId = trackId;
        mFrameNumber = frameNumber;
        mPosition = position;
        mWidth = width;
        mHeight = height;
        mRollDegrees = rollDegrees;
        mIsSmilingScore = isSmilingScore;
        mIsLeftEyeOpenScore = isLeftEyeOpenScore;
        mIsRightEyeOpenScore = isRightEyeOpenScore;
    }

    public int getTrackId() { return mTrackId; }
    public int getFrameNumber() { return mFrameNumber; }
    /** The centre of the face, in the frame's pixels. */
    public PointF getPosition() { return mPosition; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public float getRollDegrees() { return mRollDegrees; }
    public float getIsSmilingScore() { return mIsSmilingScore; }
    public float getIsLeftEyeOpenScore() { return mIsLeftEyeOpenScore; }
    public float getIsRightEyeOpenScore() { return mIsRightEyeOpenScore; }
}
