package com.google.android.katniss.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.apps.tvsearch.results.data.EntityInfo;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;
import com.google.android.katniss.proto.SearchResults;
import com.google.android.katniss.util.DipUtil;
import com.google.android.katniss.util.IntentUtils;

/**
 * An simple Item object for Server search results.
 */
public class SearchItem extends Item {
    /**
     * The raw server entry is package-private, and most getters read from it.
     */
    SearchResults.ListEntry mListItem;
    /**
     * These are the fallback card size in dip, supplied by the owning row.
     */
    protected final float mHeight;
    protected final float mWidth;
    private final boolean mHasDescription;
    /**
     * This flag applies to the whole row, not just this entry: SearchRow decides it once from the
     * first page.
     */
    private final boolean mhasAdditionalDescriptionRow;
    private final String mPackageName;
    private final boolean mHasRating;
    private final int mDisplayFormat;
    private SearchRow mSearchRow;
    private Context mContext;

    public SearchItem(Context context, SearchResults.ListEntry listItem, float height, float width,
            boolean hasDescription, boolean hasAdditionalDescriptionRow, String packageName,
            boolean hasRating, int displayFormat, SearchRow row) {
        mContext = context;
        mListItem = listItem;
        mHeight = height;
        mWidth = width;
        mHasDescription = hasDescription;
        mhasAdditionalDescriptionRow = hasAdditionalDescriptionRow;
        mPackageName = packageName;
        mHasRating = hasRating;
        mDisplayFormat = displayFormat;
        mSearchRow = row;
    }

    @Override
    public String getDisplayName() {
        return mListItem.title;
    }

    @Override
    public String getDisplayDescription() {
        return mListItem.description;
    }

    @Override
    public float getHeight() {
        // The entry's own image size wins when it is positive. For example, if
        // listEntryImageHeight is 0 or the image is missing, the row's default mHeight is used.
        if (mListItem.image != null && mListItem.image.listEntryImageHeight > 0) {
            return DipUtil.getDipFromPx(mContext, mListItem.image.listEntryImageHeight);
        }
        return mHeight;
    }

    @Override
    public float getWidth() {
        // The width follows the same rule as the height: the entry's positive image width is
        // converted to dip, otherwise the row's mWidth is used.
        if (mListItem.image != null && mListItem.image.listEntryImageWidth > 0) {
            return DipUtil.getDipFromPx(mContext, mListItem.image.listEntryImageWidth);
        }
        return mWidth;
    }

    @Override
    public String getThumbnailImageUri() {
        return mListItem.imageUrl;
    }

    @Override
    public String getImageUri() {
        return mListItem.imageUrl;
    }

    @Override
    public String getImageAttribution() {
        return getAttributionWithCopyrightSymbol(mListItem.image);
    }

    /**
     * Only the first attribution is used. For example, "Foo" becomes "© Foo". A null or empty
     * array, or empty display text, gives null.
     */
    private String getAttributionWithCopyrightSymbol(SearchResults.ImageExtension image) {
        if (image != null && image.attribution != null && image.attribution.length > 0) {
            String attributionString = image.attribution[0].displayText;
            if (!TextUtils.isEmpty(attributionString)) {
                return "\u00A9 " + attributionString;
            }
        }
        return null;
    }

    @Override
    public String getIntentUri() {
        // Returns null when the entry has no intent, and otherwise serializes it in the intent:
        // URI scheme.
        Intent intent = getIntent();
        return intent != null ? intent.toUri(Intent.URI_INTENT_SCHEME) : null;
    }

    @Override
    public int getBackgroundColor() {
        return mListItem.backgroundColor;
    }

    @Override
    public String[] getOverlayTexts() {
        return mListItem.overlayText;
    }

    @Override
    public String getOverlayImageUrl() {
        return mListItem.overlayImageUrl;
    }

    @Override
    public int getOverlayStyle() {
        return mListItem.overlayStyle;
    }

    @Override
    public String getBackgroundUri() {
        return mListItem.backgroundUrl;
    }

    @Override
    public String getBackgroundAttribution() {
        return getAttributionWithCopyrightSymbol(mListItem.backgroundImage);
    }

    public SearchResults.ListEntry getListEntry() {
        return mListItem;
    }

    public SearchRow getSearchRow() {
        return mSearchRow;
    }

    private SearchResults.KnowledgePanelMetaData getMovieExtension() {
        return mListItem.movieExtension;
    }

    private SearchResults.AppMetaData getAppExtension() {
        return mListItem.appExtension;
    }

    private String getKnowledgePanelDescription() {
        return mListItem.knowledgePanelDescription;
    }

    @Override
    public Intent getIntent() {
        // A fresh Intent is built from the cloud intent on every call.
        return mListItem.intent == null ?
                null :
                IntentUtils.getIntentFromCloudIntentInFull(mContext, mListItem.intent);
    }

    /**
     * Any missing link in the chain, from the entry through intent to globalDetailsIntent,
     * short-circuits to false. intentType must also equal 1.
     */
    @Override
    public boolean needFaceDetection() {
        // Only global details intents of item type 3 need face detection.
        return (mListItem != null && mListItem.intent != null
                && mListItem.intent.intentType == 1
                && mListItem.intent.globalDetailsIntent != null
                && mListItem.intent.globalDetailsIntent.itemType == 3);
    }

    public boolean hasGlobalDetailItent(){
        return IntentUtils.hasGlobalDetailItent(mListItem.intent);
    }

    public GlobalDetailsIntentClass.GlobalDetailsIntent getGlobalDetailsIntent() {
        // Returns null whenever IntentUtils reports that there is no global details intent.
        return hasGlobalDetailItent() ? mListItem.intent.globalDetailsIntent : null;
    }

    @Override
    public EntityInfo getEntityInfo() {
        // A new EntityInfo is built on each call. Its knowledge, description and app fields may be
        // null when the entry lacks them.
        EntityInfo info = new EntityInfo();
        info.setTitle(getDisplayName());
        info.setKnowledgeMetadata(getMovieExtension());
        info.setKnowledgePanelDescription(getKnowledgePanelDescription());
        info.setAppMetaData(getAppExtension());
        return info;
    }

    @Override
    public boolean hasDescription() {
        return mHasDescription;
    }

    @Override
    public boolean hasAdditionalDescriptionRow() {
        return mhasAdditionalDescriptionRow;
    }

    /**
     * Package name of the item's provider. Returns null if there is no provider associated with
     * the item.
     */
    @Override
    public String getPackageName() {
        return mPackageName;
    }

    /**
     * Return true if the item has a rating
     */
    @Override
    public boolean hasRating() {
        return mHasRating;
    }

    @Override
    public int getDisplayFormat() {
        return mDisplayFormat;
    }
}
