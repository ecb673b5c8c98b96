/*
 * Mutable builder for Query. Fields are public and can be set directly, or through setters that
 * return this so calls can be chained, and build() hands the builder itself to Query's
 * constructor. The copy constructor starts from an existing query's values. Some setters raise
 * changed only when the new value differs, and others raise it on every call. The selection, sub
 * type and session id setters never touch it, so changed reflects only the setters that raise it.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.shared.search.Query;

/** Builds a Query; {@code changed} tells whether any value differs from the query it began with. */
public final class QueryBuilder {
    public CharSequence text;
    public String qid;
    public int type;
    /**
     * Defaults to USER for a builder made without a query.
     */
    public QuerySource querySource = QuerySource.USER;
    public String source;
    public String corpus;
    public boolean corpusLocked;
    public String assistPackage;
    public EntryPoint entryPoint;
    public Bundle extras;
    public Uri audioUri;
    public int audioRate;
    public boolean followOn;
    public long sessionId;
    public long flags;
    public int selectionStart;
    public int selectionEnd;
    public int subType;
    public SearchOptions searchOptions;
    public ActionData actionData;
    /**
     * Starts false and, once raised, stays true, because no setter lowers it.
     */
    public boolean changed;

    public QueryBuilder() {
    }

    /**
     * changed starts false here, so only setter calls made after copying count as changes.
     */
    public QueryBuilder(Query q) {
        text = q.text;
        qid = q.qid;
        type = q.type;
        querySource = q.querySource;
        source = q.source;
        corpus = q.corpus;
        assistPackage = q.assistPackage;
        entryPoint = q.entryPoint;
        extras = q.extras;
        audioUri = q.audioUri;
        audioRate = q.audioRate;
        sessionId = q.sessionId;
        searchOptions = q.searchOptions;
        actionData = q.actionData;
    }

    public QueryBuilder setType(int type) {
        // Raises changed only if the type differs: setting 3 over 3 leaves changed as it was,
        // while setting 4 over 3 raises it.
        changed |= this.type != type;
        this.type = type;
        return this;
    }

    public QueryBuilder setText(CharSequence text) {
        // Raises changed on every call, even when the text is the same.
        changed = true;
        this.text = text;
        return this;
    }

    public QueryBuilder setQueryText(String text) {
        return setText(text);
    }

    public QueryBuilder setSource(QuerySource source) {
        // Compares by identity, which for enum constants is the same as equality.
        changed |= querySource != source;
        this.querySource = source;
        return this;
    }

    /** Sets the bits of {@code set} and clears those of {@code clear}. */
    public QueryBuilder updateFlags(long set, long clear) {
        // Clearing wins over setting. With flags 0101, set 0010 and clear 0110: 0101 | 0010 gives
        // 0111, and & ~0110 gives 0001. changed rises because 0001 differs from 0101.
        long updated = (flags | set) & ~clear;
        changed |= updated != flags;
        flags = updated;
        return this;
    }

    public QueryBuilder setSelection(int start, int end) {
        selectionStart = start;
        selectionEnd = end;
        return this;
    }

    public QueryBuilder setSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public QueryBuilder setExtras(Bundle extras) {
        // Raises changed on every call, even for the same bundle, and keeps the bundle by
        // reference.
        changed = true;
        this.extras = extras;
        return this;
    }

    public QueryBuilder setAudio(Uri uri, int rate, boolean followOn) {
        // Sets all three audio values together and always raises changed.
        changed = true;
        this.audioUri = uri;
        this.audioRate = rate;
        this.followOn = followOn;
        return this;
    }

    public QueryBuilder setSessionId(long sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public QueryBuilder setCorpus(String corpus, boolean userSelected) {
        // Raises changed on every call, even when the corpus is the same.
        changed = true;
        this.corpus = corpus;
        return this;
    }

    public Query build() {
        // Passes the builder itself, so Query's constructor sees every public field, changed
        // included.
        return new Query(this);
    }
}
