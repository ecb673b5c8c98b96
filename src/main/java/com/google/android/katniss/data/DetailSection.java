/*
 * A mutable description of one detail-page section, built through its Builder. Which fields matter
 * depends on type, but nothing here checks that, so any field may be set for any type. Builder
 * setters write into a single DetailSection and return the Builder, and build returns that same
 * instance. childSections holds nested sections of this same class, so a tree is built by passing
 * already built sections into a parent's Builder.
 */
package com.google.android.katniss.data;

import android.net.Uri;

import java.util.List;

/** A section of a detail page (type 0 text, 1 and 3 child lists, 2 blurb, 4 nested sections). */
public class DetailSection {
    /**
     * type is stored as given; nothing restricts it to the values listed above.
     */
    public int type;
    public long id;
    public String header;
    public String name;
    public String displayName;
    public String displaySubname;
    public String content;
    /**
     * actionsUri and actions, like childrenUri and childSections, are independent fields; setting
     * one never fills or clears its partner.
     */
    public Uri actionsUri;
    public List<DetailAction> actions;
    public Blurb blurb;
    /**
     * startChildName and startIndex are both kept; nothing here chooses between them or checks the
     * index against the children.
     */
    public String startChildName;
    public int startIndex;
    public float listItemImageWidth;
    public float listItemImageHeight;
    public Uri childrenUri;
    /**
     * Stays 0 unless set, and the value is stored unchecked, so a zero or negative count stays as
     * given.
     */
    public int childrenItemsPerPage;
    public boolean hasStableIds;
    public List<DetailSection> childSections;
    public float rating;
    public String ratingCustom;
    public String ratingCount;
    public Uri ratingIconUri;

    public static class Builder {
        /**
         * There is one section per Builder: build returns this object, so setters called after
         * build still change the returned section.
         */
        private final DetailSection mDetailSection = new DetailSection();

        public Builder type(int type) {
            mDetailSection.type = type;
            return this;
        }

        public Builder id(long id) {
            mDetailSection.id = id;
            return this;
        }

        public Builder header(String header) {
            mDetailSection.header = header;
            return this;
        }

        public Builder name(String name) {
            mDetailSection.name = name;
            return this;
        }

        public Builder displayName(String displayName) {
            mDetailSection.displayName = displayName;
            return this;
        }

        public Builder displaySubname(String displaySubname) {
            mDetailSection.displaySubname = displaySubname;
            return this;
        }

        public Builder content(String content) {
            mDetailSection.content = content;
            return this;
        }

        public Builder actionsUri(Uri actionsUri) {
            mDetailSection.actionsUri = actionsUri;
            return this;
        }

        public Builder actions(List<DetailAction> actions) {
            mDetailSection.actions = actions;
            return this;
        }

        /**
         * The Blurb is kept by reference, so later changes to it show through this section.
         */
        public Builder blurb(Blurb blurb) {
            mDetailSection.blurb = blurb;
            return this;
        }

        public Builder startChildName(String startChildName) {
            mDetailSection.startChildName = startChildName;
            return this;
        }

        public Builder startIndex(int startIndex) {
            mDetailSection.startIndex = startIndex;
            return this;
        }

        public Builder listItemImageWidth(float listItemImageWidth) {
            mDetailSection.listItemImageWidth = listItemImageWidth;
            return this;
        }

        public Builder listItemImageHeight(float listItemImageHeight) {
            mDetailSection.listItemImageHeight = listItemImageHeight;
            return this;
        }

        public Builder childrenUri(Uri childrenUri) {
            mDetailSection.childrenUri = childrenUri;
            return this;
        }

        public Builder childrenItemsPerPage(int childrenItemsPerPage) {
            mDetailSection.childrenItemsPerPage = childrenItemsPerPage;
            return this;
        }

        public Builder hasStableIds(boolean hasStableIds) {
            mDetailSection.hasStableIds = hasStableIds;
            return this;
        }

        /**
         * The list is stored as passed, not copied, so adding to it later adds children to this
         * section.
         */
        public Builder childSections(List<DetailSection> childSections) {
            mDetailSection.childSections = childSections;
            return this;
        }

        /**
         * rating stays 0 when never set, so an unset rating cannot be told apart from a rating of
         * zero.
         */
        public Builder rating(float rating) {
            mDetailSection.rating = rating;
            return this;
        }

        public Builder ratingCustom(String ratingCustom) {
            mDetailSection.ratingCustom = ratingCustom;
            return this;
        }

        public Builder ratingCount(String ratingCount) {
            mDetailSection.ratingCount = ratingCount;
            return this;
        }

        public Builder ratingIconUri(Uri ratingIconUri) {
            mDetailSection.ratingIconUri = ratingIconUri;
            return this;
        }

        public DetailSection build() {
            return mDetailSection;
        }
    }
}
