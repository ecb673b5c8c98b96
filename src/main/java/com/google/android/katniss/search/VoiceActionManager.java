/*
 * Turns a voice search response into a started activity. An ActionV2 list from the server is
 * resolved by the online handler, which also gets the on-device handler. Without one, the
 * recognised text is tried as a device command. A single lazily built instance holds both handlers
 * and the context.
 */
package com.google.android.katniss.search;

import android.content.Context;
import android.content.Intent;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.model.ResponseWrapper;
import com.google.android.katniss.proto.ActionV2Protos;
import com.google.android.katniss.proto.VoiceSearch;

import java.util.Collections;

public class VoiceActionManager {

    private static VoiceActionManager sVoiceActionManager;

    private Context mContext;

    private OnlineVoiceActionHandler mOnlineHandler;
    private OnDeviceActionHandler mOnDeviceHandler;

    /**
     * The instance is created on first use from the application context; after
     * nullifyVoiceActionManager the next call builds new handlers.
     */
    public static VoiceActionManager getVoiceActionManager() {
        if (sVoiceActionManager == null) {
            sVoiceActionManager = new VoiceActionManager(TvSearchApp.getAppContext());
        }
        return sVoiceActionManager;
    }

    public static void nullifyVoiceActionManager() {
        sVoiceActionManager = null;
    }

    private VoiceActionManager(Context context) {
        mOnDeviceHandler = new OnDeviceActionHandler(context);
        mOnlineHandler = new OnlineVoiceActionHandler(context);
        mContext = context;
    }

    public Intent handleActionV2(ActionV2Protos.ActionV2[] actionsV2) {
        return mOnlineHandler.handleActionV2(actionsV2, mOnDeviceHandler);
    }

    /**
     * Acts only for search type 1: on its ActionV2s, else on the recognised text as an on-device
     * command. It returns true only when an intent was actually started.
     */
    public boolean launchActionIfNeeded(ResponseWrapper responseResult) {
        VoiceSearch.VoiceSearchResponse response = responseResult.response;
        boolean voiceActionLaunched = false;
        if (responseResult.searchType == 1) {
            if (response.actionV2 != null && response.actionV2.length > 0) {
                Intent intent = handleActionV2(response.actionV2);
                voiceActionLaunched = executeIntentIfNotNull(intent);
            } else if (responseResult.searchTerm != null) {
                // Without an action from the server, the recognised text may still be a command
                // for this device, such as "open <app>".
                voiceActionLaunched = executeIntentIfNotNull(mOnDeviceHandler.handleVoiceAction(
                        Collections.singletonList(responseResult.searchTerm)));
            }
        }
        return voiceActionLaunched;
    }

    private boolean executeIntentIfNotNull(Intent intent) {
        boolean success = false;
        if (intent != null) {
            // The context is the application context, not an activity, so starting an activity
            // from it needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            success = true;
        }
        return success;
    }

}
