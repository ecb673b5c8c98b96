package com.google.android.shared.util;

import android.util.Printer;

import com.google.android.shared.util.debug.Dumpable;
import com.google.common.annotations.VisibleForTesting;

import java.util.Locale;

/**
 * A {@link Printer} that aggregates Looper dispatch messages.
 *
 * This class currently only looks at dispatcher lines and aggregates them. It only
 * keeps the most recent DUMP_AGGREGATOR_COUNT entries which take 2 or more ms to execute.
 *
 * This class is coded defensively; if a message cannot be parsed, the problem is
 * logged and the original message is kept.
 */
final class DebugPrinter implements Printer, Dumpable {

    /**
     * Number of items that this aggregator keeps.
     */
    private static final int DUMP_AGGREGATOR_COUNT = 200;

    /**
     * Same tag for both the pass-through log of each message and the parse or long-task warnings.
     */
    private static final String TAG = "DebugPrinter";

    /**
     * An object wrapper for an aggregated message, so the frequently allocated
     * message can aggregate useful data.
     */
    static final class Item {
        long mDurationNs; // duration of this item
        String mMessage; // Start message of this item

        /**
         * Sets the item to represent the message
         * 
         * @param durationNs duration of operation in nanoseconds
         * @param message start message of the operation
         */
        void set(long durationNs, String message) {
            mDurationNs = durationNs;
            mMessage = message;
        }
    }
    /** Recycled items */
    private final Item[] mCircBuffer = new Item[DUMP_AGGREGATOR_COUNT];
    /**
     * Next slot to overwrite; wraps to 0, so once full the oldest entry is replaced and no Item is
     * allocated per message.
     */
    private int mCircBufferPos = 0;
    private long mLastTimeNs;
    private String mLastStartMessage;

    /**
     * Every slot is filled up front so set() can reuse Items and never sees a null slot.
     */
    DebugPrinter() {
        for (int i = 0; i < DUMP_AGGREGATOR_COUNT; i++) {
            mCircBuffer[i] = new Item();
        }
    }

    @Override
    public void println(String msg) {
        // Every line is logged as-is, before any filtering or trimming.
        L.d(TAG, msg);
        if (msg != null) {
            long tNow = System.nanoTime();
            if (msg.charAt(0) == '<') {
                // Finish for item
                // Don't store short items lower than this threshold, because
                // they aren't very interesting -- if there are too many of these,
                // they will drown out the few long ones.
                long durationNS = tNow - mLastTimeNs;
                // 2000000 ns is 2 ms; shorter tasks are logged but not kept in the buffer.
                if (durationNS >= 2000000L) {
                    mCircBuffer[mCircBufferPos].set(durationNS, mLastStartMessage);
                    mCircBufferPos++;
                    if (mCircBufferPos == DUMP_AGGREGATOR_COUNT) {
                        mCircBufferPos = 0;
                    }
                }
                if (durationNS > 99999996L) {
                    L.w(TAG, "Long-running UI-thread task, " + nsToMsString(durationNS) + ": "
                            + trimLooperMessage(msg));
                }
                // Cleared so a finish line without a matching start stores a null message rather
                // than a stale one.
                mLastStartMessage = null;
            } else {
                // Start for item
                mLastTimeNs = tNow;
                // A line not starting with '<' counts as a start and replaces any unfinished
                // start.
                mLastStartMessage = msg;
            }
        }
    }
    
    /**
     * Trims a Handler message to condense before storing or printing.
     *
     * The purpose of this is to provide more information on one line on screen.
     * The "Handler (class) {hash}" part is reduced to a short handler name followed
     * by the task; for dispatch lines the trailing message code is kept.
     *
     * @param msg A single UI trace line
     * @return A trimmed UI trace line or the original argument string
     */
    @VisibleForTesting protected static String trimLooperMessage(String msg) {
        if (msg == null || msg.isEmpty()) return msg;
        try {
            int classBegin;
            int classEnd;
            String action;
            if (msg.charAt(0) == '<') {
                classBegin = "<<<<< Finished to Handler ".length();
                classEnd = msg.length();
                action = "";
            } else if (msg.charAt(0) == '>') {
                classBegin = ">>>>> Dispatching to Handler ".length();
                classEnd = msg.lastIndexOf(' ');
                action = ' ' + msg.substring(classEnd + 1);
            } else {
                return msg;
            }

            // ">>>>> Dispatching to Handler (android.os.Handler) {abc} task: 1" gives object
            // "(android.os.Handler)", task "task:" and action " 1", trimmed to "(Handler) task:
            // 1".
            int className = msg.indexOf(' ', classBegin);
            int methodName = msg.indexOf(' ', className + 1);
            String objectName = msg.substring(classBegin, className);
            String threadName = msg.substring(methodName + 1, classEnd);
            return trimHandlerName(objectName, threadName) + action;
        } catch (IndexOutOfBoundsException e) {
            L.w(TAG, "Problem parsing UI task name", e);
        }
        return msg;
    }

    private static String trimHandlerName(String className, String methodName) {
        if ("(android.view.Choreographer$FrameHandler)".equals(className)) {
            if (methodName.startsWith("android.view.Choreographer"))
                return "(FrameHandler) Choreographer:";
            else
                return "(FrameHandler) " + methodName;
        } else if ("(android.app.ActivityThread$H)".equals(className)) {
            return "(ActivityThread) " + methodName;
        } else if ("(android.os.Handler)".equals(className)) {
            return "(Handler) " + methodName;
        }
        
        return className + " " + methodName;
    }

    private static String nsToMsString(long durationNs) {
        // Width 8 with 3 decimals: 2500000 ns becomes "   2.500ms".
        return String.format(Locale.US, "%8.03fms", durationNs / 1000000.f);
    }
}
