/*
 * Message built with type 0 and no query; its protected constructor leaves construction to
 * subclasses and this package.
 */
package com.google.android.apps.gsa.search.shared.messages;

public class SearchErrorMessage extends AbstractVisitableMessage {

    protected SearchErrorMessage() {
        super(0, null);
    }
}
