/*
 * Regroups showtime tables into one object per theater. Each table is a category whose rows are
 * keyed by theater title, and each theater object holds (category, times) pairs in the order they
 * were met. Theaters are listed in the order they first appear.
 */
package com.google.android.katniss.data;

import android.util.Pair;

import com.google.android.katniss.proto.VoiceSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TheaterShowtimes {

    private List<Pair<String, String[]>> mShowtimes;
    private String mName;

    private TheaterShowtimes(String name) {
        mShowtimes = new ArrayList<>();
        mName = name;
    }

    private void appendCategory(String name, String[] value) {
        mShowtimes.add(new Pair<String, String[]>(name, value));
    }

    public String getName() {
        return mName;
    }

    public List<Pair<String, String[]>> getShowtimes() {
        return mShowtimes;
    }

    /**
     * The map links each theater title to its position in the list so later categories are
     * appended to the same object. Example: table "Standard" has rows A and B, and table "3D" has
     * row B; the result is A with [Standard] and B with [Standard, 3D]. Null or empty input gives
     * an empty list, and a title repeated within one table adds that category twice.
     */
    public static List<TheaterShowtimes> getTheaterShowtimesList(VoiceSearch.Table[] rawTables) {
        List<TheaterShowtimes> theaters = new ArrayList<>();
        if (rawTables != null && rawTables.length != 0) {
            Map<String, Integer> addedTheaterNames = new HashMap<>();
            for (VoiceSearch.Table currentRawTable : rawTables) {
                String category = currentRawTable.name;
                VoiceSearch.TableRow[] rows = currentRawTable.row;
                for (VoiceSearch.TableRow row : rows) {
                    String theaterName = row.title;
                    String[] values = row.value;
                    if (addedTheaterNames.containsKey(theaterName)) {
                        int theaterIndex = addedTheaterNames.get(theaterName);
                        TheaterShowtimes theater = theaters.get(theaterIndex);
                        theater.appendCategory(category, values);
                    } else {
                        TheaterShowtimes theater = new TheaterShowtimes(theaterName);
                        theater.appendCategory(category, values);
                        addedTheaterNames.put(theaterName, theaters.size());
                        theaters.add(theater);
                    }
                }
            }
        }
        return theaters;
    }
}
