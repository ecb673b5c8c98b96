/*
 * Supplies the engine ids for one recognition; RecognizerImpl fails the recognition when the list
 * is empty.
 */
package com.google.android.speech;

import java.util.List;

/**
 * Chooses the engines of a recognition. Engine ids: 0 = none, 1 = embedded, 2 = network.
 */
public interface EngineSelector {
    List<Integer> getEngineList();

    int getPrimaryEngine();

    int getSecondaryEngine();
}
