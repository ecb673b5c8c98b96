/*
 * Shows the images of a search row full screen in a ViewPager, one page per child item, starting
 * at the index given to setData. Page selection updates mPhotoIndex. A click on the pager shares
 * the current image, and on detach that index is reported to the lifecycle listener. setData and
 * setFragmentListener must be called before the activity is created and before detach. The inner
 * adapter looks up each item's image extension by index for thumbnail and full-size URLs and
 * attribution text.
 */
package com.google.android.katniss.search.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.katniss.R;
import com.google.android.katniss.data.SearchItem;
import com.google.android.katniss.data.SearchRow;
import com.google.android.katniss.proto.SearchResults.Attribution;
import com.google.android.katniss.proto.SearchResults.ImageExtension;
import com.google.android.katniss.util.pano.uilib.ImagePagerAdapter;

/**
 * Fragment that controls image viewing.
 */
public class FullScreenImageFragment extends Fragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    public interface LifecycleListener {
        /**
         * Receives the index of the photo last selected when the fragment detaches.
         */
        public void onFragmentDetached(int index);
    }

    private SearchRow mSearchRow;
    /**
     * Starts at the index given to setData and follows the selected page afterwards.
     */
    private int mPhotoIndex;
    private String mDisplayText;

    private ViewPager mViewPager;
    private PhotoPagerAdapter mAdapter;

    private LifecycleListener mLifecycleListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_view, container, false);
        mViewPager = (ViewPager) v.findViewById(R.id.view_photo_pager);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sanity check
        if (mSearchRow != null && mSearchRow.getListType() == 3
                && !TextUtils.isEmpty(mDisplayText)) {
            // Setup only happens for a row of list type 3 with non-empty display text; otherwise
            // only an error is logged.
            mAdapter = new PhotoPagerAdapter(getActivity());
            mViewPager.setAdapter(mAdapter);
            // Set after the adapter, so the pager already knows the page count when jumping to the
            // starting index.
            mViewPager.setCurrentItem(mPhotoIndex);
            mViewPager.setOnClickListener(this);
            mViewPager.setOnPageChangeListener(this);
            mViewPager.requestFocus();
            // Keep one page on each side of the current one loaded.
            mViewPager.setOffscreenPageLimit(1);

            // getCount reads the row's child count, so the adapter is told to refresh whenever the
            // row's data changes.
            mSearchRow.setOnDataChangedListener(new SearchRow.OnDataChangedListener() {
                @Override
                public void onDataChanged(int itemCount) {
                    mAdapter.notifyDataSetChanged();
                }
            });

            // The activity's window is made opaque while the images show; onDetach converts it
            // back to translucent.
            getActivity().convertFromTranslucent();
        } else {
            Log.e("FullScreenImageFragment", "Wrong data for the fragmentSearchRow: " + mSearchRow);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reports the last selected page so the caller can restore its position.
        mLifecycleListener.onFragmentDetached(mPhotoIndex);
        getActivity().convertToTranslucent(null/* callback */, null/* activity options */);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the selected page so sharing and detach use the photo in view.
        mPhotoIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        mAdapter.shareImage();
    }

    public void setData(SearchRow fragmentSearchRow, String displayTerm, int photoIndex) {
        mSearchRow = fragmentSearchRow;
        mDisplayText = displayTerm;
        mPhotoIndex = photoIndex;
    }

    public void setFragmentListener(LifecycleListener listener) {
        mLifecycleListener = listener;
    }

    /**
     * Supplies pages from the row's items. mViewProtoIndex holds the index last passed to
     * setPosition, and bindContent and the URI getters read the item at that index.
     */
    class PhotoPagerAdapter extends ImagePagerAdapter {

        private int mViewProtoIndex;

        public PhotoPagerAdapter(Context context) {
            super(context, R.layout.image_view_item, R.id.image_view_item);
            mViewProtoIndex = mPhotoIndex;
        }

        /**
         * Shares the selected photo (mPhotoIndex), not the last bound one. Title, description and
         * page URL extras come from the first attribution and are added only when one exists.
         */
        public void shareImage() {
            ImageExtension image = getImageExtension(mPhotoIndex);
            Intent intent = new Intent();
            intent.setAction("com.google.android.katniss.action.SEND");
            Attribution attribution =
                    image.attribution != null && image.attribution.length > 0 ? image.attribution[0]
                            : null;
            if (attribution != null) {
                intent.putExtra("title", attribution.pageTitle);
                intent.putExtra("description", attribution.pageDomain);
                intent.putExtra("page_url", attribution.pageUrl);
            }
            intent.putExtra("url", image.fullSizeImageUrl);
            intent.putExtra("thumb_url", image.thumbnailUrl);
            intent.putExtra("query", mDisplayText);
            startActivity(intent);
        }

        private ImageExtension getImageExtension(int index) {
            // Every item in the row must be a SearchItem carrying an image extension, or this cast
            // or lookup fails.
            SearchItem photo = (SearchItem) mSearchRow.getItem(index);
            ImageExtension image = photo.getListEntry().image;
            return image;
        }

        @Override
        protected void setPosition(int position) {
            mViewProtoIndex = position;
        }

        @Override
        protected void bindContent(View view) {
            super.bindContent(view);
            ImageExtension image = getImageExtension(mViewProtoIndex);
            // Bind the text
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView desc = (TextView) view.findViewById(R.id.desc);

            // Text is set only when the item layout has both views and the image has an
            // attribution; otherwise the views are left unchanged.
            if (title != null && desc != null) {
                Attribution attribution =
                        image.attribution != null && image.attribution.length > 0 ? image.attribution[0]
                                : null;
                if (attribution != null) {
                    title.setText(attribution.pageTitle);
                    desc.setText(attribution.pageDomain);
                }
            }
        }

        @Override
        protected Uri getLowResolutionUri(int width, int height) {
            ImageExtension image = getImageExtension(mViewProtoIndex);
            // Prefers the thumbnail and falls back to the full-size URL when the thumbnail is null
            // or empty.
            return !TextUtils.isEmpty(image.thumbnailUrl) ? Uri.parse(image.thumbnailUrl) : Uri
                    .parse(image.fullSizeImageUrl);
        }

        @Override
        protected Uri getHighResolutionUri(int width, int height) {
            ImageExtension image = getImageExtension(mViewProtoIndex);
            return Uri.parse(image.fullSizeImageUrl);
        }

        @Override
        protected Intent.ShortcutIconResource getImageResource() {
            // No icon resource is supplied for pages.
            return null;
        }

        @Override
        public int getCount() {
            // One page for each child of the row.
            return mSearchRow.getChildCount();
        }

    }
}
