/*
 * Implements a settings activity that never shows its own screen. During onCreate it gets a
 * redirect target from its component, starts either the voice IME settings activity or a stored
 * redirect intent, and then finishes the target activity. Almost every lifecycle, menu and result
 * callback is wrapped in a trace span from activityTracer. That span is ended whether the
 * superclass call returns or throws, and a failure while ending it is attached to the original
 * exception as suppressed. The base context and override configurations are both wrapped by
 * ConfigurationContextUtil.
 */
package com.google.android.apps.gsa.voiceime.settings;

public final class VoiceImeSettingsRedirectActivity extends unnamed.BaseSettingsActivity implements unnamed.PeerOwner {
  /**
   * The tracer is created along with the instance, so it already exists when the first callback
   * opens a span.
   */
  private final unnamed.ActivityTracer activityTracer = new unnamed.ActivityTracer(this);
  private unnamed.ComponentHolder uiDelegate;
  /**
   * Set only after super.onDestroy returns. createPeer refuses to run when this is true, unless
   * the activity is finishing.
   */
  private boolean destroyed;
  /**
   * True from the start of onCreate's body until it completes normally. If onCreate throws, the
   * flag stays true.
   */
  private boolean inOnCreate;
  /**
   * Non-null only while attachBaseContext runs, and serves as the fallback context for
   * applyOverrideConfiguration.
   */
  private android.content.Context attachingContext;
  /**
   * Null until createPeer first succeeds. Once it is set, later createPeer calls do nothing.
   */
  private unnamed.RedirectTarget redirectTarget;

  public VoiceImeSettingsRedirectActivity() {
    super();
    // The returned time is discarded.
    android.os.SystemClock.elapsedRealtime();
  }

  // Builds the peer once; only allowed while onCreate is running.
  private final void createPeer() {
    // This guard turns the second createPeer call in onCreate into a no-op.
    if((redirectTarget == null))
    {
      if(!inOnCreate) 
      { throw new java.lang.IllegalStateException("createPeer() called outside of onCreate"); }
      // A destroyed activity can still get through this check if it is finishing.
      if(destroyed && !isFinishing()) 
      { throw new java.lang.IllegalStateException("createPeer() called after destroyed."); }
      unnamed.TraceSection componentSection = unnamed.Tracing.beginSection("CreateComponent");
      try {
      // The first entry-point lookup runs in its own "CreateComponent" section and its result is
      // ignored, so creating the component is timed separately from building the peer.
      getComponentManager().getEntryPoint();
      }
      catch (java.lang.Throwable e)
      {
        // The section is closed before the exception is rethrown. If closing also fails, that
        // failure is added as suppressed, so the original cause is what surfaces.
        try {
        componentSection.close();
        }
        catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
        throw e;
      }
      componentSection.close();
      java.lang.Object peerObject;
      unnamed.TraceSection peerSection = unnamed.Tracing.beginSection("CreatePeer");
      try {
      try {
      // A ClassCastException from the lookup is rethrown as an IllegalStateException that carries
      // the hint text and keeps the cast failure as its cause.
      peerObject = getComponentManager().getEntryPoint();
      }
      catch (java.lang.ClassCastException castException)
      {
          throw new java.lang.IllegalStateException("Missing entry point. If you\'re in a test with explicit entry points specified in your @TestRoot, check that you\'re not missing the one for this class.", castException);
      }
      // This cast sits outside the inner try, so a mismatch here propagates unchanged once the
      // section has been closed.
      redirectTarget = ((unnamed.RedirectComponent) peerObject).getRedirectTarget();
      }
      catch (java.lang.Throwable e)
      {
        try {
        peerSection.close();
        }
        catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
        throw e;
      }
      peerSection.close();
    }
  }

  @Override
  protected final void attachBaseContext(android.content.Context base) {
    // The raw base context is kept only while super.attachBaseContext runs. During that call
    // getBaseContext may still be null, and applyOverrideConfiguration reads this field instead.
    attachingContext = base;
    super.attachBaseContext(unnamed.ConfigurationContextUtil.wrapContext(base));
    attachingContext = null;
  }

  @Override
  public final unnamed.UiDelegate getUiDelegate() {
    // The delegate is built on the first call, so the one created in onCreate is the same one
    // returned by every later call.
    if(uiDelegate == null)
    { uiDelegate = new unnamed.UiDelegateImpl(this); }
    return uiDelegate;
  }

  @Override
  protected final void onDestroy() {
    // Unlike most of the callbacks below, this one uses the span without checking it for null.
    unnamed.TraceScope span = activityTracer.onDestroy();
    try {
    super.onDestroy();
    // If super.onDestroy throws, this line is skipped and destroyed stays false.
    destroyed = true;
    }
    catch (java.lang.Throwable e) {
      try {
      ((unnamed.LifecycleSpanDestroy) span).activityTracer.endDestroySpan();
      }
      catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
      throw e;
    }
    ((unnamed.LifecycleSpanDestroy) span).activityTracer.endDestroySpan();
  }

  @Override
  protected final void onPause() {
    // Pause ends both the simple span and the stop span, the same way onStop does. A null span
    // means there is nothing to end.
    unnamed.TraceScope span = activityTracer.onPause();
    try {
    super.onPause();
    }
    catch (java.lang.Throwable e) {
      if(span != null)
      {
        try {
        unnamed.ActivityTracer tracer = ((unnamed.LifecycleSpanStop) span).activityTracer;
        tracer.endSimpleSpan();
        tracer.endStopSpan();
        }
        catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
      }
      throw e;
    }
    if(span != null)
    { unnamed.ActivityTracer tracer = ((unnamed.LifecycleSpanStop) span).activityTracer; tracer.endSimpleSpan(); tracer.endStopSpan(); }
  }

  @Override
  protected final void onResume() {
    // A null span is skipped on both the normal path and the exception path.
    unnamed.TraceScope span = activityTracer.onResume();
    try {
    super.onResume();
    }
    catch (java.lang.Throwable e) {
      if(span != null)
      {
        try {
        ((unnamed.LifecycleSpanSimple) span).activityTracer.endSimpleSpan();
        }
        catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
      }
      throw e;
    }
    if(span != null)
    { ((unnamed.LifecycleSpanSimple) span).activityTracer.endSimpleSpan(); }
  }

  @Override
  protected final void onStart() {
    unnamed.TraceScope span = activityTracer.onStart();
    try {
    super.onStart();
    }
    catch (java.lang.Throwable e) {
      if(span != null)
      {
        try {
        ((unnamed.LifecycleSpanSimple) span).activityTracer.endSimpleSpan();
        }
        catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
      }
      throw e;
    }
    if(span != null)
    { ((unnamed.LifecycleSpanSimple) span).activityTracer.endSimpleSpan(); }
  }

  @Override
  protected final void onStop() {
    unnamed.TraceScope span = activityTracer.onStop();
    try {
    super.onStop();
    }
    catch (java.lang.Throwable e) {
      if(span != null)
      {
        try {
        unnamed.ActivityTracer tracer = ((unnamed.LifecycleSpanStop) span).activityTracer;
        tracer.endSimpleSpan();
        tracer.endStopSpan();
        }
        catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
      }
      throw e;
    }
    if(span != null)
    { unnamed.ActivityTracer tracer = ((unnamed.LifecycleSpanStop) span).activityTracer; tracer.endSimpleSpan(); tracer.endStopSpan(); }
  }

  @Override
  protected final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
  // This span is closed directly instead of being ended through the tracer.
  unnamed.TraceScope span = activityTracer.onActivityResult();
  try {
  super.onActivityResult(requestCode, resultCode, data);
  }
  catch (java.lang.Throwable e) {
    try {
    span.close();
    }
    catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
    throw e;
  }
  span.close();
 }

  @Override
  public final void onCreate(android.os.Bundle savedInstanceState) {
    unnamed.TraceScope span = activityTracer.onCreate();
    try {
    // This flag must be set before createPeer, because createPeer throws when it is false.
    inOnCreate = true;
    // The peer is built, the tracer registered and the component factory started before
    // super.onCreate, so all of them are ready while the superclass runs.
    createPeer();
    unnamed.UiDelegate delegate = getUiDelegate();
    unnamed.ActivityTracer tracer = activityTracer;
    ((unnamed.UiDelegateImpl) delegate).registerTracer(tracer);
    ((unnamed.ComponentEntryPoint) getComponentManager().getEntryPoint()).getComponentFactory().start();
    super.onCreate(savedInstanceState);
    {
      // Does nothing here, since the first call has already set redirectTarget.
      createPeer();
      unnamed.RedirectTarget target = redirectTarget;
      // The flag decides the destination: an explicit intent for the voice IME settings activity,
      // or the redirect intent already prepared in the target.
      if(target.launchSettingsActivity)
      { android.content.Intent intent = new android.content.Intent();
       intent.setClass(target.activity, com.google.android.apps.search.transcription.voiceime.settings.VoiceImeSettingsActivity.class); target.activity.startActivity(intent); }
      else
      { target.activity.startActivity(target.redirectIntent); }
      // target.activity is finished whichever branch was taken.
      target.activity.finish();
    }
    // Only reached on success; the catch path leaves inOnCreate set to true.
    inOnCreate = false;
    }
    catch (java.lang.Throwable e) {
      if(span != null)
      {
        try {
        ((unnamed.LifecycleSpanSimple) span).activityTracer.endSimpleSpan();
        }
        catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
      }
      throw e;
    }
    if(span != null)
    { ((unnamed.LifecycleSpanSimple) span).activityTracer.endSimpleSpan(); }
  }

  @Override
  protected final void onNewIntent(android.content.Intent intent) {
    // This is the only span here that receives the callback's argument, the incoming intent.
    unnamed.TraceScope span = activityTracer.onNewIntent(intent);
    try {
    super.onNewIntent(intent);
    }
    catch (java.lang.Throwable e) {
      if(span != null)
      {
        try {
        ((unnamed.LifecycleSpanSimple) span).activityTracer.endSimpleSpan();
        }
        catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
      }
      throw e;
    }
    if(span != null)
    { ((unnamed.LifecycleSpanSimple) span).activityTracer.endSimpleSpan(); }
  }

  @Override
  protected final void onPostCreate(android.os.Bundle savedInstanceState) {
    unnamed.TraceScope span = activityTracer.onPostCreate();
    try {
    super.onPostCreate(savedInstanceState);
    }
    catch (java.lang.Throwable e) {
      if(span != null)
      {
        try {
        ((unnamed.LifecycleSpanSimple) span).activityTracer.endSimpleSpan();
        }
        catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
      }
      throw e;
    }
    if(span != null)
    { ((unnamed.LifecycleSpanSimple) span).activityTracer.endSimpleSpan(); }
  }

  @Override
  protected final void onPostResume() {
    // The post-resume span is not checked for null before it is ended.
    unnamed.TraceScope span = activityTracer.onPostResume();
    try {
    super.onPostResume();
    }
    catch (java.lang.Throwable e) {
      try {
      ((unnamed.LifecycleSpanPostResume) span).activityTracer.endPostResumeSpan();
      }
      catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
      throw e;
    }
    ((unnamed.LifecycleSpanPostResume) span).activityTracer.endPostResumeSpan();
  }

  @Override
  protected final void onSaveInstanceState(android.os.Bundle outState) {
    // Saving state ends both the simple span and the stop span, the same way onStop does.
    unnamed.TraceScope span = activityTracer.onSaveInstanceState();
    try {
    super.onSaveInstanceState(outState);
    }
    catch (java.lang.Throwable e) {
      if(span != null)
      {
        try {
        unnamed.ActivityTracer tracer = ((unnamed.LifecycleSpanStop) span).activityTracer;
        tracer.endSimpleSpan();
        tracer.endStopSpan();
        }
        catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
      }
      throw e;
    }
    if(span != null)
    { unnamed.ActivityTracer tracer = ((unnamed.LifecycleSpanStop) span).activityTracer; tracer.endSimpleSpan(); tracer.endStopSpan(); }
  }

  @Override
  public final void onBackPressed() {
  // The span is closed directly, and only after super.onBackPressed returns or throws.
  unnamed.TraceScope span = activityTracer.onBackPressed();
  try {
  super.onBackPressed();
  }
  catch (java.lang.Throwable e) {
    try {
    span.close();
    }
    catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
    throw e;
  }
  span.close();
 }

  @Override
  public final boolean onMenuItemSelected(int featureId, android.view.MenuItem item) {
  unnamed.TraceScope span = activityTracer.onMenuItemSelected();
  // The result is stored first so the span can be closed before the value is returned.
  boolean handled;
  try {
  handled = super.onMenuItemSelected(featureId, item);
  }
  catch (java.lang.Throwable e) {
    try {
    span.close();
    }
    catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
    throw e;
  }
  span.close();
  return handled;
 }

  @Override
  public final boolean onOptionsItemSelected(android.view.MenuItem item) {
  unnamed.TraceScope span = activityTracer.onOptionsItemSelected();
  boolean handled;
  try {
  handled = super.onOptionsItemSelected(item);
  }
  catch (java.lang.Throwable e) {
    try {
    span.close();
    }
    catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
    throw e;
  }
  span.close();
  return handled;
 }

  @Override
  public final boolean onCreatePanelMenu(int featureId, android.view.Menu menu) {
  unnamed.TraceScope span = activityTracer.onCreatePanelMenu();
  boolean created;
  try {
  created = super.onCreatePanelMenu(featureId, menu);
  }
  catch (java.lang.Throwable e) {
    try {
    span.close();
    }
    catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
    throw e;
  }
  span.close();
  return created;
 }

  @Override
  public final void onRequestPermissionsResult(int requestCode, java.lang.String[] permissions, int[] grantResults) {
  // The tracer is given the callback's name as a string.
  unnamed.TraceScope span = activityTracer.onRequestPermissionsResult("onRequestPermissionsResult");
  try {
  super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
  catch (java.lang.Throwable e) {
    try {
    span.close();
    }
    catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
    throw e;
  }
  span.close();
 }

  @Override
  public final void applyOverrideConfiguration(android.content.res.Configuration overrideConfiguration) {
    // Uses the attached base context when there is one. Otherwise it falls back to the context
    // held during attachBaseContext, and if neither exists it passes null.
    android.content.Context context = getBaseContext();
    if((context == null))
    { context = attachingContext; }
    super.applyOverrideConfiguration(unnamed.ConfigurationContextUtil.wrapConfiguration(context, overrideConfiguration));
  }

  @Override
  public final void invalidateOptionsMenu() {
    // Wrapped in a restricted-API scope from Tracing instead of an activityTracer span.
    unnamed.TraceScope span = unnamed.Tracing.beginRestrictedApis(unnamed.RestrictedApiFlags.I_HAVE_PERMISSION_TO_USE_RESTRICTED_APIS);
    try {
      super.invalidateOptionsMenu();
    }
    catch (java.lang.Throwable e) {
      try {
      span.close();
      }
      catch (java.lang.Throwable closeException){ unnamed.ErrorReporter.INSTANCE.addSuppressed(e, closeException);}
      throw e;
    }
    span.close();
  }

  @Override
  public final unnamed.ComponentFactory getComponentFactory() {
    // Each call returns a new factory bound to this activity.
    return new unnamed.ComponentFactoryImpl(this);
  }
}
