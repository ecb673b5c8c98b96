/*
 * An immutable record of an action: a numeric id, three display strings and the URI of the intent
 * that runs it. The constructor sets every field once, and any of the reference fields may be
 * null.
 */
package com.google.android.katniss.data;

import android.net.Uri;

/** An action of a detail section: its names and the intent URI that runs it. */
public class DetailAction {
    public final long id;
    public final String name;
    public final String subname;
    public final String actionName;
    public final Uri intentUri;

    public DetailAction(long id, String name, String subname, String actionName, Uri intentUri) {
        this.id = id;
        this.name = name;
        this.subname = subname;
        this.actionName = actionName;
        this.intentUri = intentUri;
    }
}
