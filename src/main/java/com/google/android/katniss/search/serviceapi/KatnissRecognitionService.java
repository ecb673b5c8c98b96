/*
 * Implements Android's RecognitionService on top of a RecognizerCore session. onCreate builds the
 * main-thread handler, the core, a helper and one session that all later calls reuse.
 * onStartListening stores the callback, wires a dispatcher to a ServiceRecognitionListener, starts
 * a request and schedules stopTask 100 ms later. Stop and cancel act on the session id recorded at
 * start and then clear the callback.
 */
package com.google.android.katniss.search.serviceapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionService;

import java.util.ArrayList;

import unnamed.RecognitionEventDispatcher;
import unnamed.RecognitionHelper;
import unnamed.RecognitionRequest;
import unnamed.RecognitionRequestBuilder;
import unnamed.RecognizerCore;
import unnamed.RecognizerSession;
import unnamed.RequestOptions;
import unnamed.SearchSettings;
import unnamed.ServiceRecognitionListener;
import unnamed.StopListeningTask;

public class KatnissRecognitionService
  extends RecognitionService
{
  public RecognitionService.Callback callback;
  private RecognitionEventDispatcher listener;
  public Handler handler;
  public RecognitionHelper recognitionHelper;
  public RecognizerCore recognizerCore;
  public RecognizerSession recognizerSession;
  public String sessionId;
  private Runnable stopTask = new StopListeningTask(this);
  
  /**
   * Builds a results Bundle by putting each argument's toString into a list under
   * "results_recognition", so ("hi", "there") gives a two-string list. A null array leaves the
   * bundle empty, while a call with no arguments puts an empty list under the key.
   */
  public static Bundle toResultsBundle(CharSequence... paramVarArgs)
  {
    Bundle localBundle = new Bundle();
    if (paramVarArgs != null)
    {
      ArrayList<String> localArrayList = new ArrayList<>();
      for (int i = 0; i < paramVarArgs.length; i++) {
        localArrayList.add(paramVarArgs[i].toString());
      }
      localBundle.putStringArrayList("results_recognition", localArrayList);
    }
    return localBundle;
  }
  
  public void onCreate()
  {
    super.onCreate();
    // Handler() binds to the looper of the calling thread, so stopTask later runs on the thread
    // that created the service.
    this.handler = new Handler();
    RecognizerCore.initialize(this);
    this.recognizerCore = RecognizerCore.getInstance();
    this.recognitionHelper = new RecognitionHelper(this, RecognizerCore.createEngine(this, true), SearchSettings.get(this).recognizerConfig);
    this.recognizerSession = this.recognizerCore.createSession();
  }
  
  protected void onStartListening(Intent paramIntent, RecognitionService.Callback paramCallback)
  {
    this.callback = paramCallback;
    this.listener = new RecognitionEventDispatcher();
    this.listener.addListener(new ServiceRecognitionListener(this));
    RecognitionRequest localRequest = RecognitionRequestBuilder.create(SearchSettings.get(this).recognizerConfig, null, null, 1, true).build();
    // The id is kept so onStopListening and onCancel can address this same request.
    this.sessionId = localRequest.sessionId;
    this.recognizerSession.start(localRequest, this.listener, RequestOptions.DEFAULT, null);
    this.handler.postDelayed(this.stopTask, 100L);
  }
  
  protected void onStopListening(RecognitionService.Callback paramCallback)
  {
    this.recognizerSession.stop(this.sessionId);
    this.callback = null;
  }
  
  protected void onCancel(RecognitionService.Callback paramCallback)
  {
    this.recognizerSession.cancel(this.sessionId);
    this.callback = null;
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
}
