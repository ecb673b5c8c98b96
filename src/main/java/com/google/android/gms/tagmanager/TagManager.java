/*
 * Singleton that links the data layer, the registered containers and the service manager. Any
 * data-layer push carrying an "event" key is sent by name to every registered container. Preview
 * URIs change the preview setting of the containers whose ID matches, and dispatch goes to the
 * service manager, either when called directly or when the app's UI is hidden.
 */
package com.google.android.gms.tagmanager;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TagManager {
    private static TagManager instance;
    private final Context mContext;
    private final zzcf serviceManager;
    private final ContainerLoaderProvider containerLoaderProvider;
    /**
     * Used as a concurrent set: only keys are read here, so the Boolean values carry nothing.
     */
    private final ConcurrentMap<zzn, Boolean> containers;
    private final DataLayer dataLayer;
    private final CtfeHost ctfeHost;

    public interface ContainerLoaderProvider {
    }

    TagManager(Context context, ContainerLoaderProvider provider, DataLayer dataLayer, zzcf serviceManager) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        // Keeps the application context, so the singleton does not hold on to a shorter-lived
        // context passed in.
        this.mContext = context.getApplicationContext();
        this.serviceManager = serviceManager;
        this.containerLoaderProvider = provider;
        this.containers = new ConcurrentHashMap<>();
        this.dataLayer = dataLayer;
        // Pushes with no "event" key, or a null value, are ignored; any other value becomes the
        // event name through toString.
        dataLayer.zza(new DataLayer.zzb() {
            @Override
            public void zzI(Map<String, Object> map) {
                Object obj = map.get("event");
                if (obj != null) {
                    TagManager.this.pushEventToContainers(obj.toString());
                }
            }
        });
        dataLayer.zza(new zzc(this.mContext));
        this.ctfeHost = new CtfeHost();
        registerComponentCallbacks();
    }

    public static TagManager getInstance(Context context) {
        TagManager tagManager;
        // Locking on the class makes concurrent first calls build only one instance; the
        // null-context check runs only then, so later calls with null still return the existing
        // instance.
        synchronized (TagManager.class) {
            if (instance == null) {
                if (context == null) {
                    Log.e("TagManager.getInstance requires non-null context.");
                    throw new NullPointerException();
                }
                instance = new TagManager(context, new ContainerLoaderProvider() {
                }, new DataLayer(new zzt(context)), ServiceManagerImpl.getInstance());
            }
            tagManager = instance;
        }
        return tagManager;
    }

    private void registerComponentCallbacks() {
        // Callbacks are registered only on API 14 and up, so older devices get no dispatch when
        // the UI is hidden.
        if (Build.VERSION.SDK_INT >= 14) {
            this.mContext.registerComponentCallbacks(new ComponentCallbacks2() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                }

                @Override
                public void onLowMemory() {
                }

                @Override
                public void onTrimMemory(int level) {
                    // Level 20 is TRIM_MEMORY_UI_HIDDEN: dispatch once the UI goes to the background.
                    if (level == 20) {
                        TagManager.this.dispatch();
                    }
                }
            });
        }
    }

    private void pushEventToContainers(String event) {
        // The ConcurrentHashMap key set does not throw if containers are added or removed during
        // this loop.
        for (zzn container : this.containers.keySet()) {
            container.zzgZ(event);
        }
    }

    public void dispatch() {
        this.serviceManager.dispatch();
    }

    boolean removeContainer(zzn container) {
        // True only if the container was registered.
        return this.containers.remove(container) != null;
    }

    synchronized boolean processPreviewUri(Uri uri) {
        boolean z;
        PreviewManager previewManager = PreviewManager.getInstance();
        // A URI that zzo rejects leaves every container untouched and returns false; an accepted
        // one returns true whatever the mode.
        if (previewManager.zzo(uri)) {
            String containerId = previewManager.getContainerId();
            switch (previewManager.zzFx()) {
                case NONE:
                    // NONE clears the preview value on each container whose ID matches and
                    // refreshes it.
                    for (zzn container : this.containers.keySet()) {
                        if (container.getContainerId().equals(containerId)) {
                            container.zzhb(null);
                            container.refresh();
                        }
                    }
                    break;
                case CONTAINER:
                case CONTAINER_DEBUG:
                    // The matching container gets the zzFy value; any other container whose zzEM
                    // is non-null is cleared, and each changed container is refreshed.
                    for (zzn container2 : this.containers.keySet()) {
                        if (container2.getContainerId().equals(containerId)) {
                            container2.zzhb(previewManager.zzFy());
                            container2.refresh();
                        } else if (container2.zzEM() != null) {
                            container2.zzhb(null);
                            container2.refresh();
                        }
                    }
                    break;
            }
            z = true;
        } else {
            z = false;
        }
        return z;
    }
}
