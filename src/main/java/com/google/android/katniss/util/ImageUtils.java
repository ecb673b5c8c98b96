package com.google.android.katniss.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.katniss.search.face.FaceDetectorLoaderTask;
import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;

/**
 * Util class for manipulating bitmaps and images
 */
public class ImageUtils {
    private static RectF sClippedBounds = new RectF();
    private static RectF sUnclippedBounds = new RectF();

    private final static PorterDuffXfermode XFER_MULTIPLY =
            new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);

    /**
     * Crop a bitmap in the shape of a circle centered in the face.
     *
     * @param bitmap Bitmap that will be cropped.
     * @param location Location of the face in the bitmap.
     * @return circle cropped bitmap.
     */
    public static Bitmap getCroppedCircularBitmap(
            Bitmap bitmap, FaceDetectorLoaderTask.FaceLocation location) {
        return getTransitionFaceCroppedBitmap(bitmap, 1f, location);
    }

    /**
     * Crop a bitmap in the shape of a rect centered in the face.
     *
     * @param bitmap Bitmap that will be cropped.
     * @param ratio Ratio that represent the expansion (rounded rect to circle)
     * @param location Location of the face in the bitmap.
     * @return circle cropped bitmap.
     */
    public static Bitmap getTransitionFaceCroppedBitmap(
            Bitmap bitmap, float ratio, FaceDetectorLoaderTask.FaceLocation location) {

        // The insets shrink the bitmap toward a square of side 2 * radius around the face, scaled
        // by ratio: 0 keeps the whole bitmap with square corners, and 1 gives that square with
        // corner radius equal to radius, which is a circle.
        float cornerRadius = location.radius * ratio;
        final int left = (int) ((location.x - location.radius) * ratio);
        final int right = (int) ((bitmap.getWidth() - location.x - location.radius) * ratio);
        final int top = (int) ((location.y - location.radius) * ratio);
        // Example: 200x100 bitmap, face at (100, 50), radius 40, ratio 1: left and right 60, top
        // and bottom 10, output 80x80 with corner radius 40. At ratio 0.5 the insets are 30 and 5,
        // giving 140x90 with corner radius 20.
        final int bottom = (int) ((bitmap.getHeight() - location.y - location.radius) * ratio);
        final Rect sourceRect = new Rect(left, top, bitmap.getWidth() - right,
                bitmap.getHeight() - bottom);
        // Destination has the same size as the source rect, so pixels are copied 1:1 without
        // scaling.
        final Rect destinationRect = new Rect(
                0, 0,
                bitmap.getWidth() - left - right,
                bitmap.getHeight() - top - bottom);
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth() - left - right,
                bitmap.getHeight() - top - bottom,
                Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The rounded rect is drawn first as the mask; SRC_IN then keeps bitmap pixels only where
        // the mask is painted, so these two draws must stay in this order.
        canvas.drawRoundRect(new RectF(destinationRect), cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, sourceRect, destinationRect, paint);
        return output;
    }

    /**
     * Generic image loading method
     *
     * @param optionBuilder Builder for the bitmap options
     * @param bitmapDownloader DrawableDownloader
     * @param uriString Uri for the image
     * @param imageView ImageView for the image to go
     * @param callback If there is a callback
     */
    public static void loadImage(BitmapWorkerOptions.Builder optionBuilder,
            DrawableDownloader bitmapDownloader, String uriString, ImageView imageView,
            DrawableDownloader.BitmapCallback callback) {
        if (imageView == null) {
            Log.w("ImageUtils", "cannot load image to null ImageView");
            return;
        }

        // Positive layout sizes overwrite any size already set on the caller's builder;
        // MATCH_PARENT and WRAP_CONTENT are negative and skipped.
        if (imageView.getLayoutParams() != null) {
            if (imageView.getLayoutParams().height > 0) {
                optionBuilder.height(imageView.getLayoutParams().height);
            }

            if (imageView.getLayoutParams().width > 0) {
                optionBuilder.width(imageView.getLayoutParams().width);
            }
        }
        optionBuilder.resource(Uri.parse(uriString));

        if (callback != null) {
            bitmapDownloader.getBitmap(optionBuilder.build(), callback);
        } else {
            bitmapDownloader.loadBitmap(optionBuilder.build(), imageView);
        }
    }
}
