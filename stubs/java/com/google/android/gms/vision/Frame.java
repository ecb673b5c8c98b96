// Stand-in for Play services' vision Frame (com.google.android.gms.vision): an image handed to a
// detector. Only what FaceDetectorLoaderTask calls.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
    private Bitmap bitmap;

    private Frame() {}

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        /**
         * Builds even with no bitmap set; the real Builder throws IllegalStateException.
         */
        public Frame build() {
            return frame;
        }
    }
}
