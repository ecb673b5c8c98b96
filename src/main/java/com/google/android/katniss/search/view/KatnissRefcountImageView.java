/*
 * Loads the image for a request's URI into this view, running a fetch only while the view is
 * attached and only one at a time. load records the request and sets needsLoad. startDownload is
 * called from load or onAttachedToWindow and hands the request to the shared fetcher with a new
 * callback. cancelDownload drops that callback on a new URI, on detach, or when another drawable
 * is set. Detaching leaves needsLoad set, so attaching again restarts the fetch.
 */
package com.google.android.katniss.search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.google.android.katniss.util.pano.uilib.RefcountImageView;

import unnamed.BackgroundConfig;
import unnamed.ImageCallback;
import unnamed.ImageRequest;
import unnamed.PanoUtils;

public class KatnissRefcountImageView extends RefcountImageView {
  public boolean needsLoad;
  /** Index passed with the current load request. */
  public int loadIndex;
  public BackgroundConfig downloadCallback;
  public Drawable currentDrawable;
  private Uri imageUri;
  private ImageRequest request;
  private PanoUtils imageFetcher = PanoUtils.getInstance(getContext());

  public KatnissRefcountImageView(Context context) {
    this(context, null);
  }

  public KatnissRefcountImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public KatnissRefcountImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * A request whose URI equals the current one does nothing, so binding the same request again
   * does not restart a fetch. A null current URI always accepts the new request.
   */
  public final void load(ImageRequest request, int index) {
    Uri imageUri = request.uri;
    if (this.imageUri == null || !this.imageUri.equals(imageUri)) {
      cancelDownload(1);
      this.imageUri = imageUri;
      this.currentDrawable = null;
      this.request = request;
      this.loadIndex = index;
      this.needsLoad = true;
      if (isAttachedToWindow()) {
        startDownload();
      }
    }
  }

  private final void cancelDownload(int cancelCause) {
    if (downloadCallback != null) {
      StringBuilder sb = new StringBuilder(56);
      sb.append("cancel bitmap downloading due to cancel code ").append(cancelCause);
      PanoUtils.cancel(downloadCallback);
      downloadCallback = null;
    }
  }

  private final void startDownload() {
    if (needsLoad && downloadCallback == null) {
      downloadCallback = new ImageCallback(this);
      imageFetcher.fetch(request, downloadCallback);
    }
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    // Only a non-null drawable identical to currentDrawable leaves the load state alone. Any other
    // drawable, including null, clears the URI so a later load of the same URI starts again. It
    // also cancels the fetch and clears needsLoad, so reattaching does not fetch.
    if (drawable != null && drawable == currentDrawable) {
      return;
    }
    imageUri = null;
    cancelDownload(3);
    needsLoad = false;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    startDownload();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    cancelDownload(2);
  }
}
