/*
 * Bundles the on-device and online action handlers built from one context: ActionV2 protos go to
 * the online handler, which also receives the on-device handler, and recognized text results go
 * straight to the on-device handler.
 */
package com.google.android.katniss.search;

import android.content.Context;
import android.content.Intent;

import com.google.android.katniss.proto.ActionV2Protos;

import java.util.List;

public class VoiceActionService {
    private OnDeviceActionHandler mOnDeviceHandler;
    private OnlineVoiceActionHandler mOnlineHandler;

    public VoiceActionService(Context context) {
        mOnDeviceHandler = new OnDeviceActionHandler(context);
        mOnlineHandler = new OnlineVoiceActionHandler(context);
    }

    public Intent handleActionV2(ActionV2Protos.ActionV2[] actions) {
        return mOnlineHandler.handleActionV2(actions, mOnDeviceHandler);
    }

    public Intent handleOnDeviceAction(List<String> results) {
        return mOnDeviceHandler.handleVoiceAction(results);
    }
}
