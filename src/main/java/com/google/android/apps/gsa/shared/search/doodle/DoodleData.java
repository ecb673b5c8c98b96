/*
 * Holds what is needed to show one doodle: an id, a query, texts, image and gif URLs with their
 * slots, colours, header options and optional gif bytes. It crosses process boundaries as a
 * Parcelable with a fixed field order. It compares by value: the query by its text and qid, and
 * bundles and gif bytes by their contents. gifBytes and headerLayout are the only non-final
 * fields, so they can change after construction, and equality and hash change with them.
 */
package com.google.android.apps.gsa.shared.search.doodle;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.search.Query;

import java.util.Arrays;

import unnamed.BundleUtils;
import unnamed.DoodleDataCreator;
import unnamed.ObjectUtils;
import unnamed.ParcelUtils;

public class DoodleData implements Parcelable {
    public static final Creator<DoodleData> CREATOR;
    public final String altText;
    public final int doodleType;
    public final int gifSlot;
    /**
     * Not set by the constructor, so it stays null until assigned. It is parcelled last and
     * compared by contents.
     */
    public byte[] gifBytes;
    public final String gifUrl;
    /**
     * Not final, so it can be changed after construction, and any change also affects equals and
     * hashCode.
     */
    public int headerLayout;
    public final int id;
    public final int intent;
    public final int screenOrientation;
    public final long timeToLiveMs;
    /**
     * Compared and hashed by its contents through BundleUtils rather than by reference.
     */
    public final Bundle extraData;
    public final boolean useDoodleThemedNowHeader;
    public final boolean useNowHeaderSearchAffordance;
    public final boolean useNowHeaderShareButton;

    public final String imageUrl;
    public final Uri fullpageInteractiveUrl;
    public final int imageSlot;
    public final String mediumImageUrl;
    public final int mediumImageSlot;
    public final int mediumImageBackgroundColor;
    public final int mediumImageBurgerColor;
    public final String shareText;
    public final String pluginName;
    public final String targetUrl;
    /**
     * Only its queryString and qid matter for equality; any other Query state is ignored.
     */
    public final Query query;

    static {
        CREATOR = new DoodleDataCreator();
    }

    /**
     * Takes every field except gifBytes, in the same order that toString and writeToParcel use.
     * Values are stored as given, including null strings and bundles.
     */
    public DoodleData(int id, Query query, int doodleType, int intent, String altText, String shareText, String targetUrl, String imageUrl, int imageSlot, String gifUrl, int gifSlot, String mediumImageUrl, int mediumImageSlot, int mediumImageBackgroundColor, int mediumImageBurgerColor, Uri fullpageInteractiveUrl, long timeToLiveMs, int screenOrientation, String pluginName, Bundle extraData, boolean useDoodleThemedNowHeader, boolean useNowHeaderSearchAffordance, boolean useNowHeaderShareButton, int headerLayout) {
        this.id = id;
        this.query = query;
        this.doodleType = doodleType;
        this.intent = intent;
        this.altText = altText;
        this.shareText = shareText;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.imageSlot = imageSlot;
        this.gifUrl = gifUrl;
        this.gifSlot = gifSlot;
        this.mediumImageUrl = mediumImageUrl;
        this.mediumImageSlot = mediumImageSlot;
        this.mediumImageBackgroundColor = mediumImageBackgroundColor;
        this.mediumImageBurgerColor = mediumImageBurgerColor;
        this.fullpageInteractiveUrl = fullpageInteractiveUrl;
        this.timeToLiveMs = timeToLiveMs;
        this.screenOrientation = screenOrientation;
        this.pluginName = pluginName;
        this.extraData = extraData;
        this.useDoodleThemedNowHeader = useDoodleThemedNowHeader;
        this.useNowHeaderSearchAffordance = useNowHeaderSearchAffordance;
        this.useNowHeaderShareButton = useNowHeaderShareButton;
        this.headerLayout = headerLayout;
    }

    @Override
    public String toString() {
        // gifBytes is formatted with %s, which prints the array's type and identity hash rather
        // than its bytes.
        return String.format("DoodleData<id=%d, query=%s, doodleType=%d, intent=%d, altText=%s, shareText=%s, targetUrl=%s, imageUrl=%s, imageSlot=%d, gifUrl=%s, gifSlot=%d, mediumImageUrl=%s, mediumImageSlot=%d, mediumImageBackgroundColor=%d, mediumImageBurgerColor=%d, fullpageInteractiveUrl=%s, timeToLiveMs=%d, screenOrientation=%d, pluginName=%s, extraData=%s, useDoodleThemedNowHeader=%b, useNowHeaderSearchAffordance=%b, useNowHeaderShareButton=%b, headerLayout=%d, gifBytes=%s>", new Object[]{Integer.valueOf(this.id), this.query, Integer.valueOf(this.doodleType), Integer.valueOf(this.intent), this.altText, this.shareText, this.targetUrl, this.imageUrl, Integer.valueOf(this.imageSlot), this.gifUrl, Integer.valueOf(this.gifSlot), this.mediumImageUrl, Integer.valueOf(this.mediumImageSlot), Integer.valueOf(this.mediumImageBackgroundColor), Integer.valueOf(this.mediumImageBurgerColor), this.fullpageInteractiveUrl, Long.valueOf(this.timeToLiveMs), Integer.valueOf(this.screenOrientation), this.pluginName, this.extraData, Boolean.valueOf(this.useDoodleThemedNowHeader), Boolean.valueOf(this.useNowHeaderSearchAffordance), Boolean.valueOf(this.useNowHeaderShareButton), Integer.valueOf(this.headerLayout), this.gifBytes});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in constructor order with gifBytes appended. The parcel carries no
        // field names, so a reader has to take them back in exactly this order and with the same
        // types.
        out.writeInt(this.id);
        // The whole query is parcelled, although equals looks only at its text and qid.
        out.writeParcelable(this.query, flags);
        out.writeInt(this.doodleType);
        out.writeInt(this.intent);
        out.writeString(this.altText);
        out.writeString(this.shareText);
        out.writeString(this.targetUrl);
        out.writeString(this.imageUrl);
        out.writeInt(this.imageSlot);
        out.writeString(this.gifUrl);
        out.writeInt(this.gifSlot);
        out.writeString(this.mediumImageUrl);
        out.writeInt(this.mediumImageSlot);
        out.writeInt(this.mediumImageBackgroundColor);
        out.writeInt(this.mediumImageBurgerColor);
        out.writeParcelable(this.fullpageInteractiveUrl, flags);
        out.writeLong(this.timeToLiveMs);
        out.writeInt(this.screenOrientation);
        out.writeString(this.pluginName);
        // Written through writeParcelable, so a null bundle is accepted here.
        out.writeParcelable(this.extraData, flags);
        // Each boolean takes one byte, 1 for true and 0 for false.
        out.writeByte((byte) (this.useDoodleThemedNowHeader ? 1 : 0));
        out.writeByte((byte) (this.useNowHeaderSearchAffordance ? 1 : 0));
        out.writeByte((byte) (this.useNowHeaderShareButton ? 1 : 0));
        out.writeInt(this.headerLayout);
        ParcelUtils.writeByteArray(out, this.gifBytes);
    }

    /**
     * Checks the same-reference and type cases first, then every other field in one condition, and
     * gifBytes last.
     */
    @Override
    public boolean equals(Object obj) {
        // z turns false only when every other field matched and the gif bytes differ.
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // Also covers a null obj, since instanceof is false for null.
        if (!(obj instanceof DoodleData)) {
            return false;
        }
        DoodleData doodleData = (DoodleData) obj;
        // The query test passes when both queries are null and fails when only one is null;
        // otherwise it compares text and qid, each null-safe. For example, two doodles that match
        // in every field but have timeToLiveMs 1000 and 5000 are equal, since that field is never
        // checked.
        if (((this.query != null || doodleData.query != null) && (this.query == null || doodleData.query == null || !TextUtils.equals(this.query.queryString, doodleData.query.queryString) || !TextUtils.equals(this.query.qid, doodleData.query.qid))) || this.id != doodleData.id || this.doodleType != doodleData.doodleType || this.intent != doodleData.intent || !TextUtils.equals(this.altText, doodleData.altText) || !TextUtils.equals(this.shareText, doodleData.shareText) || !TextUtils.equals(this.targetUrl, doodleData.targetUrl) || !TextUtils.equals(this.imageUrl, doodleData.imageUrl) || this.imageSlot != doodleData.imageSlot || !TextUtils.equals(this.gifUrl, doodleData.gifUrl) || this.gifSlot != doodleData.gifSlot || !TextUtils.equals(this.mediumImageUrl, doodleData.mediumImageUrl) || this.mediumImageSlot != doodleData.mediumImageSlot || this.mediumImageBackgroundColor != doodleData.mediumImageBackgroundColor || this.mediumImageBurgerColor != doodleData.mediumImageBurgerColor || !ObjectUtils.equal(this.fullpageInteractiveUrl, doodleData.fullpageInteractiveUrl) || this.screenOrientation != doodleData.screenOrientation || !TextUtils.equals(this.pluginName, doodleData.pluginName) || !BundleUtils.equals(this.extraData, doodleData.extraData) || this.useDoodleThemedNowHeader != doodleData.useDoodleThemedNowHeader || this.useNowHeaderSearchAffordance != doodleData.useNowHeaderSearchAffordance || this.useNowHeaderShareButton != doodleData.useNowHeaderShareButton || this.headerLayout != doodleData.headerLayout) {
            return false;
        }
        // Compared element by element, so two distinct arrays holding the same bytes count as
        // equal, and so do two nulls.
        if (!Arrays.equals(this.gifBytes, doodleData.gifBytes)) {
            z = false;
        }
        return z;
    }

    /**
     * Leaves out timeToLiveMs, as equals does. query is hashed by its text and id, extraData and
     * gifBytes by contents, so they agree with how equals compares them.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.id), this.query == null ? null : this.query.queryString, this.query == null ? null : this.query.qid, Integer.valueOf(this.doodleType), Integer.valueOf(this.intent), this.altText, this.shareText, this.targetUrl, this.imageUrl, Integer.valueOf(this.imageSlot), this.gifUrl, Integer.valueOf(this.gifSlot), this.mediumImageUrl, Integer.valueOf(this.mediumImageSlot), Integer.valueOf(this.mediumImageBackgroundColor), Integer.valueOf(this.mediumImageBurgerColor), this.fullpageInteractiveUrl, Integer.valueOf(this.screenOrientation), this.pluginName, Integer.valueOf(BundleUtils.hashCode(this.extraData)), Boolean.valueOf(this.useDoodleThemedNowHeader), Boolean.valueOf(this.useNowHeaderSearchAffordance), Boolean.valueOf(this.useNowHeaderShareButton), Integer.valueOf(this.headerLayout), Integer.valueOf(Arrays.hashCode(this.gifBytes))});
    }
}
