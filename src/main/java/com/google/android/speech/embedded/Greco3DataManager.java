/*
 * Tracks embedded recognizer language packs stored as one subdirectory per locale under a data
 * directory. The directory, supported format versions and executors are fixed at construction. A
 * PathDeleter, such as Greco3EngineManager, can be attached to release users of files before they
 * are deleted.
 */
package com.google.android.speech.embedded;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The language packs of the embedded recognizer. The app installs none (its data directory is
 * null), so it has no pack to offer.
 */
public class Greco3DataManager {
    /** Releases what uses the files under a path before they are deleted. */
    public interface PathDeleter {
        void deletePath(File path);
    }

    private final Context mContext;
    private final File mDataDir;
    private final int[] mSupportedFormatVersions;
    private final ScheduledExecutorService mBackgroundExecutor;
    private final Executor mUiExecutor;
    /**
     * Set after construction through setPathDeleter, so it may be null until then.
     */
    private PathDeleter mPathDeleter;

    public Greco3DataManager(Context context, File dataDir, int[] supportedFormatVersions,
            ScheduledExecutorService backgroundExecutor, Executor uiExecutor) {
        mContext = context;
        mDataDir = dataDir;
        mSupportedFormatVersions = supportedFormatVersions;
        mBackgroundExecutor = backgroundExecutor;
        mUiExecutor = uiExecutor;
    }

    public void setPathDeleter(PathDeleter pathDeleter) {
        mPathDeleter = pathDeleter;
    }

    /** Whether a language pack for the locale is installed. */
    public boolean hasResources(String bcp47Locale) {
        // For locale en-US this checks for a directory named en-US under mDataDir. A plain file of
        // that name does not count, and a null directory always gives false.
        return mDataDir != null && new File(mDataDir, bcp47Locale).isDirectory();
    }
}
