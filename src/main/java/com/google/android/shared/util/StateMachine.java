/*
 * Holds one enum state and checks every move against the from-to pairs fixed by a Builder. The
 * builder collects transitions in a multimap, so one state can lead to several others. moveTo and
 * the queries are synchronized on the machine, so threads always see a single current state.
 */
package com.google.android.shared.util;

import com.google.common.base.Preconditions;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

/**
 * A state machine that allows only the transitions it was built with. A move along any other
 * transition throws IllegalStateException.
 */
public class StateMachine<T extends Enum<T>> {
    private final String mTag;
    /**
     * Keys are from-states and values the allowed to-states; as a set multimap it keeps each pair
     * once.
     */
    private final SetMultimap<T, T> mTransitions;
    private final boolean mDebug;
    private T mCurrentState;

    private StateMachine(String tag, T initialState, SetMultimap<T, T> transitions,
            boolean debug) {
        mTag = tag;
        mCurrentState = initialState;
        mTransitions = transitions;
        mDebug = debug;
    }

    public static <T extends Enum<T>> Builder<T> newBuilder(String tag, T initialState) {
        return new Builder<T>(tag, initialState);
    }

    public synchronized boolean isIn(T state) {
        return mCurrentState == state;
    }

    public synchronized T getState() {
        return mCurrentState;
    }

    public synchronized void moveTo(T newState) {
        // The check comes before any change, so a refused move leaves the state as it was. Staying
        // in the same state also needs an explicit pair, e.g. A to A must be added for moveTo(A)
        // to pass while in A.
        Preconditions.checkState(mTransitions.containsEntry(mCurrentState, newState),
                "%s: no transition from %s to %s", mTag, mCurrentState, newState);
        if (mDebug) {
            L.d(mTag, "State %s -> %s", mCurrentState, newState);
        }
        mCurrentState = newState;
    }

    public static class Builder<T extends Enum<T>> {
        private final String mTag;
        private final T mInitialState;
        /**
         * A HashMultimap ignores a repeated pair, so adding the same transition twice has no
         * effect.
         */
        private final SetMultimap<T, T> mTransitions = HashMultimap.create();
        private boolean mDebug;

        Builder(String tag, T initialState) {
            mTag = tag;
            // A null initial state fails here, when the builder is created, rather than later in
            // moveTo.
            mInitialState = Preconditions.checkNotNull(initialState);
        }

        public Builder<T> addTransition(T from, T to) {
            mTransitions.put(from, to);
            return this;
        }

        public Builder<T> setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public StateMachine<T> build() {
            return new StateMachine<T>(mTag, mInitialState, mTransitions, mDebug);
        }
    }
}
