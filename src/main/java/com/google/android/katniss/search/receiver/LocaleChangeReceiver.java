/*
 * On any broadcast it receives, this clears the static SearchSettings.instance and notifies
 * CanvasClientApi. It then resets the controller of every registered search session, and
 * afterwards refreshes each session's client connection.
 */
package com.google.android.katniss.search.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.katniss.cloudbridge.CanvasClientApi;

import java.util.Map;
import java.util.Set;

import unnamed.Connection;
import unnamed.SearchSession;
import unnamed.SearchSettings;

public class LocaleChangeReceiver
  extends BroadcastReceiver
{
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    SearchSettings.instance = null;
    CanvasClientApi.onLocaleChanged();
    // Both passes lock the sessions map, but the lock is released between them, so the map's
    // contents may differ between the reset pass and the refresh pass.
    synchronized (SearchSession.sessions)
    {
      for (Map.Entry localEntry : (Set<Map.Entry>)SearchSession.sessions.entrySet()) {
        ((SearchSession)localEntry.getValue()).controller.reset();
      }
    }
    synchronized (SearchSession.sessions)
    {
      for (Map.Entry localEntry : (Set<Map.Entry>)SearchSession.sessions.entrySet())
      {
        Connection localConnection = ((SearchSession)localEntry.getValue()).client.connection;
        // Sessions whose client currently has no connection are skipped.
        if (localConnection != null) {
          localConnection.refresh();
        }
      }
    }
  }
}
