package com.google.android.vision.face;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Interfaces with a camera to enable face detection on a live video stream. To instantiate an
 * object, call the StreamingDetector(Context) constructor with an appropriate android.content
 * context.
 *
 * <p> Most of the methods in this class are meant to be called from the UI thread, e.g., face
 * detection callbacks are delivered on the UI thread. The most notable exception is the
 * PreviewFrameCallback, which is called directly from the camera preview callback.
 */
public class StreamingDetector {

  private static final String TAG = "StreamingDetector";

  /**
   * Default camera facing (front-facing camera).
   */
  public static final int DEFAULT_CAMERA_FACING = Camera.CameraInfo.CAMERA_FACING_FRONT;
  /**
   * Default desired preview frames per second.
   */
  public static final float DEFAULT_DESIRED_PREVIEW_FPS = 30.0f;
  /**
   * Default desired preview height, in pixels.
   */
  public static final int DEFAULT_DESIRED_PREVIEW_HEIGHT = 240;
  /**
   * Default desired preview width, in pixels.
   */
  public static final int DEFAULT_DESIRED_PREVIEW_WIDTH = 320;

  /**
   * Number of worker threads. Changing this value may produce strange and unexpected behavior.
   */
  private static final int NUM_WORKER_THREADS = 1;
  private static final int DUMMY_TEXTURE_NAME = 100;
  private static final int PREVIEW_FORMAT = ImageFormat.NV21;

  /**
   * Message id for detection complete callback.
   */
  private static final int MSG_DETECTION_COMPLETE = 0;

  /**
   * Message id for gesture detection callback.
   */
  private static final int MSG_GESTURE_DETECTED = 1;
  private static final int BITS_PER_BYTE = 8;
  /**
   * Runs face detection on a worker thread.
   */
  private ExecutorService mExecutor;
  /**
   * Lock object for access to mDetector.
   */
  private Object mDetectorLock;
  /**
   * Performs actual face detection.
   */
  private Detector mDetector;
  /**
   * Handle to the camera being used for the live stream.
   */
  private Camera mCamera;
  /**
   * Holds detection settings.
   */
  private Detector.Settings mDetectorSettings = new Detector.Settings();
  /**
   * Detects head gestures from the current face tracks.
   */
  private GestureDetector mGestureDetector;
  /**
   * Lock object for access to mDetectionCompleteCallback.
   */
  private Object mDetectionCompleteCallbackLock;
  /**
   * Lock object for access to mPreviewFrameCallback.
   */
  private Object mPreviewFrameCallbackLock;
  /**
   * Lock object for access to mGestureCallback.
   */
  private Object mGestureCallbackLock;
  /**
   * Handler for detection and gesture callbacks.
   */
  private Handler mHandler;
  /**
   * Listens for face detection results.
   */
  private DetectionCompleteCallback mDetectionCompleteCallback;
  /**
   * Listens for live preview frames, optionally interacting with the face detector.
   */
  private PreviewFrameCallback mPreviewFrameCallback;
  /**
   * Listens for head gestures.
   */
  private GestureDetector.GestureCallback mGestureCallback;
  /**
   * Enables interaction with hardware and system services.
   */
  private Context mContext;
  /**
   * The camera facing to use (Either FACING_FRONT or FACING_BACK).
   */
  private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
  /**
   * Preview size selected for the camera.
   */
  private Camera.Size mPreviewSize;
  private Frame mUprightPreviewFrame;
  /**
   * Desired preview size.
   */
  private int mDesiredPreviewWidth = DEFAULT_DESIRED_PREVIEW_WIDTH;
  /**
   * Desired preview size.
   */
  private int mDesiredPreviewHeight = DEFAULT_DESIRED_PREVIEW_HEIGHT;
  /**
   * Desired frames per second for preview.
   */
  private float mDesiredPreviewFps = DEFAULT_DESIRED_PREVIEW_FPS;
  /**
   * Whether to track only the largest face.
   */
  private boolean mTrackOnlyLargestFace = true;
  /**
   * Surface holder onto which the camera preview is rendered.
   */
  private SurfaceHolder mSurfaceHolder;
  /**
   * Used in the event there is no SurfaceHolder provided to start the camera preview onto.
   */
  private SurfaceView mDummySurfaceView;
  /**
   * Used on API 11 and up in the event there is no SurfaceHolder provided to start the camera
   * preview onto.
   */
  private SurfaceTexture mDummySurfaceTexture;
  /**
   * This is a Surface.ROTATION_* value, 0 to 3, that is applied to each frame before detection.
   */
  private int mRotation;
  private boolean mUsingDummySurface;
  private boolean mUsingSurfaceTexture;
  /**
   * This is the hand-off flag between the camera callback and the worker. True means the worker is
   * idle and the next frame will be copied for detection.
   */
  private boolean mDetectorNeedsFrame = false;
  private boolean mIsDetectorRunning = false;

  private Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
      // The whole pass holds mDetectorLock. stopDetector and setDetectorSettings therefore wait
      // for a detection in progress before disposing mDetector.
      synchronized (mDetectorLock) {
        if (mDetector == null) {
          return;
        }
        List<Face> faces = mDetector.detectFaces(
            mUprightPreviewFrame.data, mUprightPreviewFrame.width, mUprightPreviewFrame.height);

        if (mTrackOnlyLargestFace) {
          // Select face to track
          if (mDetectorSettings.getTrackingSettings().isEnabled()) {
            if (!mDetector.isTrackingSingleFace()) {
              // With tracking enabled, the largest face is locked once, and later frames keep that
              // track while isTrackingSingleFace stays true.
              int toTrack = getIndexOfLargestFace(faces);
              if (toTrack >= 0) {
                // The id comes from this frame's own results, so a rejection is treated as an
                // error rather than ignored.
                if (!mDetector.trackSingleFace(faces.get(toTrack).getTrackId())) {
                  throw new RuntimeException("Bad id when tracking single face");
                }
              }
            }
          }
        } else {
          // Stop tracking if necessary
          if (mDetector.isTrackingSingleFace()) {
            mDetector.stopTrackingSingleFace();
          }
        }

        // Report results to listener
        boolean reportDetectionContinuously = true;
        // The same list object is posted to the handler. Nothing is posted when no listener is set
        // at this moment.
        synchronized (mDetectionCompleteCallbackLock) {
          if (mDetectionCompleteCallback == null) {
            reportDetectionContinuously = false;
          }
        }

        if (reportDetectionContinuously) {
          Message msg = new Message();
          msg.what = MSG_DETECTION_COMPLETE;
          msg.arg1 = mUprightPreviewFrame.width;
          msg.arg2 = mUprightPreviewFrame.height;
          msg.obj = faces;
          mHandler.sendMessage(msg);
        }

        List<Track> currentTracks = mDetector.extractCurrentTracks();

        mGestureDetector.detectAndReportGestures(currentTracks);

        // This is set only after detection and gesture reporting finish. The camera thread
        // therefore hands over at most one frame at a time and drops the frames that arrive
        // meanwhile.
        mDetectorNeedsFrame = true;
      }
    }
  };

  /**
   * Constructs a new StreamingDetector instance.
   *
   * @param applicationContext An android application context to enable interaction with android
   * system services and hardware.
   */
  public StreamingDetector(Context applicationContext) {
    mContext = applicationContext;
    mDetectorLock = new Object();
    mGestureDetector = new GestureDetector(mContext);
    mDetectionCompleteCallbackLock = new Object();
    mPreviewFrameCallbackLock = new Object();
    mGestureCallbackLock = new Object();
    // The Handler binds to the Looper of the constructing thread, and all detection and gesture
    // callbacks run on that thread.
    mHandler = new Handler(new DetectorHandlerCallback());
  }

  /**
   * Sets the detection settings.
   *
   * @param settings Settings that control the behavior of certain parts of the detection library.
   * @see com.google.android.vision.face.Detector.Settings#Settings()
   */
  public void setDetectorSettings(Detector.Settings settings) {
    mDetectorSettings = settings;
    // When the detector is stopped, the settings take effect at the next startDetector. When it is
    // running, the detector is replaced with a new instance built from them.
    synchronized (mDetectorLock) {
      if (mIsDetectorRunning) {
        if (mDetector == null) {
          Log.e(TAG, "Detector is running while mDetector is null");
        } else {
          mDetector.dispose();
        }
        mDetector = new Detector(mContext, mDetectorSettings);
      }
    }
  }

  /**
   * Sets camera-specific preferences. If the detector is running, it is restarted with the new
   * parameters.
   *
   * @param cameraFacing Either CAMERA_FACING_FRONT or CAMERA_FACING_BACK.
   * @param desiredPreviewWidth Desired width, in pixels, of the live preview image. The actual
   * width may be different based on hardware limitations.
   * @param desiredPreviewHeight Desired height, in pixels, of the live preview image. The actual
   * height may be different based on hardware limitations.
   * @param desiredPreviewFps Desired frames per second for the live preview. The actual preview
   * frequency may be different based on hardware limitations.
   */
  public void setCameraParameters(
      int cameraFacing, int desiredPreviewWidth, int desiredPreviewHeight, float desiredPreviewFps) {
    mCameraFacing = cameraFacing;
    mDesiredPreviewWidth = desiredPreviewWidth;
    mDesiredPreviewHeight = desiredPreviewHeight;
    mDesiredPreviewFps = desiredPreviewFps;
    synchronized (mDetectorLock) {
      if (mIsDetectorRunning) {
        // Restart detector if we're running.
        stopDetector();
        if (mUsingDummySurface) {
          startDetector();
        } else {
          startDetector(mSurfaceHolder);
        }
      }
    }
  }

  /**
   * Sets whether to track only the largest face in the current frame.
   *
   * @param trackOnlyLargestFace True if the camera should track only the largest detected face.
   * False if the camera should notify the user of all detected faces. Note that the "largest" face
   * is based on normalized coordinates, and assumes that the detected faces all have similar Z
   * depth.
   */
  public void setTrackOnlyLargestFace(boolean trackOnlyLargestFace) {
    synchronized (mDetectorLock) {
      mTrackOnlyLargestFace = trackOnlyLargestFace;
    }
  }

  /**
   * Sets a callback for accessing preview frames.
   *
   * <p> The callback is called from the camera preview callback. Set the callback to null to stop
   * receiving preview frames.
   *
   * @param previewFrameCallback Callback that will be called once per preview frame.
   */
  public void setPreviewFrameCallback(PreviewFrameCallback previewFrameCallback) {
    synchronized (mPreviewFrameCallbackLock) {
      mPreviewFrameCallback = previewFrameCallback;
    }
  }

  /**
   * Registers a detection complete callback to receive face detection results.
   *
   * <p> The callback will be executed on the UI thread. Set the callback to null to stop receiving
   * the detection complete callback.
   *
   * @param detectionCompleteCallback Callback that will be called once per detection execution.
   */
  public void setDetectionCompleteCallback(DetectionCompleteCallback detectionCompleteCallback) {
    synchronized (mDetectionCompleteCallbackLock) {
      mDetectionCompleteCallback = detectionCompleteCallback;
    }
  }

  /**
   * Registers a gesture callback to receive gesture events.
   *
   * <p> The callback will be executed on the UI thread. Set the callback to null to disable the
   * gesture listener.
   *
   * @param gestureCallback Callback that will be called on detected gestures.
   */
  public void setGestureCallback(GestureDetector.GestureCallback gestureCallback) {
    synchronized (mGestureCallbackLock) {
      if (gestureCallback == null) {
        mGestureDetector.setGestureCallback(null);
      } else {
        // GestureDetector only ever gets this wrapper, which forwards events through mHandler so
        // the user callback runs on the handler thread.
        mGestureDetector.setGestureCallback(new GestureDetectorCallback());
      }
      mGestureCallback = gestureCallback;
    }
  }

  /**
   * Starts the detector on live video from a dummy surface.
   *
   * <p> Use this method if you don't want to render the live video stream for the user to see.
   */
  public void startDetector() {
    initialize();
    synchronized (mDetectorLock) {
      mUsingDummySurface = true;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        // If API 11+, we can start the camera preview onto a SurfaceTexture.
        mUsingSurfaceTexture = true;
        mDummySurfaceTexture = new SurfaceTexture(DUMMY_TEXTURE_NAME);
      } else {
        // If API < 11, start the camera preview onto a dummy SurfaceView.
        mUsingSurfaceTexture = false;
        mDummySurfaceView = new SurfaceView(mContext);
        mSurfaceHolder = mDummySurfaceView.getHolder();
      }
      startCamera();
    }
  }

  /**
   * Starts the detector on live video, rendering to the given {@link SurfaceHolder}. The
   * {@link SurfaceHolder} can be acquired from a {@link SurfaceView} (at runtime) that is placed
   * into
   * the app layout.
   *
   * <p> Use this method if you have a method for rendering live video streams to the user.
   *
   * @param surfaceHolder A SurfaceHolder upon which to render the live video stream.
   */
  public void startDetector(SurfaceHolder surfaceHolder) {
    initialize();
    synchronized (mDetectorLock) {
      mUsingDummySurface = false;
      mUsingSurfaceTexture = false;
      mSurfaceHolder = surfaceHolder;
      startCamera();
    }
  }

  /**
   * Stops the detector, releasing the camera preview surface if necessary, and shutting down all
   * worker threads.
   */
  public void stopDetector() {
    synchronized (mDetectorLock) {
      mIsDetectorRunning = false;

      if (mDetector != null) {
        mDetector.dispose();
        mDetector = null;
      }

      if (mCamera != null) {
        mCamera.stopPreview();
        mCamera.setPreviewCallbackWithBuffer(null);
        try {
          if (mUsingSurfaceTexture) {
            mCamera.setPreviewTexture(null);
          } else {
            mCamera.setPreviewDisplay(null);
          }
        } catch (Exception e) {
          Log.e(TAG, "Failed to clear camera preview: " + e);
        }
        mCamera.release();
        mCamera = null;
      }
    }
    // This runs outside the lock. Worker tasks still queued are dropped, and a fresh executor is
    // made on the next start.
    if (mExecutor != null) {
      mExecutor.shutdownNow();
    }
  }

  /**
   * Rotates the luminance plane of source by a Surface.ROTATION_* value and sets destination's
   * width and height to the rotated dimensions. destination.data must hold at least size.width *
   * size.height bytes.
   */
  private static void copyAndRotate(byte[] source, Camera.Size size, int rotation,
      Frame destination) {
    switch (rotation) {
      case Surface.ROTATION_90:
        for (int i=0; i<size.height; i++) {
          for (int j=0; j<size.width; j++) {
            int sourceIndex = i * size.width + j;
            // For width 4 and height 3, source pixel (row 0, col 0) lands at index 2, the end of
            // row 0 in a 3-wide, 4-tall output.
            int destinationIndex = j * size.height + size.height - i - 1;
            destination.data[destinationIndex] = source[sourceIndex];
          }
        }
        break;
      case Surface.ROTATION_180:
        for (int i=0; i<size.height; i++) {
          for (int j=0; j<size.width; j++) {
            int sourceIndex = i * size.width + j;
            int destinationIndex = (size.height - i - 1) * size.width + size.width - j - 1;
            destination.data[destinationIndex] = source[sourceIndex];
          }
        }
        break;
      case Surface.ROTATION_270:
        for (int i=0; i<size.height; i++) {
          for (int j=0; j<size.width; j++) {
            int sourceIndex = i * size.width + j;
            int destinationIndex = (size.width - j - 1) * size.height + i;
            destination.data[destinationIndex] = source[sourceIndex];
          }
        }
        break;
      case Surface.ROTATION_0:
      default:
        // Only width * height luminance bytes are copied or rotated, and the rest of
        // destination.data is left as it was.
        System.arraycopy(source, 0, destination.data, 0, size.width * size.height);
        break;
    }
    // ROTATION_0 and ROTATION_180 are 0 and 2, so even values keep the dimensions, while 90 and
    // 270 swap them.
    if (rotation % 2 == 0) {
      destination.width = size.width;
      destination.height = size.height;
    } else {
      destination.width = size.height;
      destination.height = size.width;
    }
  }

  /**
   * Creates the Detector and ExecutorService, and sets the initial DetectorNeedsFrame value.
   */
  private void initialize() {
    synchronized (mDetectorLock) {
      if (mDetector != null) {
        mDetector.dispose();
      }
      mDetector = new Detector(mContext, mDetectorSettings);
      mDetectorNeedsFrame = true;
      mIsDetectorRunning = true;
    }
    mGestureDetector.reset();
    // A new executor is created on each start, because stopDetector shuts the previous one down.
    mExecutor = Executors.newFixedThreadPool(NUM_WORKER_THREADS);
  }

  /**
   * Helper method that selects and starts the camera preview.
   */
  private void startCamera() {
    int cameraId = getIdForRequestedCamera(mCameraFacing);
    if (cameraId == -1) {
      // Cannot find requested camera facing, throw an error
      throw new RuntimeException("Could not find requested camera.");
    }

    mCamera = Camera.open(cameraId);

    mPreviewSize = selectPreviewSize(mCamera, mDesiredPreviewWidth, mDesiredPreviewHeight);
    if (mPreviewSize == null) {
      // Could not find suitable preview size
      throw new RuntimeException("Could not find suitable preview size.");
    }

    int[] fpsRange = selectPreviewFpsRange(mCamera, mDesiredPreviewFps);
    if (fpsRange == null) {
      // Could not find suitable preview frames per second range
      throw new RuntimeException("Could not find suitable preview frames " +
          "per second range.");
    }

    Camera.Parameters cameraParams = mCamera.getParameters();

    cameraParams.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
    cameraParams.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
    cameraParams.setPreviewFormat(PREVIEW_FORMAT);

    setRotation(cameraParams, cameraId);

    // Use an upright frame as a placeholder to send down to the face tracker later.
    mUprightPreviewFrame = new Frame();
    // This is sized for a whole NV21 frame even though only the luminance bytes are written.
    // copyAndRotate rewrites width and height on every frame.
    mUprightPreviewFrame.data =
        new byte[mPreviewSize.width
            * mPreviewSize.height
            * ImageFormat.getBitsPerPixel(PREVIEW_FORMAT) / BITS_PER_BYTE];
    mUprightPreviewFrame.width = mPreviewSize.width;
    mUprightPreviewFrame.height = mPreviewSize.height;

    mCamera.setParameters(cameraParams);
    mCamera.setPreviewCallbackWithBuffer(new CameraPreviewCallback());

    // Four buffers are queued so the camera can fill some while one is in use. They must be
    // created after setParameters, because createPreviewBuffer sizes them from the camera's
    // current parameters.
    mCamera.addCallbackBuffer(createPreviewBuffer());
    mCamera.addCallbackBuffer(createPreviewBuffer());
    mCamera.addCallbackBuffer(createPreviewBuffer());
    mCamera.addCallbackBuffer(createPreviewBuffer());

    try {
      if (mUsingSurfaceTexture) {
        mCamera.setPreviewTexture(mDummySurfaceTexture);
      } else {
        mCamera.setPreviewDisplay(mSurfaceHolder);
      }
      mCamera.startPreview();
    } catch (Exception e) {
      Log.e(TAG, "Failed to start camera preview: " + e);
    }
  }

  /**
   * Helper method for creating a byte array of the appropriate size to hold the image data for the
   * current preview format of the camera.
   *
   * @return A byte array of sufficient size for holding the preview frame.
   */
  private byte[] createPreviewBuffer() {
    Camera.Parameters parameters = mCamera.getParameters();
    Camera.Size size = parameters.getPreviewSize();
    int previewFormat = parameters.getPreviewFormat();

    byte[] res;

    if (previewFormat == ImageFormat.YV12) {
      // YV12 rows are aligned to 16 bytes for both the Y and the chroma planes.
      int yStride = (int) (Math.ceil(size.width / 16.0) * 16);
      int cStride = (int) (Math.ceil(yStride / 2 / 16.0) * 16);
      int ySize = yStride * size.height;
      int cSize = size.height * cStride / 2;
      int bufferSize = ySize + cSize * 2;
      res = new byte[bufferSize];
    } else {
      // NV21 uses 12 bits per pixel, so 320 x 240 gives 115200 bytes.
      int bufferSize = (int)
          (size.height * size.width
          * (ImageFormat.getBitsPerPixel(previewFormat) / (float) BITS_PER_BYTE));
      res = new byte[bufferSize];
    }

    return res;
  }

  /**
   * Computes the clockwise angle that turns camera frames upright for the current display
   * rotation. It stores that angle as a ROTATION_* index in mRotation for copyAndRotate.
   */
  private void setRotation(Camera.Parameters cameraParams, int cameraId) {
    WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    int rotation = windowManager.getDefaultDisplay().getRotation();
    int degrees = 0;
    switch (rotation) {
      case Surface.ROTATION_0:
        degrees = 0;
        break;
      case Surface.ROTATION_90:
        degrees = 90;
        break;
      case Surface.ROTATION_180:
        degrees = 180;
        break;
      case Surface.ROTATION_270:
        degrees = 270;
        break;
      // An unknown rotation value leaves degrees at 0.
      default:
        Log.e(TAG, "Bad rotation value in setDisplayOrientation()");
    }

    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    int form;
    int mirrored;
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      // Take a front camera with orientation 270 and the display at ROTATION_0: form is 270. The
      // preview is mirrored, so the display orientation is the complement, 90.
      form = (info.orientation + degrees) % 360;
      mirrored = (360 - form) % 360;
    } else { // back-facing
      form = (info.orientation - degrees + 360) % 360;
      mirrored = form;
    }
    // form is 0, 90, 180 or 270, so this yields 0 to 3, which copyAndRotate reads as a
    // Surface.ROTATION_* value. A back camera with orientation 90 at ROTATION_0 gives form 90 and
    // mRotation 1.
    mRotation = (int) Math.floor(form / 90f);
    mCamera.setDisplayOrientation(mirrored);
    cameraParams.setRotation(form);
  }

  /**
   * Helper function for obtaining the camera ID for the requested camera.
   *
   * @param requestedCameraFacing the camera facing requested
   * @return The ID of the requested camera, or -1 if it was not found.
   */
  private int getIdForRequestedCamera(int requestedCameraFacing) {
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
      Camera.getCameraInfo(i, cameraInfo);
      if (cameraInfo.facing == requestedCameraFacing) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Helper function for choosing a camera preview size.
   *
   * @param camera An instance of a camera.
   * @param desiredWidth The desired width of the live preview frames.
   * @param desiredHeight The desired height of the live preview frames.
   * @return The selected preview size.
   */
  private Camera.Size selectPreviewSize(Camera camera, int desiredWidth, int desiredHeight) {
    List<Camera.Size> supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
    float selectedDifference = Float.MAX_VALUE;
    Camera.Size selectedPreviewSize = null;

    // The distance is the sum of the width and height differences, and on a tie the earlier size
    // wins. For a desired 320 x 240, 352 x 288 scores 80 and 320 x 240 scores 0.
    for (Camera.Size previewSize : supportedPreviewSizes) {
      float difference = Math.abs(previewSize.width - desiredWidth)
          + Math.abs(previewSize.height - desiredHeight);
      if (difference < selectedDifference) {
        selectedPreviewSize = previewSize;
        selectedDifference = difference;
      }
    }

    // This is null when the camera lists no sizes, and startCamera then throws.
    return selectedPreviewSize;
  }

  /**
   * Helper function for choosing preview frames per second range.
   *
   * @param camera An instance of a camera.
   * @param desiredPreviewFps The desired frames per second for the live preview frames.
   * @return The selected preview frames per second range.
   */
  private int[] selectPreviewFpsRange(Camera camera, float desiredPreviewFps) {
    // The method for selecting the best range is to minimize(desiredPreviewFps - minFps) and
    // minimize(desiredPreviewFps - maxFps). This method goes a little bit further to include the
    // difference between minFps and maxFps.
    // Convert to int, so that we don't have floating point imprecision
    int desiredPreviewFpsScaled = (int) (desiredPreviewFps * 1000.0f);
    int selectedDifference = Integer.MAX_VALUE;
    int[] selectedFpsRange = null;
    List<int[]> supportedPreviewFpsRanges = camera.getParameters().getSupportedPreviewFpsRange();
    for (int[] range : supportedPreviewFpsRanges) {
      int deltaMin = desiredPreviewFpsScaled - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
      int deltaMax = desiredPreviewFpsScaled - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
      int difference = Math.abs(deltaMin) + Math.abs(deltaMax);
      if (difference < selectedDifference) {
        selectedFpsRange = range;
        selectedDifference = difference;
      }
    }
    return selectedFpsRange;
  }

  /**
   * Helper function to determine and return the index of the largest face in the image.
   *
   * @param faces a list of detected faces
   * @return the index of the largest face
   */
  private int getIndexOfLargestFace(List<Face> faces) {
    // The result is -1 for a null or empty list. Faces are compared by width only, and on a tie
    // the earliest index wins.
    int index = -1;
    if ((faces != null) && (faces.size() != 0)) {
      index = 0;
      float largestSize = faces.get(index).getWidth();
      for (int i = 1; i < faces.size(); i++) {
        if (faces.get(i).getWidth() > largestSize) {
          largestSize = faces.get(i).getWidth();
          index = i;
        }
      }
    }
    return index;
  }

  private class GestureDetectorCallback implements GestureDetector.GestureCallback {
    @Override
    public void onHeadGesture(int gestureId, Face face) {
      // The handler checks the callback again on delivery, since it may be cleared after the
      // message is posted.
      synchronized (mGestureCallbackLock) {
        if (mGestureCallback == null) {
          return;
        }
      }

      Message msg = new Message();
      msg.what = MSG_GESTURE_DETECTED;
      msg.arg1 = gestureId;
      msg.obj = face;
      mHandler.sendMessage(msg);
    }
  }

  private class DetectorHandlerCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
      boolean handled = false;
      switch (message.what) {
        case MSG_DETECTION_COMPLETE:
          DetectionCompleteCallback callback;
          synchronized (mDetectionCompleteCallbackLock) {
            // The callback is read under the lock and called outside it, so the worker's check of
            // the field is not blocked while user code runs.
            callback = mDetectionCompleteCallback;
          }
          if (callback != null) {
            @SuppressWarnings("unchecked")
            List<Face> faces = (List<Face>) message.obj;
            callback.onDetectionComplete(faces, message.arg1, message.arg2);
          }
          handled = true;
          break;
        case MSG_GESTURE_DETECTED:
          GestureDetector.GestureCallback gestureCallback;
          synchronized (mGestureCallbackLock) {
            gestureCallback = mGestureCallback;
          }
          if (gestureCallback != null) {
            gestureCallback.onHeadGesture(message.arg1, (Face) message.obj);
          }
          handled = true;
          break;
        default:
          break;
      }
      return handled;
    }
  }

  private class CameraPreviewCallback implements Camera.PreviewCallback {
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
      PreviewFrameCallback callback;
      synchronized (mPreviewFrameCallbackLock) {
        callback = mPreviewFrameCallback;
      }

      if (callback != null) {
        callback.onPreviewFrame(
            data, mPreviewSize.width, mPreviewSize.height, mDetectorNeedsFrame);
      }

      if (mDetectorNeedsFrame) {
        mDetectorNeedsFrame = false;
        // The frame is copied before its buffer goes back to the camera, which refills it.
        // Overwriting mUprightPreviewFrame is only valid here because the worker sets
        // mDetectorNeedsFrame back to true after it stops reading it.
        copyAndRotate(data, mPreviewSize, mRotation, mUprightPreviewFrame);
        mExecutor.execute(mRunnable);
      }

      // This returns the buffer to the camera's queue. Once no queued buffers remain, the camera
      // delivers no more frames.
      mCamera.addCallbackBuffer(data);
    }
  }

  /**
   * Callback class for receiving face detection results for live video.
   */
  public interface DetectionCompleteCallback {
    /**
     * Called on completion of face detection.
     *
     * @param faces List of detected faces.
     * @param width Width of the frame the faces were detected in.
     * @param height Height of the frame the faces were detected in.
     */
    void onDetectionComplete(List<Face> faces, int width, int height);
  }

  /**
   * Callback for receiving raw image frames from the preview.
   */
  public interface PreviewFrameCallback {
    /**
     * Called on a new frame.
     *
     * @param frame byte[] frame data from the camera preview.
     * @param width frame width.
     * @param height frame height.
     * @param detectorNeedsFrame true if the detector is ready for a new frame.
     */
    void onPreviewFrame(byte[] frame, int width, int height, boolean detectorNeedsFrame);
  }

  private class Frame {
    byte[] data;
    int width;
    int height;
  }

}
