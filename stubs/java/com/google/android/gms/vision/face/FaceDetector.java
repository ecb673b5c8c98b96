// Stand-in for Play services' vision FaceDetector (com.google.android.gms.vision.face): finds the
// faces in a frame with the platform's android.media.FaceDetector. Only what
// FaceDetectorLoaderTask calls.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public class FaceDetector extends Detector<Face> {
    private static final int MAX_FACES = 8;

    private FaceDetector() {}

    /** The faces found, by id; a face's position is its centre, its size twice the eye distance. */
    public SparseArray<Face> detect(Frame frame) {
        SparseArray<Face> result = new SparseArray<>();
        Bitmap source = frame.getBitmap();
        if (source == null || source.getWidth() < 2 || source.getHeight() < 1) {
            return result;
        }
        // The platform detector wants an RGB_565 bitmap of even width.
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth() & ~1, source.getHeight(),
                Bitmap.Config.RGB_565);
        new Canvas(bitmap).drawBitmap(source, 0, 0, null);
        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACES)
                .findFaces(bitmap, found);
        for (int i = 0; i < count; i++) {
            PointF mid = new PointF();
            found[i].getMidPoint(mid);
            float size = found[i].eyesDistance() * 2f;
            // The eye midpoint goes in as the position and the index as the id, unlike the real
            // Face, whose position is its upper-left corner.
            result.put(i, new Face(i, mid, size, size, 0f, 0f, new Landmark[0],
                    -1f, -1f, -1f));
        }
        return result;
    }

    public static class Builder {
        public Builder(Context context) {}

        /** Each detection looks at one still frame; there is nothing to track. */
        public Builder setTrackingEnabled(boolean enabled) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
