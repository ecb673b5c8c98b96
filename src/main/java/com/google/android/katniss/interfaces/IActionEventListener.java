/*
 * A single callback that receives a clicked Action together with an Intent and a global-details
 * intent message.
 */
package com.google.android.katniss.interfaces;

import android.content.Intent;

import com.google.android.katniss.data.Action;
import com.google.android.katniss.proto.GlobalDetailsIntentClass;

public interface IActionEventListener {
    void onActionClicked(Action action, Intent intent, GlobalDetailsIntentClass.GlobalDetailsIntent globalIntent);
}
