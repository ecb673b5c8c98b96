/*
 * Collects indented debug text lines into one list shared by a root Dumper and every child made
 * from it, then renders them as a single string with sensitive content replaced by a placeholder.
 * Each newChild goes one indent level deeper but appends to the same list and feedback map, so
 * output order follows the order of calls across the whole tree. ValueDumper writes key: value
 * lines that may be packed several to a row when rendered.
 */
package com.google.android.shared.util.debug;

import android.content.res.Resources;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multiset;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Dumper {
    /**
     * Rendering function used by getRedactedDumpList; sensitive lines keep their prefix but lose
     * their content.
     */
    private static final Function<DumpLine, String> REDACT = new Function<DumpLine, String>() {
        public String apply(DumpLine line) {
            return line.toRedactedString();
        }
    };
    private static final Predicate<DumpLine> IS_NON_SENSITIVE = new Predicate<DumpLine>() {
        public boolean apply(DumpLine line) {
            return !line.mIsSensitive;
        }
    };
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSZ", Locale.US);
    private final Resources mResources;
    private final int mIndentLevel;
    private final List<DumpLine> mLines;
    private final Map<String, String> mFeedbackData;
    private final Dumper mParent;
    private final WeakReference<Dumpable> mCurrentDumpable;
    private final Map mLabelledDumpables;
    private final Multiset<String> mLabelledDumpableCounts;

    /**
     * One recorded line. The prefix is always printed, and the content is printed only when the
     * line isn't sensitive in redacted output. Compactable lines may share a row with neighbours
     * at the same indent.
     */
    private static class DumpLine {
        private final int mIndentLevel;
        private final boolean mIsCompactable;
        private final boolean mIsSensitive;
        private final String mPrefix;
        private final String mContent;

        DumpLine(int indentLevel, String prefix, String content, boolean isSensitive, boolean isCompactable) {
            this.mIndentLevel = indentLevel;
            this.mPrefix = prefix;
            this.mContent = content;
            this.mIsSensitive = isSensitive;
            this.mIsCompactable = isCompactable;
        }

        public String toString() {
            return this.mPrefix + this.mContent;
        }

        public String toRedactedString() {
            return this.mPrefix + (this.mIsSensitive ? "[REDACTED]" : this.mContent);
        }
    }

    public static class ValueDumper {
        private final Dumper mParent;
        private final String mKey;
        private final boolean mToFeedback;

        private ValueDumper(Dumper parent, String key) {
            this(parent, key, false);
        }

        private ValueDumper(Dumper parent, String key, boolean toFeedback) {
            this.mParent = parent;
            this.mKey = key;
            this.mToFeedback = toFeedback;
        }

        public void dumpNonSensitiveValue(CharSequence content) {
            dumpValue(content, false);
        }

        /**
         * Null content is written as the text null. Lines are compactable so several keys can
         * share a row. With mToFeedback set, the same text is also stored in the shared feedback
         * map under the key, replacing any earlier value.
         */
        private void dumpValue(CharSequence content, boolean isSensitive) {
            String stringContent = content == null ? "null" : content.toString();
            this.mParent.addLine(this.mKey + ": ", stringContent, isSensitive, true);
            if (this.mToFeedback) {
                this.mParent.mFeedbackData.put(this.mKey, stringContent);
            }
        }

        public void dumpNonSensitiveValue(long value) {
            dumpNonSensitiveValue(Long.toString(value));
        }
    }

    /**
     * Creates a root at indent 0 with fresh, empty state that all later children share.
     */
    public Dumper(Resources resources) {
        this(resources, 0, Lists.newLinkedList(), Maps.newHashMap(), null, new WeakReference(null), Maps.newIdentityHashMap(), HashMultiset.create());
    }

    private Dumper(Resources resources, int indentLevel, List<DumpLine> lines, Map<String, String> feedbackData, Dumper parent, WeakReference<Dumpable> currentDumpable, Map labelledDumpables, Multiset<String> labelledDumpableCounts) {
        this.mResources = resources;
        this.mIndentLevel = indentLevel;
        this.mLines = Preconditions.checkNotNull(lines);
        this.mFeedbackData = Preconditions.checkNotNull(feedbackData);
        this.mParent = parent;
        this.mCurrentDumpable = Preconditions.checkNotNull(currentDumpable);
        this.mLabelledDumpables = Preconditions.checkNotNull(labelledDumpables);
        this.mLabelledDumpableCounts = Preconditions.checkNotNull(labelledDumpableCounts);
    }

    public Dumper newChild() {
        return newChild(null);
    }

    /**
     * The child gets its own indent and a weak reference to the dumpable, which doesn't keep that
     * object alive. Lines, feedback data and label tables stay the parent's.
     */
    private Dumper newChild(Dumpable dumpable) {
        return new Dumper(this.mResources, this.mIndentLevel + 1, this.mLines, this.mFeedbackData, this, new WeakReference(dumpable), this.mLabelledDumpables, this.mLabelledDumpableCounts);
    }

    public void dumpTitle(String value) {
        // Placed one level above this dumper's indent so a title sits over the lines a child
        // writes. At the root the level is -1, which getIndent treats as 0. Titles are never
        // compactable or sensitive.
        this.mLines.add(new DumpLine(this.mIndentLevel - 1, value + ":", "", false, false));
    }

    public void dumpNonSensitiveString(String value) {
        dumpString(value, false);
    }

    private void dumpString(String value, boolean isSensitive) {
        addLine("", value == null ? "null" : value, isSensitive, false);
    }

    public ValueDumper forKey(String key) {
        return new ValueDumper(this, key);
    }

    public String toString() {
        return getRedactedDump();
    }

    public String getRedactedDump() {
        return Joiner.on('\n').join(getRedactedDumpList());
    }

    public Iterable<String> getRedactedDumpList() {
        return getCompactedDump(this.mLines, REDACT);
    }

    /**
     * Walks the lines in order, keeping a buffer of packed compactable lines. A line starts a new
     * row when it isn't compactable, sits at another indent than the buffer, or when buffer length
     * plus its text exceeds 97 (100 less the separator); a non-empty buffer is flushed first. For
     * example, key lines a: 1 and b: 2 at level 1 render as '  a: 1 | b: 2'.
     */
    private Iterable<String> getCompactedDump(Iterable<DumpLine> linesUnformatted, Function<? super DumpLine, String> outputFunction) {
        List<String> finalLines = new ArrayList<>(this.mLines.size());
        int compactingLevel = 0;
        String lineBuffer = "";
        for (DumpLine line : linesUnformatted) {
            String indent = getIndent(line.mIndentLevel);
            String unindentedString = outputFunction.apply(line);
            if (!line.mIsCompactable || line.mIndentLevel != compactingLevel || lineBuffer.length() + unindentedString.length() > 100 - " | ".length()) {
                if (!lineBuffer.isEmpty()) {
                    finalLines.add(lineBuffer);
                }
                compactingLevel = line.mIndentLevel;
                if (line.mIsCompactable) {
                    lineBuffer = indent + unindentedString;
                } else {
                    finalLines.add(indent + unindentedString);
                    // Clearing here keeps the next compactable line from being joined onto a row
                    // already written.
                    lineBuffer = "";
                }
            } else {
                lineBuffer = lineBuffer + (lineBuffer.isEmpty() ? indent : " | ") + unindentedString;
            }
        }
        if (!lineBuffer.isEmpty()) {
            finalLines.add(lineBuffer);
        }
        return finalLines;
    }

    private void addLine(String prefix, String content, boolean isSensitive, boolean isCompactable) {
        this.mLines.add(new DumpLine(this.mIndentLevel, prefix, content, isSensitive, isCompactable));
    }

    private static String getIndent(int indentLevel) {
        // Two spaces per level; negative levels give no indent.
        return Strings.repeat("  ", Math.max(0, indentLevel));
    }
}
