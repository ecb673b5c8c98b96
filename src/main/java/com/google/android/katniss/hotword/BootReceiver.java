/*
 * Broadcast receiver whose onReceive has an empty body, so any delivered intent is ignored.
 */
package com.google.android.katniss.hotword;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver
  extends BroadcastReceiver
{
  public void onReceive(Context paramContext, Intent paramIntent) {}
}
