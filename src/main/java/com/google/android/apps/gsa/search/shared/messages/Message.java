/*
 * Parcelable, visitable contract whose messages each expose an integer type.
 */
package com.google.android.apps.gsa.search.shared.messages;

import android.os.Parcelable;

import unnamed.Visitable;

public interface Message extends Parcelable, Visitable {

    int getMessageType();
}
