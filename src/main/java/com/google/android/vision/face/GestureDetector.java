package com.google.android.vision.face;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A class that detects head gesture events.
 *
 * Simplest usage A): call reset() before every new photo or video
 * Do not call reset() between frames of a video
 * Do call reset() between video files, when a facetracker is reused while the GestureDetector isn't
 *
 * Simplest usage B): call detectAndReportGestures() on every frame of a photo or a video
 *
 */
public class GestureDetector {

  /**
   * An interface to receive gesture events.
   */
  public interface GestureCallback {
    void onHeadGesture(int gesture, Face triggerFace);
  }

  // Gestures.
  public static final int GESTURE_NOD = 0;
  public static final int GESTURE_SHAKE = 1;
  public static final int GESTURE_TILT_LEFT = 2;
  public static final int GESTURE_TILT_RIGHT = 3;
  public static final int GESTURE_SMILE = 4;
  public static final int GESTURE_BLINK = 5;
  public static final int NUM_GESTURES = 6;

  private static final String TAG = "GestureDetector";
  private static final boolean DEBUG = false;

  // For nods and shakes
  private static final int GESTURE_HISTORY_MIN_FRAMES = 4;  // Always keep at least this many frames of history
  private static final int GESTURE_HISTORY_MILLIS = 1000;  // 1 sec history
  // The smallest amount of head nod movement required as a multiple of face height
  private static final float MIN_MOVEMENT_FACTOR_FOR_NOD = 0.05f;
  // The smallest amount of head shake movement required as a multiple of face width
  private static final float MIN_MOVEMENT_FACTOR_FOR_SHAKE = 0.06f;
  // The largest amount of head nod movement, as a multiple of face height, allowed to stop a nod.
  private static final float MAX_MOVEMENT_FACTOR_FOR_NOD_STOP = 0.03f;
  // The largest amount of head shake movement, as a multiple of face width, allowed to stop a shake.
  private static final float MAX_MOVEMENT_FACTOR_FOR_SHAKE_STOP = 0.03f;

  // For tilts
  private static final float TILT_LEFT_THRESHOLD = -12f;
  private static final float TILT_RIGHT_THRESHOLD = 12f;
  private static final float TILT_LEFT_RETURN_THRESHOLD = -4f;
  private static final float TILT_RIGHT_RETURN_THRESHOLD = 4f;

  // For smiles
  private static final float SMILE_THRESHOLD = 0.4f;
  private static final float RETURN_SMILE_THRESHOLD = 0.25f;

  // For blinks
  private static final float EYE_OPEN_THRESHOLD = 0.5f;
  private static final float EYE_CLOSED_THRESHOLD = 0.5f;
  private static final int EYE_STATE_UNINITIALIZED = 0;
  private static final int EYE_STATE_INITIAL_OPEN = 1;
  private static final int EYE_STATE_CLOSED = 2;

  private static final int MSG_GESTURE_DETECTED = 0;

  /** The latest frame times of the tracker status. */
  private LinkedList<Long> mFrameTimeHistory;

  /**
   * One set per gesture, indexed by the GESTURE_ constants. It holds the ids of tracks that
   * already fired that gesture and must return to rest before it can fire again.
   */
  private ArrayList<HashSet<Integer>> mBlockedTrackIds;

  /**
   * Maps a track id to the frame number at which its last reported blink ended. Earlier frames are
   * not reused for that track's next blink.
   */
  private HashMap<Integer, Integer> mLastBlinkTriggerFrames;

  private Context mContext;
  private GestureCallback mGestureCallback;
  private Handler mHandler;
  private Object mGestureStateLock;
  private Object mGestureCallbackLock;

  /**
   * Creates a gesture detector. You must call {@link #setGestureCallback} before any
   * callback events will be reported.
   */
  public GestureDetector(Context context) {
    mContext = context;
    // The Handler takes the looper of the constructing thread, so this constructor must run on a
    // thread with a Looper. Callbacks are delivered on that thread.
    mHandler = new Handler(new GestureHandlerCallback());
    mGestureStateLock = new Object();
    mGestureCallbackLock = new Object();
    mFrameTimeHistory = new LinkedList<Long>();
    // NUM_GESTURES must stay one more than the largest GESTURE_ constant, or get(gesture) fails
    // for that gesture.
    mBlockedTrackIds = new ArrayList<HashSet<Integer>>(NUM_GESTURES);
    for (int i = 0; i < NUM_GESTURES; i++) {
      mBlockedTrackIds.add(new HashSet<Integer>());
    }
    mLastBlinkTriggerFrames = new HashMap<>();
  }

  /**
   * Sets the {@link GestureCallback} which will receive callback events.
   */
  public void setGestureCallback(GestureCallback gestureCallback) {
    // This lock is separate from the state lock, so swapping the callback never waits for a frame
    // that is being processed.
    synchronized (mGestureCallbackLock) {
      mGestureCallback = gestureCallback;
    }
  }

  /**
   * Resets the gesture detector, so it can be re-used to process a series of unrelated image frames.
   *
   * Subsequent events will be treated as brand new sequences (e g  subsequent nod detection can start
   * in any pose, a nod doesn't begin centered etc).
   *
   * This method should always be called between unrelated still images, or between the end of
   * one video and the beginning another.  It should not be called between sequential video frames
   */
  public void reset() {
    // Holding the state lock keeps a reset from interleaving with a frame in progress.
    synchronized (mGestureStateLock) {
      mFrameTimeHistory.clear();
      for (int i = 0; i < mBlockedTrackIds.size(); i++) {
        mBlockedTrackIds.get(i).clear();
      }
      mLastBlinkTriggerFrames.clear();
    }
  }

  /**
   * Examines the current tracks and reports any gestures that they represent.
   *
   * This is the main method to be called on every image frame.
   *
   * @param tracks the current tracks representing the current scene.
   */
  public void detectAndReportGestures(List<Track> tracks) {
    synchronized (mGestureStateLock) {
      // First, update frame time history.
      long newTimeMillis = SystemClock.elapsedRealtime();
      // This must run before the checks. The history size, which is at least 1 after this call, is
      // the number of trailing faces each check examines.
      updateFrameTimeHistory(newTimeMillis);

      // Then, remove stale state.
      removeMissingBlockedTrackIds(tracks);
      removeMissingLastBlinkTriggerFrameTrackIds(tracks);

      // Then, check the current tracks and report gestures.
      for (Track track : tracks) {
        List<Face> trackFaces = track.getFaces();
        // Each track must hold at least one face, or get(-1) throws.
        Face f = trackFaces.get(trackFaces.size() - 1);

        // The checks are independent, so one frame may report several gestures for the same track,
        // in this order.
        if (checkForHeadNod(track)) {
          reportGesture(GESTURE_NOD, f);
        }
        if (checkForHeadShake(track)) {
          reportGesture(GESTURE_SHAKE, f);
        }
        if (checkForHeadTiltLeft(track)) {
          reportGesture(GESTURE_TILT_LEFT, f);
        }
        if (checkForHeadTiltRight(track)) {
          reportGesture(GESTURE_TILT_RIGHT, f);
        }
        if (checkForSmile(track)) {
          reportGesture(GESTURE_SMILE, f);
        }
        if (checkForBlink(track)) {
          reportGesture(GESTURE_BLINK, f);
        }
      }
    }
  }

  /**
   * A helper method for storing the last frame's time.
   */
  private void updateFrameTimeHistory(long lastFrameTimeMillis) {
    // Keeps every frame from the last 1000 ms, but never fewer than 4. Example: with frames every
    // 100 ms from 0 to 1200, the 1200 frame leaves 200..1200, since 1200 - 200 = 1000 is not over
    // the limit.
    mFrameTimeHistory.add(lastFrameTimeMillis);
    // Remove frames as necessary
    while ((mFrameTimeHistory.size() > GESTURE_HISTORY_MIN_FRAMES) &&
        ((lastFrameTimeMillis - mFrameTimeHistory.getFirst()) > GESTURE_HISTORY_MILLIS)) {
      mFrameTimeHistory.removeFirst();
    }
  }

  /**
   * A helper method for cleaning up the mBlockedTrackIds set.
   */
  private void removeMissingBlockedTrackIds(List<Track> tracks) {
    for (int gestureCounter = 0; gestureCounter < mBlockedTrackIds.size(); gestureCounter++) {
      Iterator<Integer> it = mBlockedTrackIds.get(gestureCounter).iterator();
      while (it.hasNext()) {
        int trackId = it.next();
        boolean containsTrack = false;
        for (Track track : tracks) {
          if (track.getId() == trackId) {
            containsTrack = true;
            break;
          }
        }
        if (!containsTrack) {
          it.remove();
        }
      }
    }
  }

  /**
   * A helper method for cleaning up the mLastBlinkTriggerFrames hashmap.
   */
  private void removeMissingLastBlinkTriggerFrameTrackIds(List<Track> tracks) {
    Iterator<Integer> it = mLastBlinkTriggerFrames.keySet().iterator();
    while (it.hasNext()) {
      int trackId = it.next();
      boolean containsTrack = false;
      for (Track track : tracks) {
        if (track.getId() == trackId) {
          containsTrack = true;
          break;
        }
      }
      if (!containsTrack) {
        it.remove();
      }
    }
  }

  private void reportGesture(int gesture, Face triggerFace) {
    synchronized (mGestureCallbackLock) {
      // This only skips posting. The handler reads the callback again, since it may change before
      // delivery.
      if (mGestureCallback == null) {
        return;
      }
    }

    Message gestureDetectedMessage = new Message();
    gestureDetectedMessage.what = MSG_GESTURE_DETECTED;
    gestureDetectedMessage.arg1 = gesture;
    gestureDetectedMessage.obj = triggerFace;
    // The message is posted rather than the callback being called directly, so the callback runs
    // on the handler's thread and outside the state lock.
    mHandler.sendMessage(gestureDetectedMessage);

  }

  /**
   * A helper method for detecting head nods (in a set of frames, did the face
   * nod down then up? [or up then down]).
   */
  private boolean checkForHeadNod(Track track) {
    List<Face> trackFaces = track.getFaces();

    // Ignore if there aren't enough frames yet.
    if (trackFaces.size() < mFrameTimeHistory.size()) {
      return false;
    }

    // Calculate the min and max Y given the frame history.
    float minY = Float.MAX_VALUE;
    float maxY = -Float.MAX_VALUE;
    float avgFaceHeight = 0;
    // Only the spread of y over the window is measured, not the direction of movement.
    for (int i = trackFaces.size() - mFrameTimeHistory.size(); i < trackFaces.size(); i++) {
      float y = trackFaces.get(i).getPosition().y;
      if (y > maxY) {
        maxY = y;
      }
      if (y < minY) {
        minY = y;
      }
      avgFaceHeight += trackFaces.get(i).getHeight();
    }
    // The history size is at least 1 here, so there is no division by zero.
    avgFaceHeight /= mFrameTimeHistory.size();

    Integer trackId = track.getId();
    HashSet<Integer> blockedTrackIds = mBlockedTrackIds.get(GESTURE_NOD);
    if (blockedTrackIds.contains(trackId)) {
      // This head nod has already been detected, watch for the face to
      // be still again before reporting another one.
      if (maxY - minY < MAX_MOVEMENT_FACTOR_FOR_NOD_STOP * avgFaceHeight) {
        blockedTrackIds.remove(trackId);
      }
    } else if (maxY - minY > MIN_MOVEMENT_FACTOR_FOR_NOD * avgFaceHeight) {
      // Found a new head nod.
      blockedTrackIds.add(trackId);
      return true;
    }
    return false;
  }

  /**
   * A helper method for detecting head shakes (in a set of frames, did the face
   * shake from left to right? [or right to left]).
   */
  private boolean checkForHeadShake(Track track) {
    List<Face> trackFaces = track.getFaces();

    // Ignore if there aren't enough frames yet.
    if (trackFaces.size() < mFrameTimeHistory.size()) {
      return false;
    }

    // Calculate the min and max X given the frame history.
    float minX = Float.MAX_VALUE;
    float maxX = -Float.MAX_VALUE;
    float avgFaceWidth = 0;
    // Only the spread of x over the window is measured, not the direction of movement.
    for (int i = trackFaces.size() - mFrameTimeHistory.size(); i < trackFaces.size(); i++) {
      float x = trackFaces.get(i).getPosition().x;
      if (x > maxX) {
        maxX = x;
      }
      if (x < minX) {
        minX = x;
      }
      avgFaceWidth += trackFaces.get(i).getWidth();
    }
    avgFaceWidth /= mFrameTimeHistory.size();

    Integer trackId = track.getId();
    HashSet<Integer> blockedTrackIds = mBlockedTrackIds.get(GESTURE_SHAKE);
    if (blockedTrackIds.contains(trackId)) {
      // This head shake has already been detected, watch for the face to
      // be still again before reporting another one.
      if (maxX - minX < MAX_MOVEMENT_FACTOR_FOR_SHAKE_STOP * avgFaceWidth) {
        blockedTrackIds.remove(trackId);
      }
    } else if (maxX - minX > MIN_MOVEMENT_FACTOR_FOR_SHAKE * avgFaceWidth) {
      // Found a new head shake.
      blockedTrackIds.add(trackId);
      return true;
    }
    return false;
  }

  /**
   * A helper method for detecting when the user's head is tilted to the left.
   */
  private boolean checkForHeadTiltLeft(Track track) {
    Face f = track.getFaces().get(track.getFaces().size() - 1);

    Integer trackId = track.getId();
    HashSet<Integer> blockedTrackIds = mBlockedTrackIds.get(GESTURE_TILT_LEFT);
    // Fires below -12 degrees of roll and re-arms above -4. Roll in between changes nothing, and
    // the re-arming frame itself never reports.
    if (blockedTrackIds.contains(trackId) && f.getRollDegrees() > TILT_LEFT_RETURN_THRESHOLD) {
      // This tilt left has already been detected and the head has come back
      // towards upright, so another one may be reported.
      blockedTrackIds.remove(trackId);
    } else if (!blockedTrackIds.contains(trackId) && f.getRollDegrees() < TILT_LEFT_THRESHOLD) {
      // Found a new tilt left.
      blockedTrackIds.add(trackId);
      return true;
    }
    return false;
  }

  /**
   * A helper method for detecting when the user's head is tilted to the right.
   */
  private boolean checkForHeadTiltRight(Track track) {
    Face f = track.getFaces().get(track.getFaces().size() - 1);

    Integer trackId = track.getId();
    HashSet<Integer> blockedTrackIds = mBlockedTrackIds.get(GESTURE_TILT_RIGHT);
    // Mirrors the left tilt: fires above 12 degrees and re-arms below 4.
    if (blockedTrackIds.contains(trackId) && f.getRollDegrees() < TILT_RIGHT_RETURN_THRESHOLD) {
      // This tilt right has already been detected and the head has come back
      // towards upright, so another one may be reported.
      blockedTrackIds.remove(trackId);
    } else if (!blockedTrackIds.contains(trackId) && f.getRollDegrees() > TILT_RIGHT_THRESHOLD) {
      // Found a new tilt right.
      blockedTrackIds.add(trackId);
      return true;
    }
    return false;
  }

  /**
   * A helper method for detecting when the user is smiling.
   */
  private boolean checkForSmile(Track track) {
    Face f = track.getFaces().get(track.getFaces().size() - 1);

    Integer trackId = track.getId();
    HashSet<Integer> blockedTrackIds = mBlockedTrackIds.get(GESTURE_SMILE);
    // A score of -1 is treated as no reading. It never re-arms a smile, and since it is below 0.4
    // it never fires one.
    if (blockedTrackIds.contains(trackId) && f.getIsSmilingScore() != -1f &&
        f.getIsSmilingScore() < RETURN_SMILE_THRESHOLD) {
      // This smile has already been detected, watch for the face to be non-smiling
      // again before reporting another one.
      blockedTrackIds.remove(trackId);
    } else if (!blockedTrackIds.contains(trackId) &&
        f.getIsSmilingScore() > SMILE_THRESHOLD) {
      // Found a new smile.
      blockedTrackIds.add(trackId);
      return true;
    }
    return false;
  }

  /**
   * A helper method for detecting when the user blinks.
   */
  private boolean checkForBlink(Track track) {
    // Ignore if there aren't enough frames yet.
    if (track.getFaces().size() < mFrameTimeHistory.size()) {
      return false;
    }

    Integer trackId = track.getId();
    Integer lastBlinkTriggerFrameNumber = mLastBlinkTriggerFrames.get(trackId);
    // Set to -1 if null for easier comparison, below
    if (lastBlinkTriggerFrameNumber == null) {
      // With -1, every frame in the window passes the frame-number check below when no blink has
      // been recorded for this track.
      lastBlinkTriggerFrameNumber = -1;
    }
    int currentEyeState = EYE_STATE_UNINITIALIZED;

    // Start comparisons with the oldest frame in the stored history and work forwards.
    int startTrackingFrameIndex = track.getFaces().size()-mFrameTimeHistory.size();

    for (int i = startTrackingFrameIndex; i < track.getFaces().size(); i++) {
      Integer currentFrameNumber = track.getFaces().get(i).getFrameNumber();
      // Don't reuse any information from a previously reported blink event.
      if (currentFrameNumber >= lastBlinkTriggerFrameNumber) {
        float leftEye = (track.getFaces().get(i)).getIsLeftEyeOpenScore();
        float rightEye = (track.getFaces().get(i)).getIsRightEyeOpenScore();
        switch (currentEyeState) {
          case EYE_STATE_UNINITIALIZED:
            // Blinking can only start in either eye if it is open in both.
            if (leftEye > EYE_OPEN_THRESHOLD && rightEye > EYE_OPEN_THRESHOLD) {
              currentEyeState = EYE_STATE_INITIAL_OPEN;
            }
            break;
          case EYE_STATE_INITIAL_OPEN:
            // Blinking can only continue in either eye if it is closed in both.
            if (leftEye != -1f && leftEye < EYE_CLOSED_THRESHOLD &&
                rightEye != -1f && rightEye < EYE_CLOSED_THRESHOLD) {
              currentEyeState = EYE_STATE_CLOSED;
            }
            break;
          case EYE_STATE_CLOSED:
            // Blinking can only end when both eyes are reported open
            if (leftEye > EYE_OPEN_THRESHOLD && rightEye > EYE_OPEN_THRESHOLD) {
              // The frame where both eyes reopened becomes the lower bound for later scans of this
              // track.
              mLastBlinkTriggerFrames.put(trackId, currentFrameNumber);
              return true;
            }
            break;
          default:
            Log.e(TAG, "Invalid eye state: " + currentEyeState);
            return false;
        }
      }
    }
    return false;
  }

  /**
   * A callback implementation so that GestureCallback#onHeadGesture is executed
   * on the thread of the looper the GestureDetector handler was created on.
   */
  private class GestureHandlerCallback implements Handler.Callback {
    /**
     * Returning false lets Handler pass unknown messages on to its own handleMessage.
     */
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_GESTURE_DETECTED:
          GestureCallback localCallback;
          synchronized (mGestureCallbackLock) {
            localCallback = mGestureCallback;
          }
          if (localCallback != null) {
            localCallback.onHeadGesture(msg.arg1, ((Face) msg.obj));
          }
          return true;
      }
      return false;
    }
  }
}
