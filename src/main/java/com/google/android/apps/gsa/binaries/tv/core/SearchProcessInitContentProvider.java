/*
 * Runs process-wide setup when the provider is created, and otherwise serves no data. onCreate
 * injects the dependencies, registers a receiver for package changes and a display listener, and
 * schedules fluent logging configuration once per process on the injected executor. The created
 * flag keeps a repeated onCreate call from registering everything twice. query returns null and
 * the write and type methods throw, so callers reach nothing through the provider except its
 * creation side effects and the address in contentUri.
 */
package com.google.android.apps.gsa.binaries.tv.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.hardware.display.DisplayManager;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FluentLoggingConfigurer;
import unnamed.AppComponent;
import unnamed.DisplayChangeListener;
import unnamed.AppState;
import unnamed.DeviceSettings;
import unnamed.PackageChangeReceiver;
import unnamed.SettingsStore;
import unnamed.ConfigManager;
import unnamed.FluentLoggingConfig;
import unnamed.TaskExecutor;
import unnamed.Components;
import unnamed.Logger;

/**
 * A ContentProvider that performs process-wide initialization when it is created.
 */
public class SearchProcessInitContentProvider extends ContentProvider {
    /**
     * Content address with the content scheme and this provider's authority, built once in the
     * static block.
     */
    public static final Uri contentUri;
    public static final Logger logger = Logger.create("SPInitContentProvider");
    /**
     * Static, so every instance in the process shares it; compareAndSet in onCreate lets only the
     * first caller schedule the logging setup.
     */
    public static final AtomicBoolean fluentLoggingStarted;

    static {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("content").authority("com.google.android.katniss.SearchProcessInitContentProvider");
        contentUri = uriBuilder.build();
        fluentLoggingStarted = new AtomicBoolean();
    }

    /**
     * Set last in onCreate while holding this instance's lock, so a later call skips the whole
     * setup.
     */
    public boolean created = false;
    public DisplayManager displayManager = null;
    public boolean displayRegistered = false;
    public AppState preferences;
    public SettingsStore settingsStore;
    public DeviceSettings deviceSettings;
    public TaskExecutor taskExecutor;

    public final DisplayManager.DisplayListener displayListener = new DisplayChangeListener(this);

    public SearchProcessInitContentProvider() {
    }

    @Override
    public final boolean onCreate() {
        Context context = getContext();

        // Checked once without the lock and again inside it, so concurrent callers run the setup
        // at most once per instance and later calls never take the lock.
        if (!created) {
            synchronized (SearchProcessInitContentProvider.this) {
                if (!created) {
                    FluentLoggingConfig.config = ConfigManager.getInstance().getConfig();
                    ((AppComponent) Components.get(context, AppComponent.class)).inject(this);
                    PackageChangeReceiver packageChangeReceiver = new PackageChangeReceiver();
                    IntentFilter packageChangeFilter = new IntentFilter();
                    // Package broadcasts carry a package data URI, and an IntentFilter with no
                    // data scheme matches only intents without data, so the filter would miss them
                    // without this scheme.
                    packageChangeFilter.addDataScheme("package");
                    packageChangeFilter.addAction("android.intent.action.PACKAGE_ADDED");
                    packageChangeFilter.addAction("android.intent.action.PACKAGE_REPLACED");
                    packageChangeFilter.addAction("android.intent.action.PACKAGE_REMOVED");
                    packageChangeFilter.addAction("android.intent.action.PACKAGE_FULLY_REMOVED");
                    context.registerReceiver(packageChangeReceiver, packageChangeFilter);
                    displayManager = (DisplayManager) context.getSystemService("display");
                    if (displayManager != null) {
                        // A null handler makes display callbacks arrive on the calling thread's
                        // looper.
                        displayManager.registerDisplayListener(displayListener, null);
                    }
                    if (fluentLoggingStarted.compareAndSet(false, true)) {
                        this.taskExecutor.execute("configureFluentLogging", new FluentLoggingConfigurer(this, context));
                    }
                    created = true;
                }
            }
        }

        // Returns true on repeat calls as well, so the provider always reports itself loaded.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No rows are served; callers get null rather than an empty cursor.
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }
}
