/*
 * Represents one search query as an immutable value built from a QueryBuilder. Each create or with
 * method copies the query into a builder through toBuilder, changes a few fields and builds a new
 * Query, so callers must use the returned object. Extras are copied into a new Bundle before a
 * change, which leaves the old query's Bundle as it was. Only type, text, source, corpus,
 * assistPackage, extras, audio URI and rate cross a Parcel.
 */
package com.google.android.apps.gsa.shared.search;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.shared.actions.ActionData;

import unnamed.EntryPoint;
import unnamed.QueryBuilder;
import unnamed.QuerySource;
import unnamed.SearchOptions;
import unnamed.SessionTracker;

/**
 * One query of a search session: its text (type 0), or voice (type 1) or music (type 2) input,
 * with where it came from. Immutable; each with-method returns a changed copy.
 */
public class Query implements Parcelable {
    public static final SessionTracker sessionTracker = new SessionTracker();
    public static final Query EMPTY_QUERY = new QueryBuilder().build();

    public final CharSequence text;
    public final String queryString;
    public final String qid;
    public final int type;
    public final QuerySource querySource;
    public final String source;
    public final String corpus;
    public final String assistPackage;
    public final EntryPoint entryPoint;
    public final Bundle extras;
    public final Uri audioUri;
    public final int audioRate;
    public final long sessionId;
    public final SearchOptions searchOptions;
    public final ActionData actionData;

    /**
     * A null builder text becomes the empty string, so text and queryString are never null.
     */
    public Query(QueryBuilder b) {
        this.text = b.text == null ? "" : b.text;
        this.queryString = this.text.toString();
        this.qid = b.qid;
        this.type = b.type;
        this.querySource = b.querySource;
        this.source = b.source;
        this.corpus = b.corpus;
        this.assistPackage = b.assistPackage;
        this.entryPoint = b.entryPoint;
        this.extras = b.extras;
        this.audioUri = b.audioUri;
        this.audioRate = b.audioRate;
        this.sessionId = b.sessionId;
        this.searchOptions = b.searchOptions;
        this.actionData = b.actionData;
    }

    public QueryBuilder toBuilder() {
        return new QueryBuilder(this);
    }

    /** A text query; typed text comes from the keyboard, other text from an intent. */
    public Query create(CharSequence text, SearchOptions options, ActionData actionData, boolean typed, Bundle extras) {
        // Options and action data are always replaced, even by null, while extras are replaced
        // only when given, so a null extras argument keeps the current ones.
        QueryBuilder b = toBuilder().setType(0).setText(text).setSource(typed ? QuerySource.USER : QuerySource.INTENT);
        b.searchOptions = options;
        b.actionData = actionData;
        if (extras != null) {
            b.setExtras(extras);
        }
        return b.build();
    }

    public Query createFromAudio(Uri audio, int rate, boolean followOn) {
        // The audio query keeps the current text, because setText is not called here.
        return toBuilder().setType(1).setSource(QuerySource.INTENT).setAudio(audio, rate, followOn).build();
    }

    /** An empty text query, to be typed. */
    public Query createTyped(boolean a, boolean b, boolean c) {
        // The three flags are not read; the result is always an empty text query from the user.
        return toBuilder().setType(0).setText("").setSource(QuerySource.USER).build();
    }

    /** The query of a voice action: a voice search. */
    public Query getDefault() {
        return toBuilder().setType(1).setText("").setSource(QuerySource.USER).build();
    }

    /** The query of an intent that carries none: an empty text query. */
    public Query getFallback() {
        return toBuilder().setType(0).setText("").setSource(QuerySource.INTENT).build();
    }

    public boolean isVoice() {
        // Any type other than 0, music included, counts as voice.
        return type != 0;
    }

    /** A query locked to a corpus other than the web is rewritten to open that corpus. */
    public boolean requiresRewrite() {
        // A null corpus counts as web, so it needs no rewrite.
        return corpus != null && !"web".equals(corpus);
    }

    public Query withSelectedText(CharSequence text, boolean selectAll) {
        // With selectAll the selection runs from 0 to the end; otherwise the cursor sits at the
        // end with nothing selected. For example, "cat" gives 0..3 or 3..3. text must not be null.
        return toBuilder().setText(text).setSelection(selectAll ? 0 : text.length(), text.length()).build();
    }

    public Bundle getQueryExtras() {
        return extras;
    }

    public Query withExtras(Bundle extras) {
        return toBuilder().setExtras(extras).build();
    }

    public Query withExtra(String key, int value) {
        // Copies the current extras so this query's Bundle is not changed; a key that is already
        // present is overwritten.
        Bundle b = extras == null ? new Bundle() : new Bundle(extras);
        b.putInt(key, value);
        return withExtras(b);
    }

    public Query withVed(String ved) {
        Bundle b = extras == null ? new Bundle() : new Bundle(extras);
        b.putString("ved", ved);
        return withExtras(b);
    }

    public Query withDecodedUrl(String url) {
        Bundle b = extras == null ? new Bundle() : new Bundle(extras);
        b.putString("url", url);
        return withExtras(b);
    }

    public Query withSource(String source) {
        // Sets only the builder's source field; every other field is copied from this query.
        QueryBuilder b = toBuilder();
        b.source = source;
        return b.build();
    }

    public Query withEntryPoint(EntryPoint entryPoint) {
        QueryBuilder b = toBuilder();
        b.entryPoint = entryPoint;
        return b.build();
    }

    public int getInputMode() {
        return type;
    }

    @Override
    public String toString() {
        return "Query[type=" + type + ", text=" + queryString + ", source=" + source + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match CREATOR's reads exactly. qid, querySource, entryPoint,
        // sessionId, searchOptions and actionData are not written, so a received query lacks them.
        out.writeInt(type);
        TextUtils.writeToParcel(text, out, flags);
        out.writeString(source);
        out.writeString(corpus);
        out.writeString(assistPackage);
        out.writeBundle(extras);
        out.writeParcelable(audioUri, flags);
        out.writeInt(audioRate);
    }

    public static final Creator<Query> CREATOR = new Creator<Query>() {
        @Override
        public Query createFromParcel(Parcel in) {
            // Reads fields in writeToParcel's order; the text goes through TextUtils so that
            // styled text survives.
            QueryBuilder b = new QueryBuilder().setType(in.readInt())
                    .setText(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
            b.source = in.readString();
            b.corpus = in.readString();
            b.assistPackage = in.readString();
            // Query's class loader is used to rebuild any Parcelable values stored in the extras.
            b.extras = in.readBundle(Query.class.getClassLoader());
            b.audioUri = in.readParcelable(Uri.class.getClassLoader());
            b.audioRate = in.readInt();
            return b.build();
        }

        @Override
        public Query[] newArray(int size) {
            return new Query[size];
        }
    };
}
