package com.google.android.katniss.search.speech.ext.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VoiceCommandUtils {
    /**
     * Tokenizes the given app names. Each name is split into words (also at capital letters,
     * slashes and dots), and the joined words plus their sub-sequence combinations of up to three
     * words are mapped to the app. Names with five to seven words only get the joined words and
     * the single words. Sub-sequences that equal an existing app name are skipped, and
     * sub-sequences that would point to different apps are dropped.
     *
     * @param appsHashMap old app list (AppNames,AppClasses)
     * @return new tokenized App list
     */
    public static Map<String, String> getTokenizedNames(Map<String, String> appsHashMap) {
        // A live view of the input keys. A candidate equal to any app name is never added.
        Set<String> keySet = appsHashMap.keySet();
        final ArrayList<String> redundancyList = new ArrayList<String>();
        Map<String, String> namesToBeAdded = new HashMap<String, String>();
        for (String appName : keySet) { // cycle through all the apps
            String[] words = appName.split("\\s+");

            // split all words at capital letters, slashes and dots
            List<String> wordsArray = TextManipulationUtils.splitWords(words);

            // ignore entries with just a single word or more than seven words...
            if (wordsArray.size() <= 1 || wordsArray.size() > 7) {
                continue;
            }
            List<String> subSequencesOfthisAppName = new ArrayList<String>();
            StringBuilder strBuilder = new StringBuilder();
            // always put the entire String first:
            for (String str : wordsArray) {
                strBuilder.append(str).append(" ");
            }
            // The joined words differ from the app name when splitting or lower-casing changed
            // them, so they are mapped too unless they equal an existing key.
            subSequencesOfthisAppName.add(strBuilder.toString().trim());

            // Five to seven words skip combinations and get the joined words plus the single
            // words.
            if (wordsArray.size() >= 5) {
                // long names only get their single words
                subSequencesOfthisAppName.addAll(wordsArray);
                wordsArray.clear();
            } else {
                // this will add all possible combinations of the appName to a list.
                TextManipulationUtils.appendCombinations(wordsArray, new ArrayList<String>(), subSequencesOfthisAppName);
            }

            // The first app to claim a sub-sequence keeps it. A later app with a different value
            // marks it as ambiguous. Apps with equal values share it without conflict.
            for (String combinedName : subSequencesOfthisAppName) {
                // check if the combinedName was already added for an app (except it
                // is an app name itself)
                if (namesToBeAdded.containsKey(combinedName) && !keySet.contains(combinedName)) {
                    // not good if two sub-sequences point to different apps
                    if (!namesToBeAdded.get(combinedName).equals(appsHashMap.get(appName)))
                        // the sub-sequence is ambiguous and will be removed
                        redundancyList.add(combinedName);
                } else if (!keySet.contains(combinedName)) { // it shouldn't already contain another
                                                             // app name
                    namesToBeAdded.put(combinedName, appsHashMap.get(appName));
                }
            }
        }
        // remove all names that point to more than one app.
        for (String name : redundancyList) {
            // Removal waits until every app is processed, so an ambiguous sub-sequence is dropped
            // whatever the key order. Duplicate entries in redundancyList are harmless.
            namesToBeAdded.remove(name);
        }
        return namesToBeAdded;
    }

    /**
     * Whether every hypothesis is worth trying as a command: they all start with the same word,
     * so they differ only in the name that follows ("open you tube", "open youtube").
     */
    public static boolean shouldCheckAllHypotheses(List<String> hypotheses) {
        String command = null;
        for (String hypothesis : hypotheses) {
            String first = hypothesis.trim().split("\\s+", 2)[0];
            if (command == null) {
                command = first;
            } else if (!command.equals(first)) {
                return false;
            }
        }
        return true;
    }
}
