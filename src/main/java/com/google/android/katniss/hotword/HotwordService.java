/*
 * Android bound service that returns one fixed binder to every client. It creates a
 * HotwordRecognizer and a HotwordDetector in onCreate and drops both in onDestroy. The client set
 * and the started flag are public, starting empty and false.
 */
package com.google.android.katniss.hotword;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashSet;
import java.util.Set;

import unnamed.HotwordDetector;
import unnamed.HotwordRecognizer;
import unnamed.HotwordServiceBinder;

public class HotwordService
  extends Service
{
  public static final String SERVICE_NAME = HotwordService.class.getName();
  private final IBinder binder = new HotwordServiceBinder(this);
  public final Set clients = new HashSet();
  public HotwordDetector detector;
  public boolean started = false;
  public HotwordRecognizer recognizer;
  
  public IBinder onBind(Intent paramIntent)
  {
    return this.binder;
  }
  
  public void onCreate()
  {
    super.onCreate();
    this.recognizer = new HotwordRecognizer(this);
    this.detector = new HotwordDetector(this);
  }
  
  public void onDestroy()
  {
    // Because the references are nulled before super.onDestroy, anything reading them after
    // destruction sees null.
    this.recognizer = null;
    this.detector = null;
    super.onDestroy();
  }
}
