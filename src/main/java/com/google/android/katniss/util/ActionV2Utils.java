/*
 * Reduces an ActionV2 proto to an ActionExtraData holding its action type, sticky app key and
 * auto-play flag. Each private getter supplies a default when its part of the proto is absent.
 */
package com.google.android.katniss.util;

import com.google.android.katniss.data.ActionExtraData;
import com.google.android.katniss.proto.ActionV2Protos;
import com.google.android.katniss.proto.ModularActionProtos;

/**
 * Utility to help extract data from the given ActionV2Proto.
 */
public final class ActionV2Utils {

    public static ActionExtraData getActionExtraData(ActionV2Protos.ActionV2 v2) {
        // A null proto yields null rather than an object filled with defaults.
        return (v2 != null) ? new ActionExtraData(
            getActionType(v2),
            getStickyAppKey(v2),
            getShouldAutoPlay(v2)) : null;
    }

    private static int getActionType(ActionV2Protos.ActionV2 v2) {
        // Missing metadata gives action type 0.
        return (v2.metadata != null) ? v2.metadata.actionType : 0;
    }

    private static String getStickyAppKey(ActionV2Protos.ActionV2 v2) {
        ModularActionProtos.ModularAction extension =
            v2.getExtension(ModularActionProtos.ModularAction.modularAction);

        // Only the first user intent is read. A missing extension, an empty intent list, missing
        // preferred app info, or a null or empty key all give null.
        return (extension != null)
            && (extension.userIntent != null)
            && (extension.userIntent.length > 0)
            && (extension.userIntent[0].androidPreferredAppInfo != null)
            && (extension.userIntent[0].androidPreferredAppInfo.stickyAppKey != null)
            && (extension.userIntent[0].androidPreferredAppInfo.stickyAppKey.length() > 0)
            ? extension.userIntent[0].androidPreferredAppInfo.stickyAppKey : null;
    }

    private static boolean getShouldAutoPlay(ActionV2Protos.ActionV2 v2) {
        // Auto-play follows interactionInfo.execute and is false when interactionInfo is absent.
        return (v2.interactionInfo != null) ? v2.interactionInfo.execute : false;
    }
}
