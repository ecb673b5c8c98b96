/*
 * Turns the current row of a search suggestion cursor into a displayable result item. The
 * constructor reads the standard SearchManager suggestion columns and falls back to the source's
 * defaults to build a title, description, image URI, launch Intent and media attributes. Small
 * static helpers return a default whenever a column is absent. The getters expose these values to
 * the results UI, and the width and height can be reset for layout. compareTo orders items by
 * video area, then audio channel, then subchannel, then whether a rating is present.
 */
package com.google.android.katniss.data;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.Rating;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.apps.tvsearch.results.data.EntityInfo;
import com.google.android.katniss.search.summons.ContentProviderSource;

/**
 * A search suggestion item built from one row of a source's suggestion cursor.
 */
public class SuggestItem extends Item implements Comparable<SuggestItem> {

    private String mPackageName;
    private String mTitle;
    private String mDesc;
    private String mImageUrl;
    /**
     * The card size starts at 200x100 until setWidth or setHeight change it; the getters return it
     * as a float.
     */
    private int mWidth = 200, mHeight = 100;
    private Intent mIntent;
    private String mContentType;
    private boolean mIsLive;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mAudioChannel;
    private int mAudioSubchannel;
    private String mPurchasePrice;
    private String mRentalPrice;
    private int mProductionYear;
    private int mDuration;
    private Rating mRating;
    private int mProgress;

    /**
     * Reads only the row the cursor is currently positioned on, so the caller must move the cursor
     * and keep it open for the whole constructor.
     */
    public SuggestItem(ContentProviderSource source, Cursor cursor) {
        mPackageName = source.getPackageName();

        int textIdx_1 = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        int textIdx_2 = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2);
        int iconIdx_1 = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1);
        int iconIdx_2 = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_2);
                int resIdx = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE);
        int intentActionIdx = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_ACTION);

        // TEXT_1 becomes the title, and a description is read only when TEXT_1 exists too. When
        // only TEXT_2 exists, it becomes the title and the description stays null.
        if (textIdx_1 != -1) {
            mTitle = cursor.getString(textIdx_1);
            if (textIdx_2 != -1) {
                mDesc = cursor.getString(textIdx_2);
            }
        } else if (textIdx_2 != -1) {
            mTitle = cursor.getString(textIdx_2);
        }

        int iconIdx = -1;

        // The image source is chosen in priority order: result card image, then icon 1, then icon
        // 2. iconIdx stays -1 only when none of these exists.
        if (resIdx != -1) {
            iconIdx = resIdx;
        } else if (iconIdx_1 != -1) {
            iconIdx = iconIdx_1;
        } else {
            iconIdx = iconIdx_2;
        }

        if (iconIdx != -1) {
            int columnType = cursor.getType(iconIdx);
            if (columnType == Cursor.FIELD_TYPE_INTEGER) {
                mImageUrl = "android.resource://"
                        + source.getPackageName()
                        + "/"
                        + cursor.getInt(iconIdx);
            } else if (columnType == Cursor.FIELD_TYPE_STRING) {
                mImageUrl = cursor.getString(iconIdx);
            }
        }

        // The action comes from the cursor when the column exists; otherwise the source's default
        // action is used.
        if (intentActionIdx != -1) {
            mIntent = new Intent(cursor.getString(intentActionIdx));
        } else {
            mIntent = new Intent(source.getDefaultIntentAction());
        }

        String intentData = null;
        int intentDataIdx = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
        if (intentDataIdx != -1) {
            intentData = cursor.getString(intentDataIdx);
        } else {
            intentData = source.getDefaultIntentData();
        }

        int intentIdIdx = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        if (intentIdIdx != -1) {
            intentData += '/' + cursor.getString(intentIdIdx);
        }

        int intentExtraDataIdx = cursor.getColumnIndex(
                SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA);
        if (intentExtraDataIdx != -1) {
            int columnType = cursor.getType(intentExtraDataIdx);
            // Stores the extra under EXTRA_DATA_KEY using the Java type that matches the column
            // type. A null column adds no extra.
            switch (columnType) {
                case Cursor.FIELD_TYPE_BLOB:
                    mIntent.putExtra(SearchManager.EXTRA_DATA_KEY,
                        cursor.getBlob(intentExtraDataIdx));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    mIntent.putExtra(SearchManager.EXTRA_DATA_KEY,
                            cursor.getFloat(intentExtraDataIdx));
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    mIntent.putExtra(SearchManager.EXTRA_DATA_KEY,
                            cursor.getInt(intentExtraDataIdx));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    mIntent.putExtra(SearchManager.EXTRA_DATA_KEY,
                            cursor.getString(intentExtraDataIdx));
                    break;
                default:
                    break;
            }
        }

        // Sets both the package and the component so the intent goes to this source's app. The
        // flags start the target in a new task and clear any activities above an existing
        // instance.
        mIntent.setPackage(source.getPackageName());
        mIntent.setComponent(source.getIntentComponent());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A parse failure is only logged, and the intent is left without data.
        try {
            mIntent.setData(Uri.parse(intentData));
        } catch (Exception e) {
            Log.e("SuggestItem", "wrong intent data format", e);
        }

        mContentType = getCursorStringValue(
                cursor, SearchManager.SUGGEST_COLUMN_CONTENT_TYPE, "image/jpeg");
        // isLive stays false unless the column is found and holds a non-zero integer.
        int idx = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_IS_LIVE);
        int isLive = 0;
        if (idx > 0) {
            isLive = cursor.getInt(idx);
        }
        mIsLive = (isLive != 0);
        // The video size defaults to 480x320 when its columns are absent.
        mVideoWidth = getCursorIntValue(cursor, SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH, 480);
        mVideoHeight = getCursorIntValue(cursor, SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT, 320);

        mAudioChannel = 1;
        mAudioSubchannel = 0;
        // Parses configs such as "5.1" into channel 5 and subchannel 1. "2" gives channel 2 and
        // subchannel 0. A value that starts with a non-digit gives channel 1.
        String audioChannel = getCursorStringValue(
                cursor, SearchManager.SUGGEST_COLUMN_AUDIO_CHANNEL_CONFIG, null);
        if (!TextUtils.isEmpty(audioChannel)) {
            int subchannelIndex = audioChannel.indexOf(".");
            mAudioChannel = parseInt(audioChannel, 1);
            if (subchannelIndex >= 0) {
                mAudioSubchannel = parseInt(audioChannel.substring(subchannelIndex + 1), 0);
            }
        }

        mPurchasePrice = getCursorStringValue(
                cursor, SearchManager.SUGGEST_COLUMN_PURCHASE_PRICE, null);
        mRentalPrice = getCursorStringValue(
                cursor, SearchManager.SUGGEST_COLUMN_RENTAL_PRICE, null);
        mProductionYear = getCursorIntValue(
                cursor, SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, 0);
        // The duration column is in milliseconds and is truncated to whole seconds: 90500 gives
        // 90.
        mDuration = (int) (getCursorLongValue(
                cursor, SearchManager.SUGGEST_COLUMN_DURATION, 0) / 1000);
        mRating = initRating(cursor);

        // Reads a column outside the standard SearchManager set; the value is -1 when it is
        // absent.
        mProgress = getCursorIntValue(
                cursor, "progress_bar_percentage", -1);
    }

    /**
     * Returns null for style 0 or any unhandled style. Heart and thumb styles read the score as an
     * integer, where non-zero means true.
     */
    private Rating initRating(Cursor cursor) {
        Rating rating = null;
        int ratingStyle = getCursorIntValue(cursor,
                SearchManager.SUGGEST_COLUMN_RATING_STYLE, 0);

        int maxValue;
        float fValue;
        switch (ratingStyle) {
            case Rating.RATING_HEART:
                rating = Rating.newHeartRating(
                        getCursorFloatValue(cursor, SearchManager.SUGGEST_COLUMN_RATING_SCORE, false));
                break;
            case Rating.RATING_THUMB_UP_DOWN:
                rating = Rating.newThumbRating(
                        getCursorFloatValue(cursor, SearchManager.SUGGEST_COLUMN_RATING_SCORE, false));
                break;

            case Rating.RATING_3_STARS:
            case Rating.RATING_4_STARS:
            case Rating.RATING_5_STARS:
                fValue = getCursorFloatValue(cursor, SearchManager.SUGGEST_COLUMN_RATING_SCORE, 0.0f);
                switch (ratingStyle) {
                    case Rating.RATING_3_STARS:
                        maxValue = 3;
                    break;
                    case Rating.RATING_4_STARS:
                        maxValue = 4;
                        break;
                    case Rating.RATING_5_STARS:
                        maxValue = 5;
                        break;
                    default:
                        maxValue = 3;
                        break;
                }

                // Clamps star scores into 0..maxValue. For example, 5.2 with a 4-star style
                // becomes 4.0, and -1 becomes 0.
                if (fValue < 0f) {
                    fValue = 0f;
                } else if (fValue > maxValue) {
                    fValue = (float) maxValue;
                }
                rating = Rating.newStarRating(ratingStyle, fValue);
                break;

            case Rating.RATING_PERCENTAGE:
                fValue = getCursorFloatValue(cursor, SearchManager.SUGGEST_COLUMN_RATING_SCORE, 0.0f);
                // Percentage scores are passed through without clamping.
                rating = Rating.newPercentageRating(fValue);
                break;
        }
        return rating;
    }

    /**
     * getColumnIndex returns -1 for a missing column, so the default is used only when the column
     * is absent, not when its value is null.
     */
    private static String getCursorStringValue(Cursor cursor, String columnName, String dftValue) {
        int index = cursor.getColumnIndex(columnName);
        return index >= 0 ? cursor.getString(index) : dftValue;
    }

    private static int getCursorIntValue(Cursor cursor, String columnName, int dftValue) {
        int index = cursor.getColumnIndex(columnName);
        return index >= 0 ? cursor.getInt(index) : dftValue;
    }

    private static long getCursorLongValue(Cursor cursor, String columnName, long dftValue) {
        int index = cursor.getColumnIndex(columnName);
        return index >= 0 ? cursor.getLong(index) : dftValue;
    }

    private static float getCursorFloatValue(Cursor cursor, String columnName, float dftValue) {
        int index = cursor.getColumnIndex(columnName);
        return index >= 0 ? cursor.getFloat(index) : dftValue;
    }

    /**
     * Boolean overload: it reads the column as an integer and treats any non-zero value as true.
     */
    private static boolean getCursorFloatValue(Cursor cursor, String columnName, boolean dftValue) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0) {
            return cursor.getInt(index) != 0;
        } else {
            return dftValue;
        }
    }

    /**
     * Reads only the leading decimal digits and stops at the first other character. "12abc" gives
     * 12; "", null and "abc" give dft. Long digit runs are not checked and wrap around the int
     * range.
     */
    private static int parseInt(String v, int dft) {
        int result = 0;
        if (!TextUtils.isEmpty(v)) {
            int i;
            for (i = 0; i < v.length(); i++) {
                char c = v.charAt(i);
                if (c >= '0' && c <= '9') {
                    result = result * 10 + (c - '0');
                } else {
                    break;
                }
            }
            if (i == 0) {
                result = dft;
            }
        } else {
            result = dft;
        }

        return result;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public String getDisplayName() {
        return mTitle;
    }

    @Override
    public String getDisplayDescription() {
        return mDesc;
    }

    @Override
    public String getDisplayDate() {
        return null;
    }

    @Override
    public String getDisplayRating() {
        return null;
    }

    @Override
    public String getDisplayLength() {
        return null;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public String getThumbnailImageUri() {
        return mImageUrl;
    }

    @Override
    public String getImageUri() {
        return mImageUrl;
    }

    @Override
    public String getImageAttribution() {
        return null;
    }

    /**
     * Serializes the launch intent with the intent: URI scheme, or returns null when there is no
     * intent.
     */
    @Override
    public String getIntentUri() {
        Intent intent = getIntent();

        return intent != null ? intent.toUri(Intent.URI_INTENT_SCHEME) : null;
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }

    @Override
    public String getUserRatingCount() {
        return null;
    }

    @Override
    public String[] getOverlayTexts() {
        return null;
    }

    @Override
    public String getBackgroundUri() {
        return null;
    }

    @Override
    public String getBackgroundAttribution() {
        return null;
    }

    @Override
    public boolean needFaceDetection() {
        return false;
    }

    @Override
    public boolean hasDescription() {
        // Always true, even when the cursor supplied no description.
        return true;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getAudioChannel() {
        return mAudioChannel;
    }

    public int getAudioSubchannel() {
        return mAudioSubchannel;
    }

    public int getProductionYear() {
        return mProductionYear;
    }

    public int getDurationInSeconds() {
        return mDuration;
    }

    public Rating getRating() {
        return mRating;
    }

    /**
     * Larger items sort after smaller ones. For example, 1920x1080 against 1280x720 returns
     * 1152000, so the first item sorts later. Items that tie on every key compare as 0, and a
     * rated item sorts after an unrated one.
     */
    @Override
    public int compareTo(SuggestItem other) {
        if (this == other) {
            return 0;
        }

        if (other == null) {
            return 1;
        }

        int diff = this.getVideoWidth() * this.getVideoHeight()
                - other.getVideoWidth() * other.getVideoHeight();

        if (diff != 0) {
            return diff;
        }

        diff = this.getAudioChannel() - other.getAudioChannel();
        if (diff != 0) {
            return diff;
        }

        diff = this.getAudioSubchannel() - other.getAudioSubchannel();
        if (diff != 0) {
            return diff;
        }

        if (this.getRating() != null && other.getRating() == null) {
            return 1;
        } else if (this.getRating() == null && other.getRating() != null) {
            return -1;
        }

        return 0;
    }

    @Override
    public EntityInfo getEntityInfo() {
        // Only the title is copied into the entity info.
        EntityInfo info = new EntityInfo();
        info.setTitle(getDisplayName());

        return info;
    }

    @Override
    public int getOverlayStyle() {
        return 0;
    }

    @Override
    public int getProgress() {
        return mProgress;
    }

    @Override
    public String getOverlayImageUrl() {
        return null;
    }
}
