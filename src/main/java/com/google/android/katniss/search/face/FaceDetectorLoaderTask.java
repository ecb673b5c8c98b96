/*
 * Runs Play Services face detection off the main thread on a copy of a bitmap shrunk by 2 or 4
 * according to its width. It then hands the original bitmap and the detected faces to a callback
 * on the main thread. The static getDetectedFaceLocation turns those faces into a circle to crop
 * from the original bitmap. Face coordinates come back in the shrunk space, so it recomputes the
 * same factor from the bitmap's width and multiplies it back. For that factor to match, callers
 * must pass the same bitmap that was detected. The circle covers one dominant face, two faces of
 * comparable size, or the center of the image.
 */
package com.google.android.katniss.search.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.katniss.TvSearchApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An AsyncTask to run face detection. This task returns a list of detected faces on completion.
 */
public class FaceDetectorLoaderTask extends AsyncTask<Void, Void, List<Face>> {

  private Context mContext;
  private Bitmap mBitmap;
  /**
   * Called once from onPostExecute on the main thread with the unscaled bitmap and the face list.
   */
  private OnFaceDectectionTaskCompleted mTaskCompleted;

  public static interface OnFaceDectectionTaskCompleted {
    public void onTaskCompleted(Bitmap bitmap, List<Face> list);
  }

  /**
   * Start the task to detect faces in the bitmap.
   */
  public static void startFaceDetection(Bitmap bmp, OnFaceDectectionTaskCompleted taskCompleted) {
    // The task keeps only the application context.
    FaceDetectorLoaderTask task = new FaceDetectorLoaderTask(TvSearchApp.getAppContext(), bmp,
        taskCompleted);
    task.execute();
  }

  public FaceDetectorLoaderTask(Context context, Bitmap bitmap,
                                OnFaceDectectionTaskCompleted onCompleted) {
    // Any context passed in is reduced to its application context, so an Activity given here is
    // not retained by the task.
    mContext = context.getApplicationContext();
    mTaskCompleted = onCompleted;
    mBitmap = bitmap;
  }

  @Override
  protected List<Face> doInBackground(Void... params) {
    // Tracking is off because a single still frame is analyzed. A new detector is built on each
    // run and released in the finally block even if detection throws.
    FaceDetector detector = new FaceDetector.Builder(mContext)
        .setTrackingEnabled(false).build();
    try {
      // Detection runs on the scaled copy, so each Face's position, width and height are in scaled
      // pixels.
      Frame frame = new Frame.Builder().setBitmap(scaleBitmap()).build();
      SparseArray<Face> faces = detector.detect(frame);
      List<Face> facesList = new ArrayList<Face>();
      // The SparseArray is keyed by face id, and only its values are copied, in key order.
      for (int i = 0; i < faces.size(); ++i) {
        facesList.add(faces.valueAt(i));
      }
      Log.i("FaceDetector", "Detected " + facesList.size() + " faces.");
      return facesList;
    } finally {
      detector.release();
    }
  }

  /**
   * Shrinks by getScaleFactor with integer division, for example 1920x1080 becomes 480x270 (factor
   * 4) and 800x600 becomes 400x300 (factor 2). Widths of 480 or less return the original bitmap
   * itself. The false flag turns off filtering.
   */
  private Bitmap scaleBitmap() {
    int width = mBitmap.getWidth();
    int height = mBitmap.getHeight();
    int factor = getScaleFactor(width);
    if (factor > 1) {
      width /= factor;
      height /= factor;
      return Bitmap.createScaledBitmap(mBitmap, width, height, false);
    } else {
      return mBitmap;
    }
  }

  @Override
  protected void onPostExecute(List<Face> list) {
    // A null result becomes an empty list, so the callback never receives null.
    if (list == null) {
      list = Collections.emptyList();
    }
    mTaskCompleted.onTaskCompleted(mBitmap, list);
  }

  /** The location of a face.  */
  public static class FaceLocation {
    // X-ordinate of the center of the face.
    public float x;
    // Y-ordinate of the center of the face.
    public float y;
    // The radius of the face.
    public float radius;
  }

  /**
   * Return the face location of the rectangle to crop from the bitmap.
   */
  public static FaceLocation getDetectedFaceLocation(Bitmap bitmap, List<Face> faces) {
    // index0 tracks the widest face and index1 the second widest; -1 means none.
    int index0 = -1;
    int index1 = -1;
    int originWidth = bitmap.getWidth();
    // The same width yields the same factor that scaleBitmap used, so multiplying by it converts
    // detector sizes back to original pixels.
    int scaleFactor = getScaleFactor(originWidth);
    if (faces != null && faces.size() > 0) {
      index0 = 0;
      float maxFaceWidth = faces.get(0).getWidth() * scaleFactor;
      float secondFaceWidth = -1f;
      // Single pass keeping the top two widths. With widths 40, 100, 60: 100 beats 40, so the
      // second becomes 40 and the max 100 (index 1). Then 60 only beats the second, so index1
      // becomes 2. A width equal to the max counts as a second.
      for (int i = 1; i < faces.size(); ++i) {
        float width = faces.get(i).getWidth() * scaleFactor;
        if (width > maxFaceWidth) {
          index1 = index0;
          secondFaceWidth = maxFaceWidth;
          index0 = i;
          maxFaceWidth = width;
        } else if (width > secondFaceWidth) {
          index1 = i;
          secondFaceWidth = width;
        }
      }
      // If the widest face is more than twice the second (for example 100/45), only the widest is
      // kept. Otherwise the pair is kept only when exactly two faces exist; with three or more,
      // index0 is cleared and the center fallback is used.
      if (index1 != -1) {
        if (maxFaceWidth / secondFaceWidth > 2) {
          index1 = -1;
        } else {
          if (faces.size() > 2) {
            // Only return when there are two obvious faces.
            index0 = -1;
          }
        }
      }
    }
    final FaceLocation location;
    if (index0 == -1) {
      // Return the center of the bitmap when no person can be detected.
      location = new FaceLocation();
      // Integer halves of the bitmap, for example 1920x1080 gives center (960, 540) and radius
      // 540.
      location.x = bitmap.getWidth() / 2;
      location.y = bitmap.getHeight() / 2;
      int length = Math.min(bitmap.getWidth(), bitmap.getHeight());
      location.radius = length / 2;
    } else {
      final float centerX;
      final float centerY;
      final float width;
      final float height;
      // With one face, its scaled center and size are multiplied back to original pixels.
      if (index1 == -1) {
        Face face0 = faces.get(index0);
        PointF center0 = centerFacePosition(face0);
        centerX = center0.x * scaleFactor;
        centerY = center0.y * scaleFactor;
        width = face0.getWidth() * scaleFactor;
        height = face0.getHeight() * scaleFactor;
      } else {
        Face face0 = faces.get(index0);
        Face face1 = faces.get(index1);
        PointF center0 = centerFacePosition(face0);
        PointF center1 = centerFacePosition(face1);
        // With two faces, the union of both boxes is built in scaled coordinates, then its center
        // and size are multiplied by the factor.
        float halfWidth0 = face0.getWidth() / 2.0f;
        float halfHeight0 = face0.getHeight() / 2.0f;
        float halfWidth1 = face1.getWidth() / 2.0f;
        float halfHeight1 = face1.getHeight() / 2.0f;
        float minPointX = Math.min(center0.x - halfWidth0, center1.x - halfWidth1);
        float maxPointX = Math.max(center0.x + halfWidth0, center1.x + halfWidth1);
        float minPointY = Math.min(center0.y - halfHeight0, center1.y - halfHeight1);
        float maxPointY = Math.max(center0.y + halfHeight0, center1.y + halfHeight1);
        centerX = scaleFactor * (minPointX + maxPointX) / 2;
        centerY = scaleFactor * (minPointY + maxPointY) / 2;
        width = scaleFactor * (maxPointX - minPointX);
        height = scaleFactor * (maxPointY - minPointY);
      }
      int length = Math.min(bitmap.getWidth(), bitmap.getHeight());
      // Diameter is the box's longer side plus 10%, capped at the shorter image side so the circle
      // can fit. For example, a 200x260 box gives 286 and a radius of 143.
      float newLength = Math.max(width, height) * 1.1f;
      newLength = Math.min(length, newLength);
      float radius = newLength / 2;
      location = calculateFaceLocation(bitmap, centerX, centerY, radius);
    }
    return location;
  }

  private static PointF centerFacePosition(Face face) {
    // getPosition gives the top-left corner of the face box, so half the width and height are
    // added to reach its center.
    PointF point = face.getPosition();
    float deltaX = face.getWidth() / 2.0f;
    float deltaY = face.getHeight() / 2.0f;
    return new PointF(point.x + deltaX, point.y + deltaY);
  }

  private static int getScaleFactor(int width) {
    // Width over 1080 gives 4, over 480 gives 2, otherwise 1. Exactly 1080 gives 2 and exactly 480
    // gives 1.
    return (width > 1080) ? 4 : (width > 480) ? 2 : 1;
  }

  /**
   * Only the center moves; the radius is unchanged. Since the radius is at most half the shorter
   * side, one shift per axis is enough. For example, centerX 50 with radius 143 becomes 143.
   */
  private static FaceLocation calculateFaceLocation(Bitmap image, float centerX, float centerY,
                                                    float radius) {
    // Move the center so the circle stays within the image bounds.
    float newCenterX = centerX;
    float newCenterY = centerY;
    if (centerX - radius < 0) {
      newCenterX = radius;
    } else if (centerX + radius > image.getWidth()) {
      newCenterX = image.getWidth() - radius;
    }
    if (centerY - radius < 0) {
      newCenterY = radius;
    } else if (centerY + radius > image.getHeight()) {
      newCenterY = image.getHeight() - radius;
    }
    FaceLocation location = new FaceLocation();
    location.x = newCenterX;
    location.y = newCenterY;
    location.radius = radius;
    return location;
  }

}
