package com.google.android.katniss.search.speech.ext.util;

import java.util.ArrayList;
import java.util.List;

public class TextManipulationUtils {
    /**
     * This method makes all possible combinations of all the words in the list of arrayList
     * beforePart.
     *
     * @param beforePart
     *            The words that have not yet been used for any combination
     * @param afterPart
     *            array of words that make a single combination
     * @param finalList
     *            container for the final strings that are added.
     */
    public static void appendCombinations(final List<String> beforePart, List<String> afterPart,
            List<String> finalList) {
        // The size limit keeps runs to three words or fewer. The clear also removes the remaining
        // words from the list passed in at the top level, because deeper levels receive subList
        // views of it.
        if (afterPart.size() > 3) { // ignore combinations of more than 3 words...
            // these combinations just create noise
            beforePart.clear();
            afterPart.clear();
            return;
        }
        if (!afterPart.isEmpty()) {

            StringBuilder builder = new StringBuilder();
            for (String s : afterPart) {
                builder.append(s).append(" ");
            }
            // Runs are joined with spaces and lower-cased. Duplicates are skipped with a linear
            // contains.
            String wordToAdd = builder.toString().trim().toLowerCase();
            if (!finalList.contains(wordToAdd))
                finalList.add(wordToAdd);
        }
        String char1;
        for (int i = 0; i < beforePart.size(); i++) {
            // Only the first pass extends the current prefix; afterPart is cleared, so later
            // passes start a new run at beforePart.get(i). The output is contiguous runs, e.g. [a,
            // b, c] gives a, a b, a b c, c, b, b c.
            List<String> temp = new ArrayList<String>(afterPart);
            afterPart.clear();
            char1 = beforePart.get(i);
            temp.add(char1);
            appendCombinations(beforePart.subList(i + 1, beforePart.size()), temp, finalList);
        }
    }

    /**
     * This will split all words at capital letters, slashes and dots
     *
     * @param words
     *            original words
     * @return the lower-case words and word parts longer than one character
     */
    public static List<String> splitWords(String[] words) {
        List<String> wordsArray = new ArrayList<String>();
        int lastCapital, lastSlash, charPoint;
        String singleWord, singleWholeWord;
        boolean thisWordSplitted;
        for (String word : words) {
            thisWordSplitted = false;
            // \W without the UNICODE_CHARACTER_CLASS flag matches every non-ASCII-word character,
            // so accented letters are stripped along with punctuation. Pieces of one character are
            // never added.
            singleWholeWord = word.toLowerCase().replaceAll("[\\W}]", "").trim();
            if (singleWholeWord.length() > 1)
                wordsArray.add(singleWholeWord);
            lastCapital = 0;
            lastSlash = 0;
            // Starting at 1 keeps a leading capital from splitting. 65..90 is ASCII A..Z; 47 is
            // '/' and 46 is '.'. Capital and slash pieces are tracked separately.
            for (int i = 1; i < word.length(); i++) {
                charPoint = word.charAt(i);
                if (charPoint >= 65 && charPoint <= 90) {
                    // a lone capital as the last character does not split the word
                    if (lastCapital == 0 && i == word.length() - 1)
                        continue;

                    singleWord = word.substring(lastCapital, i).toLowerCase().replaceAll("[\\W}]", "").trim();
                    if (singleWord.length() > 1) {
                        wordsArray.add(singleWord);
                        // A capital split counts only if its piece is longer than one character. A
                        // slash or dot always counts.
                        thisWordSplitted = true;
                    }
                    lastCapital = i;
                } else if (charPoint == 47 || charPoint == 46) {
                    singleWord = word.substring(lastSlash, i).toLowerCase().replaceAll("[\\W}]", "").trim();
                    if (singleWord.length() > 1) {
                        wordsArray.add(singleWord);
                    }
                    thisWordSplitted = true;
                    lastSlash = i;
                }
            }
            if (lastCapital != 0) {
                singleWord = word.substring(lastCapital, word.length()).toLowerCase().replaceAll("[\\W}]", "").trim();
                if (singleWord.length() > 1) {
                    wordsArray.add(singleWord);
                }
            }
            if (lastSlash != 0) {
                singleWord = word.substring(lastSlash, word.length()).toLowerCase().replaceAll("[\\W}]", "").trim();
                if (singleWord.length() > 1) {
                    wordsArray.add(singleWord);
                }
            }
            if (thisWordSplitted)
                wordsArray.remove(singleWholeWord);
        }
        return wordsArray;
    }
}
