package com.google.android.katniss.data;

import android.content.Context;
import android.util.Log;

import com.google.android.katniss.R;
import com.google.android.katniss.proto.SearchResults;

/**
 * This class represents a row of image search results.
 */
public class ImageSearchRow extends SearchRow {
    /**
     * Zero until the first addToSearchItems call computes it; reused after that.
     */
    private int mImageRowHeight;

    /**
     * @param mainResult List that holds the image entries to be added
     */
    public ImageSearchRow(Context context, SearchResults.List mainResult) {
        super(context, mainResult);
    }

    public int getImageRowHeight(){
        // Each image row takes a quarter of the screen height, minus the
        // vertical margin on both sides of each item.
        return mContext.getResources().getDisplayMetrics().heightPixels / 4 -
                2 * mContext.getResources().getDimensionPixelSize(
                                                R.dimen.image_search_margin);
    }

    /**
     * Adds image search entries from the provided List object to this row
     *
     * @param mainList List entry holding the image search entries
     */
    @Override
    protected void addToSearchItems(SearchResults.List mainList) {
        SearchResults.ListEntry[] imageCollectionEntries = mainList.searchResult;
        int listType = mainList.listType;
        if(mImageRowHeight == 0){
            mImageRowHeight = getImageRowHeight();
        }

        // Only list type 3 yields ImageSearchItems. Any other type is logged and added as plain
        // SearchItems at the row's default size.
        if (listType == 3) {
            for (SearchResults.ListEntry entry : imageCollectionEntries) {
                // Every entry must carry a non-null image extension.
                SearchResults.ImageExtension imageExt = entry.image;
                // A zero thumb height would divide by zero, so the row's default size is used
                // instead.
                if (imageExt.thumbHeight != 0) {
                    // Calculate the width of the current image based on its height
                    // and aspect ratio, if aspect ratio is available
                    int thumnailWidth = imageExt.thumbWidth * mImageRowHeight / imageExt.thumbHeight;
                    mSearchItems.add(new ImageSearchItem(mContext,
                            entry,
                            mImageRowHeight,
                            thumnailWidth,
                            this));
                } else {
                    mSearchItems.add(new ImageSearchItem(mContext,
                            entry,
                            (int) mHeight,
                            (int) mWidth,
                            this));
                }
            }
        } else {
            Log.e("ImageSearchRow", "found image search result with wrong listType");
            for (SearchResults.ListEntry entry : imageCollectionEntries) {
                mSearchItems.add(new SearchItem(mContext,
                        entry,
                        (int) mHeight,
                        (int) mWidth,
                        false,
                        false,
                        null,
                        false,
                        0,
                        this));
            }
        }
    }
}
