/*
 * Each page's view is inflated in instantiateItem after setPosition has told the subclass which
 * page the abstract getters should describe. bindContent then picks a source: an app resource if
 * one is given; otherwise the low-resolution URI at full size, followed by the high-resolution
 * URI; otherwise the high-resolution URI alone, sized to the display. The callback kept in the
 * image view's tag ties the view to its current load, so starting another load or destroying the
 * page cancels the one before it.
 */
package com.google.android.katniss.util.pano.uilib;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.katniss.R;

/**
 * Pages of full-screen images. Each page inflates the given layout and shows in its image view the
 * subclass's image resource, or else the low-resolution URI at once and then the high-resolution
 * URI when it has loaded.
 */
public abstract class ImagePagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final int mLayoutId;
    private final int mImageViewId;
    private final DrawableDownloader mDownloader;

    public ImagePagerAdapter(Context context, int layoutId, int imageViewId) {
        mContext = context;
        mLayoutId = layoutId;
        mImageViewId = imageViewId;
        mDownloader = DrawableDownloader.getInstance(context);
    }

    /** Tells the subclass which page the following calls are about. */
    protected abstract void setPosition(int position);

    protected abstract Uri getLowResolutionUri(int width, int height);

    protected abstract Uri getHighResolutionUri(int width, int height);

    /** An image from an app's resources that replaces the URIs, or null. */
    protected abstract Intent.ShortcutIconResource getImageResource();

    /** Shows the page's image in the page's view. */
    protected void bindContent(View view) {
        ImageView imageView = (ImageView) view.findViewById(mImageViewId);
        if (imageView == null) {
            return;
        }
        // The display size in pixels is the wanted size whenever the view has not been measured
        // yet.
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        Intent.ShortcutIconResource resource = getImageResource();
        if (resource != null) {
            load(imageView, Uri.parse("android.resource://" + resource.packageName + "/"
                    + resource.resourceName.replaceFirst("^[^:]*:", "")), width, height, null);
            return;
        }
        Uri high = getHighResolutionUri(width, height);
        Uri low = getLowResolutionUri(width, height);
        // The low-resolution image is shown first only when it differs from the high one; when
        // they are equal, or low is null, only high loads, at display size.
        if (low != null && !low.equals(high)) {
            // A size of 0 x 0 decodes the low-resolution image without downsampling.
            load(imageView, low, 0, 0, high);
        } else if (high != null) {
            load(imageView, high, width, height, null);
        }
    }

    private void load(final ImageView imageView, Uri uri, final int width, final int height,
            final Uri next) {
        DrawableDownloader.BitmapCallback callback = new DrawableDownloader.BitmapCallback() {
            @Override
            public void onBitmapRetrieved(Drawable bitmap) {
                // A failed load leaves the current image in place, and the high-resolution load
                // still starts.
                if (bitmap != null) {
                    imageView.setImageDrawable(bitmap);
                }
                if (next != null) {
                    // By now the view is usually laid out, so its own size bounds the
                    // high-resolution decode; the display size is used while it is still 0.
                    load(imageView, next, imageView.getWidth() > 0 ? imageView.getWidth() : width,
                            imageView.getHeight() > 0 ? imageView.getHeight() : height, null);
                }
            }
        };
        // Cancels the view's earlier request so that its late delivery cannot replace this image.
        // In the low-to-high chain the earlier callback has already been delivered, so cancelling
        // it changes nothing.
        Object previous = imageView.getTag(R.id.drawable_downloader_callback);
        if (previous instanceof DrawableDownloader.BitmapCallback) {
            mDownloader.cancelDownload((DrawableDownloader.BitmapCallback) previous);
        }
        imageView.setTag(R.id.drawable_downloader_callback, callback);
        mDownloader.getBitmap(new BitmapWorkerOptions.Builder(mContext).resource(uri)
                .width(width).height(height).build(), callback);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, container, false);
        // Must come before bindContent, because the getters answer for the position that was set
        // last.
        setPosition(position);
        bindContent(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ImageView imageView = (ImageView) view.findViewById(mImageViewId);
        if (imageView != null) {
            Object callback = imageView.getTag(R.id.drawable_downloader_callback);
            if (callback instanceof DrawableDownloader.BitmapCallback) {
                // Stops the page's pending load, including a chained high-resolution one, so that
                // it does not reach a view that has been removed.
                mDownloader.cancelDownload((DrawableDownloader.BitmapCallback) callback);
            }
        }
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page's key.
        return view == object;
    }
}
