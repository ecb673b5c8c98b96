/*
 * Immutable holder that pairs an action type code with a sticky app key and an auto-play flag; all
 * three are set once in the constructor and only read through getters.
 */
package com.google.android.katniss.data;

/** Extra data associated with each action. */
public class ActionExtraData {
    private final int actionType;
    private final String stickyAppKey;
    private final boolean shouldAutoPlay;

    public ActionExtraData(int type, String stickyAppKey, boolean shouldAutoPlay)  {
        this.actionType = type;
        this.stickyAppKey = stickyAppKey;
        this.shouldAutoPlay = shouldAutoPlay;
    }

    public int getActionType() {
        return actionType;
    }

    public String getStickyAppKey() {
        return stickyAppKey;
    }

    public boolean isShouldAutoPlay() {
        return shouldAutoPlay;
    }
}
