/*
 * Loads a detail item and its sections from content providers on a background thread.
 * loadInBackground reads the first row of the item URI into a DetailItem.Builder, derives the
 * sections URI and fills the sections through loadSections, which calls loadBlurb and loadActions
 * for rows that point at further URIs. The loader callbacks cache the last delivered item in
 * mItem, redeliver it on start, reload after a content change, and tie a content observer to the
 * item URI between start and reset. A failed or throwing query is logged and yields a null item,
 * an empty list or a null blurb builder.
 */
package com.google.android.katniss.data;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * This class loads the detail item by content URI.
 */
public class DetailItemLoader extends AsyncTaskLoader<DetailItem> {
    private static final String TAG = "DetailItemLoader";

    /**
     * Last result given to deliverResult; onStartLoading redelivers it, and it is released when
     * replaced or on reset.
     */
    private DetailItem mItem;
    /**
     * Registered on mItemUri in onStartLoading and unregistered in onReset, so change
     * notifications arrive only between those calls.
     */
    private ContentObserver mObserver;
    /**
     * URI of the single item row; it is queried directly and also used to derive the sections URI.
     */
    private Uri mItemUri;

    protected DetailItemLoader() {
        super(null);
    }

    /**
     * Runs on the loader's worker thread. Returns null when the query fails or the cursor has no
     * rows; otherwise it builds the item from the first row only.
     */
    @Override
    public DetailItem loadInBackground() {
        DetailItem item = null;
        Cursor cursor = null;
        // A provider that throws is handled like one that returns no cursor: the warning below is
        // logged and null is returned.
        try {
            cursor = getContext().getContentResolver().query(mItemUri, null, null, null, null);
        } catch (RuntimeException e) {
            // Ignore exceptions to return null cursor.
        }
        if (cursor == null) {
            Log.w(TAG, "Could not load details for " + mItemUri);
        } else {
            try {
                if (cursor.moveToNext()) {
                    // Each optional column below is applied only when getColumnIndex finds it
                    // (index != -1), so a provider that omits a column leaves the builder's
                    // default for that field.
                    DetailItem.Builder builder = new DetailItem.Builder()
                            .id(cursor.getLong(cursor.getColumnIndex("_id")));
                    int index = cursor.getColumnIndex("foreground_image_uri");
                    if (index != -1) {
                        String value = cursor.getString(index);
                        // A null or empty string means no image, so Uri.parse never sees an empty
                        // value; the background image and badge URIs follow the same rule.
                        if (!TextUtils.isEmpty(value))
                            builder.foregroundImage(Uri.parse(value));
                    }
                    index = cursor.getColumnIndex("foreground_image_width");
                    if (index != -1) {
                        float value = cursor.getFloat(index);
                        builder.foregroundImageWidth(value);
                    }
                    index = cursor.getColumnIndex("foreground_image_height");
                    if (index != -1) {
                        float value = cursor.getFloat(index);
                        builder.foregroundImageHeight(value);
                    }
                    index = cursor
                            .getColumnIndex("foreground_image_padding");
                    if (index != -1) {
                        float value = cursor.getFloat(index);
                        builder.foregroundImagePadding(value);
                    }
                    index = cursor
                            .getColumnIndex("foreground_image_background_color");
                    if (index != -1) {
                        int value = cursor.getInt(index);
                        builder.foregroundImageBackgroundColor(value);
                    }
                    index = cursor
                            .getColumnIndex("foreground_image_scale_type");
                    if (index != -1) {
                        int value = cursor.getInt(index);
                        builder.foregroundImageScaleType(value);
                    }
                    index = cursor.getColumnIndex("background_image_uri");
                    if (index != -1) {
                        String value = cursor.getString(index);
                        if (!TextUtils.isEmpty(value))
                            builder.backgroundImage(Uri.parse(value));
                    }
                    index = cursor.getColumnIndex("color_hint");
                    if (index != -1) {
                        int value = cursor.getInt(index);
                        builder.colorHint(value);
                    }
                    index = cursor.getColumnIndex("badge_uri");
                    if (index != -1) {
                        String value = cursor.getString(index);
                        if (!TextUtils.isEmpty(value))
                            builder.badgeUri(Uri.parse(value));
                    }
                    // Sections load synchronously in this same background call with getContents
                    // true, so type 4 sections receive their child sections one level deep.
                    Uri sectionsUri = PanoContract.DetailSections.getSectionsUri(mItemUri);
                    builder.sectionsUri(sectionsUri);
                    List<DetailSection> sections = loadSections(getContext(), sectionsUri, true);
                    builder.sections(sections);
                    item = builder.build();
                }
            } finally {
                // The cursor is closed even when reading a column throws; the exception still
                // leaves loadInBackground after the close.
                if (cursor != null)
                    cursor.close();
            }
        }
        return item;
    }

    /**
     * Caches the new item, passes it on only while the loader is started, and releases the
     * previously cached item afterwards so the consumer has already switched before the old one
     * goes.
     */
    @Override
    public void deliverResult(DetailItem item) {
        // A result that arrives after reset is no longer wanted, so its resources are released at
        // once.
        if (isReset() && item != null) {
            onReleaseResources(item);
        }
        DetailItem oldItem = mItem;
        mItem = item;

        // While stopped the item is only cached; onStartLoading delivers it on the next start.
        if (isStarted())
            super.deliverResult(item);

        if (oldItem != null) {
            onReleaseResources(oldItem);
        }
    }

    /**
     * Redelivers any cached item immediately, starts watching the item URI, and triggers a fresh
     * load when nothing is cached or a content change was flagged while stopped.
     */
    @Override
    protected void onStartLoading() {
        if (mItem != null) {
            deliverResult(mItem);
        }
        // notifyForDescendants is false, so only notifications for exactly mItemUri reach the
        // observer, not those for URIs below it.
        getContext().getContentResolver()
                .registerContentObserver(mItemUri, false, mObserver);
        // takeContentChanged also clears the pending-change flag. For example, with a cached item
        // and no change since the last load, the item is delivered above and no new load starts.
        if (takeContentChanged() || mItem == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Cancels an in-flight load but keeps mItem, so a later start can redeliver it without
        // querying.
        cancelLoad();
    }

    @Override
    public void onCanceled(DetailItem item) {
        // A result from a canceled load is never delivered, so it is released here.
        super.onCanceled(item);
        onReleaseResources(item);
    }

    @Override
    protected void onReset() {
        // Stops any load, drops and releases the cache, then unregisters the observer; because
        // mItem is null afterwards, the next start always forces a load.
        super.onReset();
        onStopLoading();
        if (mItem != null) {
            onReleaseResources(mItem);
            mItem = null;
        }
        getContext().getContentResolver().unregisterContentObserver(mObserver);
    }

    private void onReleaseResources(DetailItem item) {
    }

    /**
     * Builds one DetailSection per row of contentUri, in cursor order, filling type-specific
     * fields and following nested URIs for blurbs, actions and child sections. getContents allows
     * recursion into type 4 sections; the recursive call passes false, so nesting stops after one
     * level. The result is never null, and a failed query gives an empty list.
     */
    public static ArrayList<DetailSection> loadSections(Context context, Uri contentUri,
            boolean getContents) {
        Cursor cursor = null;
        ArrayList<DetailSection> sections = new ArrayList<>();
        try {
            // Provider exceptions are logged and treated as a missing cursor, which leads to an
            // empty list.
            cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        } catch (RuntimeException e) {
            Log.w(TAG, "loadSections threw an exception.", e);
        }
        if (cursor == null) {
            Log.w(TAG, "Could not load sections for " +
                    PanoContract.DetailSections.getSectionsUri(contentUri));
        } else {
            try {
                // Column indexes are resolved once, before the row loop; -1 marks an absent
                // column, and the reads below check for it.
                int cursorId = -1;
                int cursorHeader = -1;
                int cursorName = -1;
                int cursorDisplayName = -1;
                int cursorDisplaySubname = -1;
                int cursorSectionType = -1;
                int cursorBlobContentColumn = -1;
                int cursorContentUriColumn = -1;
                int cursorActionsColumn = -1;
                int cursorRatingCustom = -1;
                int cursorRating = -1;
                int cursorRatingCount = -1;
                int cursorRatingIconUri = -1;
                int cursorListItemImageWidth = -1;
                int cursorListItemImageHeight = -1;
                int cursorItemsPerPage = -1;
                int cursorHasStableIds = -1;
                if (cursor != null) {
                    cursorId = cursor.getColumnIndex("_id");
                    cursorHeader =
                            cursor.getColumnIndex("display_header");
                    cursorName = cursor.getColumnIndex("name");
                    cursorDisplayName =
                            cursor.getColumnIndex("display_name");
                    cursorDisplaySubname =
                            cursor.getColumnIndex("display_subname");
                    cursorSectionType =
                            cursor.getColumnIndex("section_type");
                    cursorBlobContentColumn =
                            cursor.getColumnIndex("blob_content");
                    cursorContentUriColumn =
                            cursor.getColumnIndex("content_uri");
                    cursorItemsPerPage =
                            cursor.getColumnIndex("items_per_page");
                    cursorActionsColumn =
                            cursor.getColumnIndex("action_uri");
                    cursorRatingCustom =
                            cursor.getColumnIndex("user_rating_custom");
                    cursorRating =
                            cursor.getColumnIndex("user_rating");
                    cursorRatingCount =
                            cursor.getColumnIndex("user_rating_count");
                    cursorRatingIconUri =
                            cursor.getColumnIndex("user_rating_icon_uri");
                    cursorListItemImageWidth = cursor
                            .getColumnIndex("list_item_image_width");
                    cursorListItemImageHeight = cursor
                            .getColumnIndex("list_item_image_height");
                    cursorHasStableIds =
                            cursor.getColumnIndex("has_stable_ids");
                }
                while (cursor.moveToNext()) {
                    // Absent columns map to an id of -1 and to null strings, which are still set
                    // on the section at the end of the loop.
                    long sectionId =
                            cursorId == -1 ? -1 : cursor.getLong(cursorId);
                    String header =
                            cursorHeader == -1 ? null : cursor.getString(cursorHeader);
                    String name =
                            cursorName == -1 ? null : cursor.getString(cursorName);
                    String displayName =
                            cursorDisplayName == -1 ? null : cursor.getString(cursorDisplayName);
                    String displaySubname =
                            cursorDisplaySubname == -1 ? null : cursor.getString(
                                    cursorDisplaySubname);
                    // The section type selects the branches below: 0 and 2 may carry actions, 0
                    // takes blob content, 2 loads a blurb, 1 and 3 become paged child lists, 3
                    // adds rating fields, and 4 loads nested sections.
                    int sectionType = cursor.getInt(cursorSectionType);
                    if (cursorBlobContentColumn != -1) {
                        cursor.getString(cursorBlobContentColumn);
                    }
                    DetailSection.Builder bob = new DetailSection.Builder();
                    // These are not contents but can specify actions to perform on the section.
                    if ((sectionType == 0 ||
                            sectionType == 2) &&
                            cursorActionsColumn != -1) {
                        // For types 0 and 2 the action URI is stored and its actions are loaded; a
                        // null or empty string skips both.
                        String actionsUri = cursor.getString(cursorActionsColumn);
                        if (!TextUtils.isEmpty(actionsUri)) {
                            bob.actionsUri(Uri.parse(actionsUri));
                            List<DetailAction> actions = loadActions(context,
                                    Uri.parse(actionsUri));
                            if (actions != null)
                                bob.actions(actions);
                        }
                    }

                    // Only type 0 uses the blob column as the section's content.
                    if (sectionType == 0 &&
                            cursorBlobContentColumn != -1) {
                        String content = cursor.getString(cursorBlobContentColumn);
                        bob.content(content);
                    }
                    if (cursorContentUriColumn != -1) {
                        // All type-specific setup that follows requires a non-empty content_uri;
                        // without one the section keeps only the common fields and any actions or
                        // blob content set above.
                        String contentUriString = cursor.getString(cursorContentUriColumn);
                        if (!TextUtils.isEmpty(contentUriString)) {
                            // The contentUri parameter is reassigned to this row's URI, so the
                            // blurb query, the children URI and the recursive call below all use
                            // the row's URI rather than the one passed in.
                            contentUri = Uri.parse(contentUriString);

                            // A null builder from a failed blurb query leaves the blurb unset
                            // instead of failing the section.
                            if (sectionType == 2) {
                                Blurb.Builder blurbBuilder =
                                        DetailItemLoader.loadBlurb(context, contentUri);
                                Blurb blurb = blurbBuilder == null ? null : blurbBuilder.build();
                                if (blurb != null)
                                    bob.blurb(blurb);
                            } else if (sectionType == 1 ||
                                    sectionType == 3) {
                                // The start position comes from the content URI's query string,
                                // and the name takes priority. With
                                // start_child_name=x&start_child_index=5, the name is x and the
                                // index -1. With only start_child_index=5, the index is 5 and the
                                // name null. With neither, the index is -1 and the name null.
                                String startIndexString = contentUri
                                        .getQueryParameter("start_child_index");
                                String startNameString = contentUri
                                        .getQueryParameter("start_child_name");

                                if (!TextUtils.isEmpty(startNameString)) {
                                    bob.startChildName(startNameString);
                                    bob.startIndex(-1);
                                } else if (!TextUtils.isEmpty(startIndexString)) {
                                    int startIndex = Integer.parseInt(startIndexString);
                                    bob.startIndex(startIndex);
                                    bob.startChildName(null);
                                } else {
                                    bob.startIndex(-1);
                                    bob.startChildName(null);
                                }
                                if (cursorListItemImageWidth != -1) {
                                    float w = cursor.getFloat(cursorListItemImageWidth);
                                    bob.listItemImageWidth(w);
                                }
                                if (cursorListItemImageHeight != -1) {
                                    float h = cursor.getFloat(cursorListItemImageHeight);
                                    bob.listItemImageHeight(h);
                                }
                                // The children URI keeps the query parameters read above.
                                bob.childrenUri(contentUri);
                                // Page size and the stable-id flag are set only when their columns
                                // exist; any nonzero has_stable_ids value counts as true.
                                if (cursorItemsPerPage != -1)
                                    bob.childrenItemsPerPage(cursor.getInt(cursorItemsPerPage));
                                if (cursorHasStableIds != -1)
                                    bob.hasStableIds(cursor.getInt(cursorHasStableIds) != 0);
                            } else if (sectionType == 4) {
                                // With getContents false the section is still built, but without
                                // children, which stops recursion at the second level.
                                if (getContents) {
                                    List<DetailSection> children = loadSections(context, contentUri,
                                            false);
                                    if (children != null)
                                        bob.childSections(children);
                                }
                            }
                            if (sectionType == 3) {
                                // Type 3 gets rating fields on top of the child-list setup above.
                                // A missing or SQL NULL rating becomes the sentinel -1, and a
                                // missing or NULL count becomes null.
                                if (cursorRating == -1 || cursor.isNull(cursorRating)) {
                                    bob.rating(-1);
                                } else {
                                    bob.rating(cursor.getFloat(cursorRating));
                                }
                                if (cursorRatingCustom != -1)
                                    bob.ratingCustom(cursor.getString(cursorRatingCustom));

                                if (cursorRatingCount == -1 || cursor.isNull(cursorRatingCount)) {
                                    bob.ratingCount(null);
                                } else {
                                    bob.ratingCount(cursor.getString(cursorRatingCount));
                                }
                                String ratingIconUriString = cursorRatingIconUri == -1 ? null :
                                        cursor.getString(cursorRatingIconUri);
                                if (ratingIconUriString != null) {
                                    Uri ratingIconUri = Uri.parse(ratingIconUriString);
                                    bob.ratingIconUri(ratingIconUri);
                                }
                            }
                        }
                    }

                    // The common fields are applied to every row whatever its type, after the
                    // type-specific ones.
                    bob.type(sectionType)
                            .id(sectionId)
                            .header(header)
                            .name(name)
                            .displayName(displayName)
                            .displaySubname(displaySubname);
                    sections.add(bob.build());
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return sections;
    }

    /**
     * Returns a builder filled from the first row of uri rather than a built Blurb. It is null
     * only when the query fails or throws; an empty cursor gives a builder with no fields set.
     * loadSections builds it for type 2 sections.
     */
    public static Blurb.Builder loadBlurb(Context context, Uri uri) {
        Blurb.Builder bob = new Blurb.Builder();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (RuntimeException e) {
            Log.w(TAG, "loadBlurb threw an exception.", e);
        }
        if (cursor == null) {
            Log.w(TAG, "Could not load blurb for uri: [" + uri + "]");
            bob = null;
        } else {
            try {
                // Only the first row is read, and contentUri is set only when that row exists.
                if (cursor.moveToFirst()) {
                    bob.contentUri(uri);

                    int nameIdx = cursor.getColumnIndex("display_name");
                    int subnameIdx = cursor.getColumnIndex("display_subname");
                    int descriptionIdx =
                            cursor.getColumnIndex("display_description");
                    int categoryIdx = cursor.getColumnIndex("display_category");
                    int contentDateIdx = cursor.getColumnIndex("display_date");
                    int contentRatingIdx = cursor.getColumnIndex("display_rating");
                    int contentLengthIdx = cursor.getColumnIndex("display_length");

                    int ratingCountIdx = cursor.getColumnIndex("user_rating_count");
                    int ratingCustomIdx = cursor.getColumnIndex("user_rating_custom");
                    int ratingIdx = cursor.getColumnIndex("user_rating");
                    int ratingIconIdx =
                            cursor.getColumnIndex("user_rating_icon_uri");

                    int accessDisplayIdx =
                            cursor.getColumnIndex("access_display");
                    int actionUriIdx = cursor.getColumnIndex("action_uri");

                    int notificationUriIdx =
                            cursor.getColumnIndex("notification_uri");

                    int progressIdx = cursor.getColumnIndex("progress");

                    if (nameIdx != -1)
                        bob.name(cursor.getString(nameIdx));
                    if (subnameIdx != -1)
                        bob.subname(cursor.getString(subnameIdx));
                    if (descriptionIdx != -1)
                        bob.description(cursor.getString(descriptionIdx));
                    if (categoryIdx != -1)
                        bob.category(cursor.getString(categoryIdx));
                    if (contentDateIdx != -1) {
                        String date = cursor.getString(contentDateIdx);
                        if (TextUtils.equals(date, "0")) // treat a 0 as no date
                            date = "";
                        bob.contentDate(date);
                    }
                    if (contentRatingIdx != -1)
                        bob.contentRating(cursor.getString(contentRatingIdx));
                    if (contentLengthIdx != -1)
                        bob.contentLength(cursor.getString(contentLengthIdx));

                    if (ratingCustomIdx != -1)
                        bob.ratingCustom(cursor.getString(ratingCustomIdx));

                    // A missing count column sets the count explicitly to null.
                    if (ratingCountIdx != -1) {
                        bob.ratingCount(cursor.getString(ratingCountIdx));
                    } else {
                        bob.ratingCount(null);
                    }

                    // A missing or SQL NULL rating becomes -1, the same sentinel loadSections
                    // uses.
                    if (ratingIdx == -1 || cursor.isNull(ratingIdx)) {
                        bob.rating(-1);
                    } else {
                        bob.rating(cursor.getFloat(ratingIdx));
                    }

                    if (ratingIconIdx != -1) {
                        String iconUri = cursor.getString(ratingIconIdx);
                        if (!TextUtils.isEmpty(iconUri))
                            bob.ratingIcon(Uri.parse(iconUri));
                    }

                    if (accessDisplayIdx != -1)
                        bob.accessDisplay(cursor.getString(accessDisplayIdx));

                    // The action URI is stored and its actions are loaded, as for sections of type
                    // 0 and 2; a null or empty string skips both.
                    if (actionUriIdx != -1) {
                        String actionUri = cursor.getString(actionUriIdx);
                        if (!TextUtils.isEmpty(actionUri)) {
                            bob.action(Uri.parse(actionUri));
                            List<DetailAction> actions = loadActions(context, Uri.parse(actionUri));
                            if (actions != null)
                                bob.actions(actions);
                        }
                    }

                    if (notificationUriIdx != -1) {
                        String notificationsUri = cursor.getString(notificationUriIdx);
                        if (!TextUtils.isEmpty(notificationsUri)) {
                            bob.notifications(Uri.parse(notificationsUri));
                        }
                    }

                    // Progress is read as an int whenever the column exists.
                    if (progressIdx != -1) {
                        int progress = cursor.getInt(progressIdx);
                        bob.progress(progress);
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return bob;
    }

    /**
     * Turns each row of uri that has a non-empty intent_uri into a DetailAction made of id, name,
     * subname, action name and the parsed intent URI, keeping cursor order. Returns an empty list,
     * never null, when the query fails.
     */
    public static List<DetailAction> loadActions(Context context, Uri uri) {
        Cursor cursor = null;
        ArrayList<DetailAction> returnList = new ArrayList<>();
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (RuntimeException e) {
            Log.w(TAG, "loadActions threw an exception.", e);
        }
        if (cursor == null) {
            Log.w(TAG, "Could not load actions for uri: [" + uri + "]");
        } else {
            try {
                int idColumn = cursor.getColumnIndex("_id");
                int nameColumn = cursor.getColumnIndex("display_name");
                // Subname and action name are optional columns and become null when absent.
                int subnameColumn = cursor.getColumnIndex("display_subname");
                int uriColumn = cursor.getColumnIndex("intent_uri");
                int actionNameColumn = cursor.getColumnIndex("action_name");
                while (cursor.moveToNext()) {
                    String uriString = cursor.getString(uriColumn);
                    // Rows with a null or empty intent_uri are skipped; for example, three rows
                    // with one empty intent give two actions.
                    if (!TextUtils.isEmpty(uriString)) {
                        long id = cursor.getLong(idColumn);
                        String name = cursor.getString(nameColumn);
                        String subname =
                                subnameColumn == -1 ? null : cursor.getString(subnameColumn);
                        String actionName =
                                actionNameColumn == -1 ? null : cursor.getString(actionNameColumn);
                        Uri actionUri = Uri.parse(uriString);
                        returnList.add(new DetailAction(id, name, subname, actionName, actionUri));
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return returnList;
    }
}
