/*
 * Ties a binder endpoint to a host lifecycle: on start it asks the resolver factory for a resolver
 * for the stored URI, and on destroy it cancels the shared result, shuts the resolver down and
 * detaches from the host. Incoming binder transactions carrying a client binder each attach a
 * callback, holding the caller's uid, to that one shared result. The resolver receives listener
 * and error-handler objects built around this endpoint. Lifecycle callbacks are synchronized on
 * the endpoint, which guards the resolver field.
 */
package com.google.frameworks.client.data.android.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import io.grpc.Status;

import java.net.URI;
import java.net.URISyntaxException;

import unnamed.BinderTransactionHandler;
import unnamed.Checks;
import unnamed.ClassLogger;
import unnamed.ClientBinderCallback;
import unnamed.ConfigParser;
import unnamed.FutureUtils;
import unnamed.HostLifecycleObserver;
import unnamed.InlineExecutor;
import unnamed.LifecycleHost;
import unnamed.LifecycleState;
import unnamed.Logging;
import unnamed.NoProxyDetector;
import unnamed.OneWayBinder;
import unnamed.Resolver;
import unnamed.ResolverArgs;
import unnamed.ResolverErrorHandler;
import unnamed.ResolverFactory;
import unnamed.ResolverListener;
import unnamed.ResultFuture;
import unnamed.ServerHandler;
import unnamed.SyncContext;
import unnamed.TransportFactory;

public final class OnDeviceServerEndpoint implements HostLifecycleObserver, BinderTransactionHandler {

  private static final ClassLogger logger = ClassLogger.forClassName("com/google/frameworks/client/data/android/binder/OnDeviceServerEndpoint");
  private final ResolverFactory resolverRegistry;
  private final String uriString;
  public final TransportFactory transportFactory;
  public final ServerHandler serverHandler;
  public final ResultFuture pendingResult;
  public final OneWayBinder binderCallback;
  private Resolver transport;

  public OnDeviceServerEndpoint(
      LifecycleHost lifecycleOwner, final String uriString, TransportFactory transportFactory, ServerHandler serverHandler, ResolverFactory resolverRegistry) {
    // Throws NullPointerException for a null URI before any field is assigned.
    uriString.getClass();
    this.uriString = uriString;
    this.transportFactory = transportFactory;
    this.serverHandler = serverHandler;
    this.resolverRegistry = resolverRegistry;
    pendingResult = new ResultFuture();
    binderCallback = new OneWayBinder(this);
    // The host's state is checked before this endpoint registers as its observer.
    Checks.checkState(lifecycleOwner.getLifecycle().getCurrentState() != LifecycleState.DESTROYED, "host lifecycle already destroyed");
    lifecycleOwner.getLifecycle().addObserver(this);
  }

  /*
   * Logs the failure and notifies the client binder with a one-way transaction.
   * Best effort: a failed transaction is ignored.
   */
  public static void reportSetupFailure(IBinder clientBinder, Throwable e) {
    Logging.logWithCause(logger.atSevere(), "Failure setting up binder transport",
        "com/google/frameworks/client/data/android/binder/OnDeviceServerEndpoint", "setupFailed", '\u00d8',
        "OnDeviceServerEndpoint.java", e);
    Parcel p = Parcel.obtain();
    try {
      // Sends an empty parcel one-way with code FIRST_CALL_TRANSACTION + 1 and no reply parcel.
      clientBinder.transact(IBinder.FIRST_CALL_TRANSACTION + 1, p, null, IBinder.FLAG_ONEWAY);
    } catch (RemoteException unlessThisAlreadyHappened) {
      // Ignored
    } finally {
      // Runs on every path, so the obtained parcel is always recycled.
      p.recycle();
    }
  }

  private final void connectTransport() {
    try {
      ResolverArgs options =
          new ResolverArgs(
              /* defaultPort= */ -1,
              NoProxyDetector.INSTANCE,
              new SyncContext(new ResolverErrorHandler(this)),
              new ConfigParser(),
              null, null, null);
      // A malformed URI throws here and is stored on pendingResult by the catch below.
      transport = resolverRegistry.newResolver(new URI(uriString), options);
      if (transport == null) {
        pendingResult.setException(
            Status.f
                .withDescription(uriString.length() != 0 ? "No resolver for ".concat(uriString) : new String("No resolver for "))
                .asException());
      } else {
        transport.start(new ResolverListener(this));
      }
    } catch (URISyntaxException e) {
      pendingResult.setException(e);
    }
  }

  @Override
  public synchronized void onStart(LifecycleHost lifecycleOwner) {
    // Only the first start connects; later starts reuse the existing resolver.
    if (transport == null) {
      connectTransport();
    }
  }

  @Override
  public synchronized void onDestroy(LifecycleHost lifecycleOwner) {
    // The shared result is cancelled before the resolver is shut down.
    pendingResult.cancel(true);
    if (transport != null) {
      transport.shutdown();
      transport = null;
    }
    // After removal no further onStart arrives, so a cleared resolver is not recreated.
    lifecycleOwner.getLifecycle().removeObserver(this);
    binderCallback.handler = null;
  }

  @Override
  public void onCreate(LifecycleHost lifecycleOwner) {}

  @Override
  public void onResume(LifecycleHost lifecycleOwner) {}

  @Override
  public void onPause(LifecycleHost lifecycleOwner) {}

  @Override
  public void onStop(LifecycleHost lifecycleOwner) {}

  @Override
  public boolean onTransact(int code, Parcel data) {
    if (code == IBinder.FIRST_CALL_TRANSACTION) {
      // A positive leading int marks that a strong binder follows; otherwise the call is not
      // handled.
      if (data.readInt() > 0) {
        final IBinder clientBinder = data.readStrongBinder();
        // The calling uid is read while still inside the incoming transaction, which is when it
        // identifies the caller.
        int uid = Binder.getCallingUid();
        // Every accepted client attaches to the same pendingResult, so all of them observe one
        // outcome.
        FutureUtils.addCallback(
            pendingResult,
            new ClientBinderCallback(this, clientBinder, uid),
            InlineExecutor.INSTANCE);
        return true;
      }
    }
    // Any other code, or a non-positive marker, reports the transaction as unhandled.
    return false;
  }
}
