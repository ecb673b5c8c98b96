/*
 * Feeds a GestureDetector a single growing face track, frame by frame, and checks the order of the
 * gestures it reports. Each frame appends one face to the track and hands the whole history so far
 * to the detector. It then advances the main looper by 400 ms, so that work the detector posted
 * runs before the next frame. The script nods, blinks, nods back, smiles, tilts each way and
 * shakes, with a repeated frame checking that a held pose is reported only once.
 */
package com.google.android.vision.face;

import static com.google.android.vision.face.GestureDetector.GESTURE_BLINK;
import static com.google.android.vision.face.GestureDetector.GESTURE_NOD;
import static com.google.android.vision.face.GestureDetector.GESTURE_SHAKE;
import static com.google.android.vision.face.GestureDetector.GESTURE_SMILE;
import static com.google.android.vision.face.GestureDetector.GESTURE_TILT_LEFT;
import static com.google.android.vision.face.GestureDetector.GESTURE_TILT_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureDetectorTest {

    /**
     * Every face of track 7, oldest first; kept across frames so that each call sees the full
     * history.
     */
    private final List<Face> mFaces = new ArrayList<>();

    /** One camera frame, 400 ms after the last, in which the track's face has moved to (x, y). */
    private void frame(GestureDetector detector, float x, float y, float roll, float smile, float eyesOpen) {
        // The second argument counts up from 0 with each frame, and eyesOpen is given for both
        // eyes.
        mFaces.add(new Face(7, mFaces.size(), new PointF(x, y), 100, 100, roll, smile, eyesOpen, eyesOpen));
        detector.detectAndReportGestures(
                Collections.singletonList(new Track(7, mFaces.toArray(new Face[0]))));
        // Robolectric runs the main-looper tasks that fall due within the 400 ms and moves the
        // looper's clock on by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void aFaceTrackGivesEachGestureOncePerMovement() {
        List<Integer> gestures = new ArrayList<>();
        GestureDetector detector = new GestureDetector(RuntimeEnvironment.getApplication());
        // Only the gesture code is kept, so the assertion checks order and count, not the face.
        detector.setGestureCallback((gesture, face) -> gestures.add(gesture));

        // Baseline: face at (100, 100), no roll, smile 0.1, eyes 0.9 open.
        frame(detector, 100, 100, 0, 0.1f, 0.9f);
        frame(detector, 100, 110, 0, 0.1f, 0.9f);   // nod: moved a tenth of the face's height
        frame(detector, 100, 110, 0, 0.1f, 0.9f);   // the same nod is not told twice
        frame(detector, 100, 110, 0, 0.1f, 0.1f);   // eyes closed
        frame(detector, 100, 110, 0, 0.1f, 0.9f);   // blink; the last second was still, so nods re-arm
        frame(detector, 100, 100, 0, 0.1f, 0.9f);   // a second nod
        frame(detector, 100, 100, 0, 0.6f, 0.9f);   // smile
        frame(detector, 100, 100, -15, 0.6f, 0.9f); // tilt left
        frame(detector, 100, 100, 15, 0.6f, 0.9f);  // tilt right
        frame(detector, 110, 100, 15, 0.6f, 0.9f);  // shake

        // The repeated nod frame and the eyes-closed frame add nothing. The blink is reported when
        // the eyes reopen, so ten frames give seven gestures.
        assertEquals(Arrays.asList(GESTURE_NOD, GESTURE_BLINK, GESTURE_NOD, GESTURE_SMILE,
                GESTURE_TILT_LEFT, GESTURE_TILT_RIGHT, GESTURE_SHAKE), gestures);
    }
}
