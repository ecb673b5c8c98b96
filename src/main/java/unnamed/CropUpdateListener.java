/*
 * On each animation frame, takes the animated float, crops the bitmap through the transition's
 * helper and shows the result in the target image view. The helper is created on the first frame
 * and stored on the transition, so later frames, and any other listener of the same transition,
 * reuse it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.android.katniss.transition.CircularCrop;

/** Shows each frame of a CircularCrop animation in the end image. */
public final class CropUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CircularCrop transition;
    private final Bitmap bitmap;
    private final ImageView target;

    public CropUpdateListener(CircularCrop transition, Bitmap bitmap, ImageView target) {
        this.transition = transition;
        this.bitmap = bitmap;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (transition.cropHelper == null) {
            transition.cropHelper = new TransitionHelper(bitmap);
        }
        // The animated value must be a Float; the cast throws for an animator of any other value
        // type.
        target.setImageBitmap(transition.cropHelper.crop((Float) animation.getAnimatedValue()));
    }
}
