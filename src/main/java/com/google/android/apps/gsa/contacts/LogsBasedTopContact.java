/*
 * Holds one contact's usage scores and turns them into ranking values. The main constructor stores
 * call, SMS, email and map scores with their recent counterparts and derives blended scores that
 * weight long-term by 0.8 and recent by 0.2. The Parcel constructor and writeToParcel move the
 * same fields in the same order. getBlendedScore, getCallScore and getSmsScore pack clamped scores
 * into bit fields of a long and return its logarithm, so a higher field outranks every lower one.
 * addLabelScore accumulates per-label weights and keeps the label whose total first rose highest.
 */
package com.google.android.apps.gsa.contacts;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import unnamed.LogsBasedTopContactCreator;
import unnamed.DebugLog;

public class LogsBasedTopContact implements Parcelable {
    public static final double[] decayWeights = {
            1.0,          0.9501,       0.90269,      0.857646,     0.814849,     0.774188,     0.735556,     0.698852,     0.663979,     0.630847,
            0.599367,     0.569459,     0.541043,     0.514045,     0.488394,     0.464023,     0.440869,     0.418869,     0.397968,     0.378109,
            0.359241,     0.341315,     0.324284,     0.308102,     0.292728,     0.27812,      0.264242,     0.251057,     0.238529,     0.226626,
            0.215318,     0.204573,     0.194365,     0.184666,     0.175451,     0.166696,     0.158378,     0.150475,     0.142966,     0.135832,
            0.129054,     0.122615,     0.116496,     0.110683,     0.10516,      0.099912,     0.094927,     0.09019,      0.085689,     0.081414,
            0.077351,     0.073491,     0.069824,     0.06634,      0.063029,     0.059884,     0.056896,     0.054057,     0.051359,     0.048797,
            0.046362,     0.044048,     0.04185,      0.039762,     0.037778,     0.035893,     0.034102,     0.0324,       0.030783,     0.029247,
            0.027788,     0.026401,     0.025084,     0.023832,     0.022643,     0.021513,     0.020439,     0.019419,     0.01845,      0.01753,
            0.016655,     0.015824,     0.015034,     0.014284,     0.013571,     0.012894,     0.012251,     0.011639,     0.011059,     0.010507,
            0.009982,     0.009484,     0.009011,     0.008561,     0.008134,     0.007728,     0.007343,     0.006976,     0.006628,     0.006297};
    public static final Parcelable.Creator CREATOR;
    /**
     * Natural log of 4194304, which is 2 to the 22; adding it twice shifts a packed value up 44
     * bits in log space.
     */
    public static final double logOffset;
    public final String contactId;
    public final String alias;
    public String label;
    /**
     * Accumulated weight per label from addLabelScore; label is replaced by a key only when its
     * total exceeds maxScore.
     */
    public final Map<String, Double> scoresByLabel;
    public double callScore;
    public double smsScore;
    public double emailScore;
    public double mapScore;
    public double callRecentScore;
    public double smsRecentScore;
    public double emailRecentScore;
    public double mapRecentScore;
    public double videoCount;
    public double videoRate;
    public double audioCount;
    public double audioRate;
    /**
     * Starts at 0 from the main constructor, so the first label with a positive weight becomes the
     * label.
     */
    public double maxScore;
    public boolean isPinned;
    public boolean isVerified;
    /**
     * Fixed at construction from the raw scores; later changes to callScore and the other public
     * score fields do not update them.
     */
    public double blendedCallScore;
    public double blendedSmsScore;
    public double blendedEmailScore;

    /**
     * Number of uses, incremented by {@link #incrementUseCount()}.
     */
    public int useCount = 0;

    static {
        logOffset = Math.log(4194304.0);
        CREATOR = new LogsBasedTopContactCreator();
    }

    public LogsBasedTopContact(String contactId, String alias, String label, double callScore, double smsScore, double emailScore, double mapScore,
            double audioCount, double audioRate, double callRecentScore, double smsRecentScore, double emailRecentScore, double mapRecentScore,
            double videoCount, double videoRate, boolean isPinned, boolean isVerified) {
        this.contactId = contactId;
        // Null or empty aliases become empty, while label is stored as given and may be null,
        // unlike after unparceling.
        this.alias = TextUtils.isEmpty(alias) ? "" : alias;
        this.label = label;
        this.callScore = callScore;
        this.smsScore = smsScore;
        this.emailScore = emailScore;
        this.mapScore = mapScore;
        this.audioCount = audioCount;
        this.audioRate = audioRate;
        this.callRecentScore = callRecentScore;
        this.smsRecentScore = smsRecentScore;
        this.emailRecentScore = emailRecentScore;
        this.mapRecentScore = mapRecentScore;
        this.videoCount = videoCount;
        this.videoRate = videoRate;
        this.isPinned = isPinned;
        this.isVerified = isVerified;
        // For example callScore 1.0 and callRecentScore 0.5 give 0.8 + 0.1 = 0.9.
        this.blendedCallScore = (callScore * 0.8) + (callRecentScore * 0.2);
        this.blendedSmsScore = (smsScore * 0.8) + (smsRecentScore * 0.2);
        this.blendedEmailScore = (emailScore * 0.8) + (emailRecentScore * 0.2);
        this.scoresByLabel = new HashMap<>();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to either must be
     * mirrored in the other, or later values are read from the wrong positions. Null strings read
     * back as empty.
     */
    public LogsBasedTopContact(Parcel in) {
        String readString = in.readString();
        this.contactId = readString == null ? "" : readString;
        readString = in.readString();
        this.alias = readString == null ? "" : readString;
        readString = in.readString();
        this.label = readString == null ? "" : readString;
        this.callScore = in.readDouble();
        this.smsScore = in.readDouble();
        this.emailScore = in.readDouble();
        this.mapScore = in.readDouble();
        this.audioCount = in.readDouble();
        this.audioRate = in.readDouble();
        this.callRecentScore = in.readDouble();
        this.smsRecentScore = in.readDouble();
        this.emailRecentScore = in.readDouble();
        this.mapRecentScore = in.readDouble();
        this.videoCount = in.readDouble();
        this.videoRate = in.readDouble();
        // Any positive int reads as true, matching the 1 or 0 written.
        this.isPinned = in.readInt() > 0;
        this.isVerified = in.readInt() > 0;
        // Blended scores are read as written, not recomputed from the scores above.
        this.blendedCallScore = in.readDouble();
        this.blendedSmsScore = in.readDouble();
        this.blendedEmailScore = in.readDouble();
        this.maxScore = in.readDouble();
        this.useCount = in.readInt();
        // Entry count written ahead of the pairs; each pair is a key string then a double, and a
        // null key is stored as empty.
        int scoreCount = in.readInt();
        this.scoresByLabel = new HashMap<>();

        for (int i = 0; i < scoreCount; i++) {
            String key = in.readString();
            Double value = Double.valueOf(in.readDouble());

            if (key == null) {
                key = "";
            }
            this.scoresByLabel.put(key, value);
        }
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contactId);
        dest.writeString(this.alias);
        dest.writeString(this.label);
        dest.writeDouble(this.callScore);
        dest.writeDouble(this.smsScore);
        dest.writeDouble(this.emailScore);
        dest.writeDouble(this.mapScore);
        dest.writeDouble(this.audioCount);
        dest.writeDouble(this.audioRate);
        dest.writeDouble(this.callRecentScore);
        dest.writeDouble(this.smsRecentScore);
        dest.writeDouble(this.emailRecentScore);
        dest.writeDouble(this.mapRecentScore);
        dest.writeDouble(this.videoCount);
        dest.writeDouble(this.videoRate);
        dest.writeInt(this.isPinned ? 1 : 0);
        dest.writeInt(this.isVerified ? 1 : 0);
        dest.writeDouble(this.blendedCallScore);
        dest.writeDouble(this.blendedSmsScore);
        dest.writeDouble(this.blendedEmailScore);
        dest.writeDouble(this.maxScore);
        dest.writeInt(this.useCount);
        // The count goes first so the reader knows how many pairs follow; pairs come in whatever
        // order the HashMap iterates.
        dest.writeInt(this.scoresByLabel.size());
        for (Map.Entry<String, Double> entry : this.scoresByLabel.entrySet()) {
            dest.writeString((String) entry.getKey());
            dest.writeDouble((Double) entry.getValue());
        }
    }

    @Override
    public final String toString() {
        // Five fixed decimals with no forced integer digit, so 0.5 prints as .50000.
        DecimalFormat decimalFormat = new DecimalFormat("#.00000");
        String callScoreText = decimalFormat.format(this.callScore);
        String smsScoreText = decimalFormat.format(this.smsScore);
        String emailScoreText = decimalFormat.format(this.emailScore);
        String mapScoreText = decimalFormat.format(this.mapScore);
        String audioCountText = decimalFormat.format(this.audioCount);
        String audioRateText = decimalFormat.format(this.audioRate);
        String callRecentScoreText = decimalFormat.format(this.callRecentScore);
        String smsRecentScoreText = decimalFormat.format(this.smsRecentScore);
        String emailRecentScoreText = decimalFormat.format(this.emailRecentScore);
        String mapRecentScoreText = decimalFormat.format(this.mapRecentScore);
        String videoCountText = decimalFormat.format(this.videoCount);
        String videoRateText = decimalFormat.format(this.videoRate);
        String contactIdText = this.contactId;
        String aliasText = this.alias;
        String labelText = this.label;
        // Capacity is the sum of the field lengths plus 37, which covers the two brackets, 15
        // two-character separators and up to five characters for the pinned flag.
        return new StringBuilder(((((((((((((((String.valueOf(contactIdText).length() + 37) + String.valueOf(aliasText).length())
                + String.valueOf(labelText).length()) + String.valueOf(callScoreText).length())
                + String.valueOf(smsScoreText).length()) + String.valueOf(emailScoreText).length())
                + String.valueOf(mapScoreText).length()) + String.valueOf(audioCountText).length())
                + String.valueOf(audioRateText).length()) + String.valueOf(callRecentScoreText).length())
                + String.valueOf(smsRecentScoreText).length()) + String.valueOf(emailRecentScoreText).length())
                + String.valueOf(mapRecentScoreText).length()) + String.valueOf(videoCountText).length())
                + String.valueOf(videoRateText).length()).append("[").append(contactIdText)
                .append("//").append(aliasText).append("//").append(labelText).append("//").append(this.isPinned).append("//").append(callScoreText)
                .append("//").append(smsScoreText).append("//").append(emailScoreText).append("//").append(mapScoreText).append("//").append(audioCountText)
                .append("//").append(audioRateText).append("//").append(callRecentScoreText).append("//").append(smsRecentScoreText).append("//").append(emailRecentScoreText)
                .append("//").append(mapRecentScoreText).append("//").append(videoCountText).append("//").append(videoRateText).append("]").toString();
    }

    /**
     * Packs the clamped blended scores and the pinned flag into one long and returns its logarithm.
     */
    public final double getBlendedScore() {
        // Each score is scaled by 1000, truncated and capped at 4194303 so it fits 22 bits. The
        // SMS part is shifted left one bit with the pinned flag in bit 0, then the pair moves up
        // 22 bits, leaving email in the low 22 bits, so SMS outranks pinned, which outranks email.
        // Example: SMS 0.5 gives 500, unpinned, so packed is 1000 shifted by 22, and email 0.1
        // adds 100, for a log of about 22.16.
        long smsPart = Math.min((int) (this.blendedSmsScore * 1000.0d), 4194303);
        long packed = ((smsPart + smsPart) | (long) (this.isPinned ? 1 : 0)) << 22;
        long combined = Math.min((int) (this.blendedEmailScore * 1000.0d), 4194303) | packed;
        // Packed values of 0 or 1 return 0, which avoids the negative infinity of log 0.
        if (combined > 1L) {
            return Math.log(combined);
        }
        return 0.0d;
    }

    public final double getCallScore() {
        double log;
        // Packs the raw SMS and email scores the same way getBlendedScore packs the blended ones;
        // the audio fields are added below.
        long smsPart = Math.min((int) (this.smsScore * 1000.0d), 4194303);
        long packed = ((smsPart + smsPart) | (long) (this.isPinned ? 1 : 0)) << 22;
        long combined = Math.min((int) (this.emailScore * 1000.0d), 4194303) | packed;
        if (combined > 1L) {
            log = Math.log(combined);
        } else {
            log = 0.0d;
        }
        // Audio count fills the upper 22 bits and audio rate the lower 22, each truncated and
        // capped at 4194303.
        long min = (long) Math.min((int) this.audioCount, 4194303) << 22;

        min = Math.min((int) this.audioRate, 4194303) | min;
        // Adding logOffset twice multiplies the text value by 2 to the 44, placing it above the 44
        // audio bits, so the result is ln(text * 2^44 + audio).
        if (log > 0.0d) {
            log += logOffset + logOffset;
        }
        // If the text part was 0, exp gives 1 and the result is ln(1 + audio); for example
        // audioCount 2 with rate 0 packs to 8388608, giving about 15.94. An audio value of 0 or 1
        // leaves the text logarithm unchanged.
        if (min > 1L) {
            return Math.log(Math.exp(log) + ((double) min));
        }
        return log;
    }

    public final double getSmsScore() {
        double log;
        // Same packing as getCallScore, but built from the recent SMS and email scores, with video
        // count and rate in place of the audio fields.
        long smsPart = Math.min((int) (this.smsRecentScore * 1000.0d), 4194303);
        long packed = ((smsPart + smsPart) | (long) (this.isPinned ? 1 : 0)) << 22;
        long combined = Math.min((int) (this.emailRecentScore * 1000.0d), 4194303) | packed;
        // The two recent scores are logged only when DebugLog reports level 3 as loggable for this
        // tag.
        if (DebugLog.isLoggable("LogsBasedTopContact", 3)) {
            DebugLog.log("LogsBasedTopContact", " Text: %4.4f, %4.4f", Double.valueOf(this.smsRecentScore), Double.valueOf(this.emailRecentScore));
        }
        if (combined > 1L) {
            log = Math.log(combined);
        } else {
            log = 0.0d;
        }
        long min = (long) Math.min((int) this.videoCount, 4194303) << 22;

        min = Math.min((int) this.videoRate, 4194303) | min;
        if (log > 0.0d) {
            log += logOffset + logOffset;
        }
        if (min > 1L) {
            return Math.log(Math.exp(log) + ((double) min));
        }
        return log;
    }

    public final void incrementUseCount() {
        this.useCount++;
    }

    /**
     * Empty or null labels are ignored. Type 2 adds 0.8 and every other type adds 0.2. The label
     * changes only when a total strictly exceeds maxScore, so ties keep the earlier label; for
     * example, work with type 2 reaches 0.8, then home with type 1 twice reaches only 0.4, and
     * work stays.
     */
    public final void addLabelScore(String label, int type) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        double d = this.scoresByLabel.containsKey(label) ? ((Double) this.scoresByLabel.get(label)).doubleValue() : 0.0d;
        if (type != 2) {
            d += 0.2d;
        } else {
            d += 0.8d;
        }
        this.scoresByLabel.put(label, Double.valueOf(d));
        if (d > this.maxScore) {
            this.label = label;
            this.maxScore = d;
        }
    }
}
