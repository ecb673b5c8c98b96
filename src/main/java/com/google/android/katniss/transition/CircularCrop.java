/*
 * Builds a transition that animates a circular crop on image views between an uncropped state and
 * a face-cropped state. Both capture callbacks record a crop radius of 1 for views tagged with
 * ResourceIds.faceCropTag set to true and 0 otherwise. When the transition runs, createAnimator
 * reads both radii, takes a bitmap from one side, and animates the radius from start to end. A
 * CropUpdateListener receives each animated value along with the bitmap and the end image view,
 * and the result is wrapped in a CropAnimator.
 */
package com.google.android.katniss.transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import unnamed.CropAnimator;
import unnamed.CropUpdateListener;
import unnamed.ResourceIds;
import unnamed.TransitionHelper;

public class CircularCrop extends Transition {

    private static final String CIRCULAR_CROP_RADIUS_NAME = "faceRadius";
    private static final String TAG = CircularCrop.class.getSimpleName();
    public TransitionHelper cropHelper;

    public CircularCrop() {
    }

    public CircularCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        CircularCrop.captureValues(transitionValues);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        CircularCrop.captureValues(transitionValues);
    }

    /**
     * Start and end capture share this method, so both sides use the same key and the same 0-or-1
     * scale. When the tag is present it must be a Boolean, since it is cast before the comparison.
     * A null view leaves the map untouched.
     */
    private static void captureValues(TransitionValues transitionValues) {
        View v = transitionValues.view;
        if (v != null) {
            Object faceTag = v.getTag(ResourceIds.faceCropTag);
            if (faceTag != null && ((Boolean) faceTag).equals(true)) {
                transitionValues.values.put(
                        CIRCULAR_CROP_RADIUS_NAME, new Float(1f));
            } else {
                transitionValues.values.put(
                        CIRCULAR_CROP_RADIUS_NAME, new Float(0f));
            }
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot,
            TransitionValues startValues, TransitionValues endValues) {
        // A view that exists in only one scene gets no animator, so views that appear or disappear
        // are not cropped.
        if (startValues == null || endValues == null) {
            return null;
        }
        View startView = startValues.view;
        View endView = endValues.view;
        if (startView != null && endView != null) {
            if (startView instanceof ImageView && endView instanceof ImageView) {
                ImageView startImage = (ImageView) startView;
                ImageView endImage = (ImageView) endView;

                // These casts rely on captureValues having stored a Float under this key for both
                // non-null views.
                float startFaceRadius = (Float) startValues.values.get(
                        CIRCULAR_CROP_RADIUS_NAME);
                float endFaceRadius = (Float) endValues.values.get(
                        CIRCULAR_CROP_RADIUS_NAME);
                // take the bitmap from the side with the smaller crop radius
                Bitmap bitmap;
                // Example: an untagged start view (0) and a tagged end view (1) give 0 <= 1, so
                // the start image supplies the bitmap and the animator runs from 0 to 1. Reversed,
                // 1 >= 0 selects the end image. With equal radii the start image is tried first,
                // then the end image. If the chosen side has no BitmapDrawable, no animation is
                // made.
                if (startFaceRadius <= endFaceRadius &&
                        startImage.getDrawable() != null &&
                        startImage.getDrawable() instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) startImage
                            .getDrawable()).getBitmap();
                } else if (
                        startFaceRadius >= endFaceRadius &&
                        endImage.getDrawable() != null &&
                        endImage.getDrawable() instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) endImage
                            .getDrawable()).getBitmap();
                } else {
                    return null;
                }

                ValueAnimator valueAnimator =
                        ValueAnimator.ofFloat(startFaceRadius, endFaceRadius);

                // The listener always draws into the end image view, whichever side supplied the
                // bitmap.
                valueAnimator.addUpdateListener(new CropUpdateListener(this, bitmap, endImage));
                return new CropAnimator(valueAnimator);
            }
        }
        return null;
    }

}
