/*
 * Integer ids for four card layout types, numbered 0 to 3.
 */
package com.google.android.play.layout;

public class PlayCardConsts {
    public static final int CARD_TYPE_MINI = 0;
    public static final int CARD_TYPE_SMALL = 1;
    public static final int CARD_TYPE_MEDIUM = 2;
    public static final int CARD_TYPE_LARGEMINUS = 3;
    /**
     * The count of the types above; it equals the highest type id plus one.
     */
    public static final int CARD_COMMON_TYPE_COUNT = 4;
}
