/*
 * Builds a leanback row that describes one sports game from a voice search response. The static
 * factory chooses which score entry to feature and derives a short schedule from the entries after
 * it. It then passes these, together with the response's score params, to the private constructor.
 * The getters read team names, logos, scores, status and periods from the chosen entry, and return
 * "" when a team index is past the end of an array. The title falls back from the team info to the
 * association name to the first team's full name.
 */
package com.google.android.katniss.data;

import android.content.Context;
import android.content.res.Resources;
import androidx.leanback.widget.Row;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.geo.sidekick.Sidekick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Finds and stores data necessary for Sport card branding
 */
public class SportDetailRow extends Row {

    private static String TAG = "SportDetailRow";
    private List<String[]> mSchedule;    // list of {day of week, month/day}
    private VoiceSearch.AugmentedSportScore mAugmentedSportScore;
    private VoiceSearch.TeamInfo mTeamInfo;
    private String mAssociationName;
    private Context mContext;

    private static final List<String> PERIOD_NUM = ImmutableList.of(
            "1st", "2nd", "3rd", "4th", "5th", "6th", "7th", "8th", "9th");
    private static final Map<Integer, String> PERIOD_NAME = ImmutableMap.of(2, "Inning",
            0, "Quarter",
            1, "Quarter",
            3, "Period",
            4, "Half");

    /**
     * Returns null when the chosen entry is null. An index past the end of the score array, or a
     * null score array, fails with an exception before that check.
     */
    public static SportDetailRow createRowFromResponse(VoiceSearch.VoiceSearchResponse response) {
        SportDetailRow ret;
        Resources resource = TvSearchApp.getAppContext().getResources();

        // Pick the card to showoff
        int index = 0;
        VoiceSearch.AugmentedSportScore[] sportScores = response.knowledgeResult.augmentedSportScore;
        VoiceSearch.SportScoreParams sportScoreParams = response.knowledgeResult.sportScoreParams;

        // A focusedIndex of 0 is handled the same as having no params, so it triggers the
        // time-based pick instead of selecting entry 0 directly.
        if (sportScoreParams == null || sportScoreParams.focusedIndex == 0) {
            // In seconds, because timeNow is also divided down to seconds; 2 hours gives 7200.
            final long GAP = 2 * 60 * 60;
            long timeNow = System.currentTimeMillis() / 1000;
            // Advances while the next entry starts less than two hours from now, and entries in
            // the past always count. Example: entries start at now-1d, now+1h and now+3h. The next
            // start of entry 0 is 3600 s away (< 7200), so index becomes 1. The next start of
            // entry 1 is 10800 s away, so the loop stops with index 1.
            while (index + 1 < sportScores.length
                    && sportScores[index + 1].sportScoreEntry.startTimeSeconds - timeNow < GAP) {
                index++;
            }
        } else {
            index = sportScoreParams.focusedIndex;
        }

        // Parse schedule from the server result
        final String[] days = resource.getStringArray(R.array.ar_card_days_in_week);
        List<String[]> schedule = new ArrayList<>();
        final int SCHEDULE_LENGTH = resource.getInteger(R.integer.ar_card_schedule_length);
        // Takes up to SCHEDULE_LENGTH entries that follow the featured one, and stops early at the
        // end of the array.
        for (int i = 0; i < SCHEDULE_LENGTH; i++) {
            int j = i + index + 1;
            if (j >= sportScores.length) {
                break;
            }
            long timeSeconds = sportScores[j].sportScoreEntry.startTimeSeconds;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeSeconds * 1000);
            // DAY_OF_WEEK is 1-based (Sunday = 1), so subtracting 1 indexes the day-name array.
            // MONTH is 0-based, so adding 1 gives, for example, "3/14" for March 14 in the
            // device's time zone.
            schedule.add(new String[] {days[calendar.get(Calendar.DAY_OF_WEEK) - 1],
                    calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DAY_OF_MONTH)});
        }

        VoiceSearch.AugmentedSportScore augmentedSportScore =
                response.knowledgeResult.augmentedSportScore[index];
        if (augmentedSportScore != null) {
            ret = new SportDetailRow(augmentedSportScore, response.knowledgeResult.sportScoreParams,
                    schedule);
        } else {
            Log.e(TAG, "Sport list's length is > 0, but the first one is null");
            ret = null;
        }
        return ret;
    }

    private SportDetailRow(VoiceSearch.AugmentedSportScore augmentedSportScore,
            VoiceSearch.SportScoreParams sportScoreParams, List<String[]> schedule) {
        mSchedule = schedule;
        mContext = TvSearchApp.getAppContext();

        mAugmentedSportScore = augmentedSportScore;
        // Team info and association name both stay null when the params are absent, which drives
        // the fallbacks in getDisplayTitle.
        mTeamInfo = sportScoreParams == null ? null : sportScoreParams.teamInfo;
        mAssociationName = sportScoreParams != null ? sportScoreParams.associationName : null;
    }

    public List<String[]> getSchedule() {
        return mSchedule;
    }

    public String getDisplayTitle() {
        if (mTeamInfo != null) {
            // Uses the full team name when it is set and the short name otherwise.
            return mTeamInfo.name == null ? mTeamInfo.shortName : mTeamInfo.name;
        } else if (mAssociationName != null) {
            return mAssociationName;
        } else {
            return getTeamName(0);
        }
    }

    /**
     * Formats the standing and the association name into the record string only when both are
     * non-empty; otherwise it returns "".
     */
    public String getTitleTeamRecord() {
        if (mTeamInfo != null && mTeamInfo.regularSeasonStandings != null) {
            VoiceSearch.TeamInfo teamInfo = mTeamInfo;
            String associationName = teamInfo.regularSeasonStandings.associationName;
            String associationStanding = teamInfo.regularSeasonStandings.associationStanding;
            if (!TextUtils.isEmpty(associationName) && !TextUtils.isEmpty(associationStanding)) {
                return String.format(mContext.getResources().getString(
                        R.string.ar_card_title_team_record), associationStanding, associationName);
            }
        }
        return "";
    }

    public String getTeamAffiliation(int i) {
        return mAugmentedSportScore.teamAffiliation.length <= i
                ? "" : mAugmentedSportScore.teamAffiliation[i];
    }

    /**
     * Prefers a non-empty given name at this index, then the sport entity's name; it returns ""
     * only when both arrays are too short.
     */
    public String getTeamGivenName(int i) {
        if (mAugmentedSportScore.teamGivenName.length > i) {
            String name = mAugmentedSportScore.teamGivenName[i];
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return mAugmentedSportScore.sportScoreEntry.sportEntity.length <= i
                ? "" : mAugmentedSportScore.sportScoreEntry.sportEntity[i].name;
    }

    /**
     * Joins the affiliation and the given name with a space only when an affiliation exists. For
     * example, "Springfield" and "Hawks" give "Springfield Hawks", and an empty affiliation gives
     * just "Hawks".
     */
    public String getTeamName(int i) {
        String affiliation = getTeamAffiliation(i);
        String givenName = getTeamGivenName(i);
        return affiliation
        + (TextUtils.isEmpty(affiliation) ? "" : " ")
        + givenName;
    }

    public String getTeamLogoUrl(int i) {
        return mAugmentedSportScore.sportScoreEntry.sportEntity.length <= i
                ? "" : mAugmentedSportScore.sportScoreEntry.sportEntity[i].logoUrl;
    }

    public String getScore(int i) {
        return mAugmentedSportScore.sportScoreEntry.sportEntity.length <= i
                ? "" : mAugmentedSportScore.sportScoreEntry.sportEntity[i].score;
    }

    public String getStatus() {
        return getStatus(mAugmentedSportScore.sportScoreEntry);
    }

    /**
     * Maps status code 0 to upcoming, 1 to live and 2 to finished; any other code yields "".
     */
    public String getStatus(Sidekick.SportScoreEntry sport) {
        return sport.statusCode == 0
                ? mContext.getString(R.string.ar_card_status_upcoming)
                : sport.statusCode == 1
                ? mContext.getString(R.string.ar_card_status_live)
                : sport.statusCode == 2
                ? mContext.getString(R.string.ar_card_status_finished)
                : "";
    }

    public Sidekick.SportScoreEntry.Period[] getPeriods() {
        return mAugmentedSportScore.sportScoreEntry.period;
    }
}
