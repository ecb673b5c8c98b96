/*
 * Marker interface for a Message that adds no members of its own.
 */
package com.google.android.apps.gsa.search.shared.messages;

public interface VisitableMessage extends Message {
}
