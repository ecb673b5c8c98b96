/*
 * Wraps an ActionProto; fromProto is the only way to build one, and it keeps nothing but the
 * proto.
 */
package com.google.android.apps.gsa.search.shared.actions;

import unnamed.ActionConfig;
import unnamed.ActionProto;
import unnamed.SessionContext;
import unnamed.VelvetFeatures;

/** The action that a query asks to run, as its options gave it. */
public final class ActionData {
    public final ActionProto action;

    private ActionData(ActionProto action) {
        this.action = action;
    }

    /**
     * Only action is used; every other argument is accepted and ignored, so a caller may pass null
     * for any of them.
     */
    public static ActionData fromProto(ActionProto action, Object peanut, Object attribution, boolean fromServer, SessionContext context, VelvetFeatures features, ActionConfig config) {
        return new ActionData(action);
    }
}
