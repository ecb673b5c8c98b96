/*
 * Runs a CrossFadingBackgroundView's pending fade request on the main looper. It makes the view's
 * FadeController on first use and reuses it after that.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.katniss.util.pano.uilib.CrossFadingBackgroundView;

/** Runs a CrossFadingBackgroundView's pending fade (message 1) on the main thread. */
public final class FadeHandler extends Handler {
    private final CrossFadingBackgroundView view;

    public FadeHandler(CrossFadingBackgroundView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message other than 1, or a 1 that arrives with no request pending, does nothing.
        if (msg.what == 1 && view.fadeRequest != null) {
            if (view.fadeController == null) {
                view.fadeController = new FadeController(view);
            }
            view.fadeController.fade(view.fadeRequest);
            // Clearing the request means a repeated message 1 does nothing until a new request is
            // set.
            view.fadeRequest = null;
        }
    }
}
