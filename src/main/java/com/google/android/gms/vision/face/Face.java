/*
 * Immutable record of a detected face. The constructor stores the geometry and angles as given and
 * replaces any score outside [0, 1] with -1. getPosition turns the stored point into a corner.
 */
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.Arrays;
import java.util.List;

public class Face {
    private int mId;
    private float yawDegrees;
    private float rollDegrees;
    private float leftEyeOpenScore;
    private float rightEyeOpenScore;
    private float smilingScore;

    public Face(int id, PointF position, float width, float height, float yawDegrees, float rollDegrees, Landmark[] landmarks, float isLeftEyeOpenScore, float isRightEyeOpenScore, float isSmilingScore) {
        this.mId = id;
        this.position = position;
        this.width = width;
        this.height = height;
        this.yawDegrees = yawDegrees;
        this.rollDegrees = rollDegrees;
        // Arrays.asList gives a fixed-size view backed by the caller's array and throws on a null
        // array.
        this.landmarks = Arrays.asList(landmarks);
        // Scores outside [0, 1] are stored as -1 (unknown).
        this.leftEyeOpenScore = (isLeftEyeOpenScore < 0.0f || isLeftEyeOpenScore > 1.0f) ? -1.0f : isLeftEyeOpenScore;
        this.rightEyeOpenScore = (isRightEyeOpenScore < 0.0f || isRightEyeOpenScore > 1.0f) ? -1.0f : isRightEyeOpenScore;
        this.smilingScore = (isSmilingScore < 0.0f || isSmilingScore > 1.0f) ? -1.0f : isSmilingScore;
    }

    public float getHeight() {
        return this.height;
    }

    public int getId() {
        return this.mId;
    }

    public PointF getPosition() {
        // Subtracts half the size from the stored centre. For example, a centre of (100, 50) with
        // width 40 and height 20 gives a top-left corner of (80, 40). A new PointF is returned
        // each time.
        return new PointF(this.position.x - (this.width / 2.0f), this.position.y - (this.height / 2.0f));
    }

    public float getWidth() {
        return this.width;
    }

    private float height;
    private float width;
    private PointF position;
    private List<Landmark> landmarks;
}
