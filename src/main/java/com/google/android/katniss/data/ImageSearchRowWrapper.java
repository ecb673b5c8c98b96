/*
 * Lays the items of an image search row out into screen-wide rows, and answers which row an item
 * falls on, where a row starts and how much a row's images must shrink to fit. Rows fill greedily
 * from item 0, each item taking its width plus padding on both sides. Row starts are cached lazily
 * in a list shared by getRowNum and getStartItemIndex, so later lookups start from the last known
 * row or use a binary search.
 */
package com.google.android.katniss.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class for ImageSearchRow.
 */
public class ImageSearchRowWrapper {
    public ImageSearchRow mSearchRow;
    public int mScreenWidth;
    public int mItemPadding;

    // Last item index cache
    private int mLastItemIndex = 0;
    private int mLastRowIndex = 0;

    /**
     * Position is the row number and value is the index of that row's first item; entries rise,
     * row 0 starts at item 0, and the list only grows, from whichever method first reaches a row.
     */
    private List<Integer> mRowToStartItemIndexList;

    public ImageSearchRowWrapper(ImageSearchRow searchRow, int screenWidth, int itemPadding) {
        mSearchRow = searchRow;
        mScreenWidth = screenWidth;
        mItemPadding = itemPadding;
        mRowToStartItemIndexList = new ArrayList<Integer>();
    }

    public ImageSearchItem getItem(int position) {
        return ((ImageSearchItem)mSearchRow.getItem(position));
    }

    public int getNumRows() {
        // getRowNum gives the zero-based row of the last item, so one is added to make it a count
        // only when no more pagination content remains; otherwise the possibly incomplete last row
        // is left out.
        int numRows = getRowNum(mSearchRow.getChildCount() - 1);
        if (!mSearchRow.hasMorePaginationContent()) {
            numRows++;
        }
        return numRows;
    }

    public int getRowNum(int itemIndex) {
        if (itemIndex <= 0) {
            return 0;
        }

        int lastRowIndex = -1;
        int rowListSize = mRowToStartItemIndexList.size();
        // Items after the last cached row start are beyond what the binary search can place, so
        // they use the remembered furthest result or a fresh scan.
        if (rowListSize == 0 ||
                mRowToStartItemIndexList.get(rowListSize - 1) < itemIndex) {
            if (itemIndex <= mLastItemIndex) {
                lastRowIndex = mLastRowIndex;
            } else {
                lastRowIndex = getRowNumByCalculation(itemIndex, rowListSize);
            }
        } else {
            lastRowIndex = getRowNumFromCache(itemIndex);
        }

        return lastRowIndex;
    }

    private int getRowNumByCalculation(int itemIndex, int rowListSize) {
        int lastRowIndex = 0;
        int childCount = mSearchRow.getChildCount();
        if (itemIndex >= childCount) {
            return -1;
        }

        if (mRowToStartItemIndexList.size() == 0) {
            mRowToStartItemIndexList.add(0);
        }

        int startItemIndex = rowListSize > 0 ? mRowToStartItemIndexList.get(rowListSize - 1) : 0;
        int startRowIndex = rowListSize > 0 ? rowListSize - 1 : 0;
        float currentRowWidth = 0;
        boolean isImageOnLastRow = false;
        // Example: with screen width 1000 and padding 10, items 300 wide add 320 each; the sum
        // reaches 1280 at item 3, so row 0 ends there and item 4 starts row 1.
        for (int i = startItemIndex; i <= itemIndex; i++) {
            Item item = mSearchRow.getItemNoPagination(i);
            currentRowWidth += item.getWidth() + 2 * mItemPadding;
            if (currentRowWidth > mScreenWidth) {
                startRowIndex++;
                currentRowWidth =  0;
                if (i == itemIndex) {
                    isImageOnLastRow = true;
                } else {
                    mRowToStartItemIndexList.add(i + 1);
                }
            }
        }

        // The item that overflowed still belongs to the row it closed, so the row number bumped
        // for it is taken back.
        if (isImageOnLastRow) {
            startRowIndex--;
        }

        lastRowIndex = startRowIndex;
        // Update cache
        if (itemIndex > mLastItemIndex) {
            mLastItemIndex = itemIndex;
            mLastRowIndex = lastRowIndex;
        }

        return lastRowIndex;
    }

    private int getRowNumFromCache(int itemIndex) {
        int lastRowIndex = -1;

        if (mRowToStartItemIndexList.size() == 0) {
            return lastRowIndex;
        }

        int start = 0;
        int end = mRowToStartItemIndexList.size() - 1;
        if (mRowToStartItemIndexList.get(start) > itemIndex ||
                mRowToStartItemIndexList.get(end) < itemIndex) {
            return lastRowIndex;
        }

        // Finds the last row whose start item index is at or before itemIndex.
        while (start <= end) {
            int middle = (start + end) / 2;
            int startIndex = mRowToStartItemIndexList.get(middle);
            if (startIndex == itemIndex) {
                return middle;
            } else if (startIndex > itemIndex) {
                end = middle - 1;
            } else {
                start = middle + 1;
            }
        }

        // With no exact match, end points at the last row starting before itemIndex, which is the
        // row holding it.
        return end;
    }

    /**
     * Translate row num to the index of the first image in this row
     *
     * @param rowIndex Index of the row
     * @return Index of the first item in the row, or -1 if it does not exist
     */
    public int getStartItemIndex(int rowIndex) {
        if (rowIndex < 0) {
            return -1;
        }

        // Try to find the index in cache first
        if (mRowToStartItemIndexList.size() > rowIndex) {
            return mRowToStartItemIndexList.get(rowIndex);
        }

        // Calculate start item index and cache now.
        if (mRowToStartItemIndexList.size() == 0) {
            mRowToStartItemIndexList.add(0);
        }

        int childCount = mSearchRow.getChildCount();
        int startItemIndex = mRowToStartItemIndexList.get(mRowToStartItemIndexList.size() - 1);

        for (int i = mRowToStartItemIndexList.size() - 1; i < rowIndex; i++) {
            int width = 0;

            // Taking items until the width reaches the screen width keeps the item that crosses it
            // on this row; running out of items first gives -1, as no next row start exists yet.
            while (width < mScreenWidth) {
                if (startItemIndex >= childCount) {
                    return -1;
                }

                Item item = mSearchRow.getItemNoPagination(startItemIndex);
                width += item.getWidth() + 2 * mItemPadding;
                startItemIndex++;
            }

            // Append only when this row's start is not cached yet, so list position stays equal to
            // row number.
            if (mRowToStartItemIndexList.size() == i + 1) {
                mRowToStartItemIndexList.add(startItemIndex);
            }
        }

        return startItemIndex;
    }

    /**
     * Find out how much the images on this row need to be scaled: the screen width
     * left after the item paddings, divided by the total width of the items on the
     * row, capped at 1.
     *
     * @param rowIndex Index of the row to be cropped
     * @return Proportion to crop per image
     */
    public float getCropProportion(int rowIndex) {
        int startItemIndex = getStartItemIndex(rowIndex);
        int endItemIndex = getStartItemIndex(rowIndex + 1);

        if (startItemIndex == endItemIndex) {
            return 1f;
        } else {
            int numItemsInRow = endItemIndex - startItemIndex;
            // Screen width left after paddings, divided by the items' raw width; for the four
            // 300-wide items above this is (1000 - 80) / 1200, about 0.77, and the cap keeps
            // images from growing.
            return (float) Math.min((mScreenWidth - 2.0 * mItemPadding * numItemsInRow)
                    / getTotalItemWidth(rowIndex), 1);
        }
    }

    /**
     * Sums raw item widths without padding, returning 0 when the row holds no items.
     */
    private int getTotalItemWidth(int rowIndex) {
        int startItemIndex = getStartItemIndex(rowIndex);
        int endItemIndex = getStartItemIndex(rowIndex + 1);

        if (startItemIndex == endItemIndex) {
            return 0;
        } else {
            int totalWidth = 0;
            for (int i = startItemIndex; i < endItemIndex; i++) {
                Item item = mSearchRow.getItemNoPagination(i);
                totalWidth += item.getWidth();
            }
            return totalWidth;
        }
    }
}
