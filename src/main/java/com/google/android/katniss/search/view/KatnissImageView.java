/*
 * Shows an image for a URI, fetched through the app-wide shared image loader, with loading tied to
 * window attachment. setImageUri starts a load right away only when the view is attached;
 * otherwise onAttachedToWindow starts it. onDetachedFromWindow cancels and clears the drawable but
 * keeps imageUri, so reattaching loads the same URI again. Results come back through
 * ImageLoadCallback on the direct executor.
 */
package com.google.android.katniss.search.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.katniss.TvSearchApp;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;

/**
 * {@link ImageView} that uses {@link TvSearchApp} image loader to load its URI image.
 */
public class KatnissImageView extends ImageView {
  public final ImageLoader imageLoader = TvSearchApp.services.sharedImageLoader;
  public Uri imageUri;

  public KatnissImageView(Context context) {
    this(context, null);
  }

  public KatnissImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public KatnissImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Sets URI of the image this {@code KatnissImageView} should be loading.
   */
  public final void setImageUri(Uri imageUri) {
    // A null current URI always passes, so setting null over null still cancels. An equal non-null
    // URI returns early, so an ongoing load is not restarted.
    if (this.imageUri == null || !this.imageUri.equals(imageUri)) {
      // Cancellation is keyed by this view, not by URI, so it must run before imageUri changes.
      cancelLoad();
      this.imageUri = imageUri;
      if (this.isAttachedToWindow()) {
        loadImage();
      }
    }
  }

  public final void loadImage() {
    if (this.isAttachedToWindow() && this.imageUri != null) {
      try {
        Futures.addCallback(
            this.imageLoader.load(this.imageUri, this),
            new ImageLoadCallback(this),
            MoreExecutors.directExecutor());
      } catch (IllegalStateException e) {
        Object[] args = new Object[1];
        args[0] = e.getMessage();
      }
    }
  }

  private final void cancelLoad() {
    try {
      this.imageLoader.cancel(this);
    } catch (IllegalStateException e) {
      Object[] args = new Object[1];
      args[0] = e.getMessage();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    loadImage();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    cancelLoad();
    setImageDrawable(null);
  }
}
