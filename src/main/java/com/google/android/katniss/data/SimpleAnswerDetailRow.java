/*
 * Provides a row holding the title, subtitle, foreground image URL and attribution text from a
 * knowledge panel. Each value is copied once, in the constructor, and is never changed.
 */
package com.google.android.katniss.data;

import androidx.leanback.widget.Row;

import com.google.android.katniss.proto.VoiceSearch;

/**
 * A row with a title, subtitle, image and attribution.
 */

public class SimpleAnswerDetailRow extends Row {
    private String mTitle;
    private String mSubtitle;
    private String mImageUrl;
    private String mAttributionString;

    public SimpleAnswerDetailRow(VoiceSearch.KnowledgePanel knowledgePanel) {
        mTitle = knowledgePanel.title;
        mSubtitle = knowledgePanel.subtitle;
        // A missing foreground image leaves the URL null.
        mImageUrl =
                knowledgePanel.foregroundImage != null ? knowledgePanel.foregroundImage.url : null;
        // Both attribution levels must be present. Otherwise the attribution string stays null.
        if (knowledgePanel.attribution != null && knowledgePanel.attribution.attribution != null) {
            mAttributionString = knowledgePanel.attribution.attribution.displayText;
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getAttributionString() {
        return mAttributionString;
    }
}
