/*
 * Process-wide singleton that either runs dispatch requests on its service executor or, before
 * initialization, only flags them as pending. The getInstance method builds the object on its
 * first call and returns that same object afterwards; dispatch reads the initialized flag and,
 * once it is set, the executor and dispatcher fields.
 */
package com.google.android.gms.tagmanager;

class ServiceManagerImpl extends zzcf {
    private static ServiceManagerImpl instance;
    private static final Object instanceLock = new Object();
    private zzan callback;
    private boolean connected;
    private zzam dispatcher;
    /**
     * 1,800,000 milliseconds is 30 minutes.
     */
    private int dispatchIntervalMillis = 1800000;
    private boolean dispatchPending = true;
    private boolean initialized = false;
    private boolean dispatchEnabled = true;
    private volatile zzak serviceExecutor;
    private boolean stopped;

    private ServiceManagerImpl() {
        this.connected = true;
        this.callback = new zzan() {
        };
        this.stopped = false;
    }

    public static ServiceManagerImpl getInstance() {
        if (instance == null) {
            instance = new ServiceManagerImpl();
        }
        return instance;
    }

    @Override
    public synchronized void dispatch() {
        // Until initialized is true, a call only raises dispatchPending; several early calls
        // collapse into that one flag.
        if (!this.initialized) {
            Log.v("Dispatch call queued. Dispatch will run once initialization is complete.");
            this.dispatchPending = true;
        } else {
            // The dispatcher is called inside the posted Runnable, so it is read when the executor
            // runs it, not on the calling thread.
            this.serviceExecutor.zzg(new Runnable() {
                @Override
                public void run() {
                    ServiceManagerImpl.this.dispatcher.dispatch();
                }
            });
        }
    }
}
