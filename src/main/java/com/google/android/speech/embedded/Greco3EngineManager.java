/*
 * Manages embedded recognizers built from the data manager's packs, using a callback factory for
 * their events and a copier for the bundled endpointer model. It serves as the data manager's
 * PathDeleter.
 */
package com.google.android.speech.embedded;

import com.google.android.katniss.search.speech.ext.util.BundledEndpointerModelCopier;

import java.io.File;

/**
 * Loads embedded recognizers from the language packs of the data manager. With no packs it has
 * nothing loaded, so deleting a path releases nothing.
 */
public class Greco3EngineManager implements Greco3DataManager.PathDeleter {
    private final Greco3DataManager mDataManager;
    private final Greco3CallbackFactory mCallbackFactory;
    private final BundledEndpointerModelCopier mEndpointerModelCopier;

    public Greco3EngineManager(Greco3DataManager dataManager,
            Greco3CallbackFactory callbackFactory,
            BundledEndpointerModelCopier endpointerModelCopier) {
        mDataManager = dataManager;
        mCallbackFactory = callbackFactory;
        mEndpointerModelCopier = endpointerModelCopier;
    }

    /**
     * Returns immediately without touching the path, so a deletion through the data manager never
     * waits on this class.
     */
    @Override
    public void deletePath(File path) {
    }
}
