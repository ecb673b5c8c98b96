/*
 * Records the requested shyness mode in a static flag and broadcasts it in a SET_APP_SHYNESS
 * intent with a shyMode extra.
 */
package com.google.android.katniss.util;

import android.content.Context;
import android.content.Intent;

/**
 * Class to set shyness mode of the TvSearch window.
 */
public class WindowShynessManager {

    private static boolean sIsShy = true;
    public static void setShynessMode(Context context, boolean shyMode) {
        sIsShy = shyMode;
        Intent intent = new Intent("com.android.mclauncher.action.SET_APP_SHYNESS");
        intent.putExtra("shyMode", shyMode);
        context.sendBroadcast(intent);
    }
}
