/*
 * Builds the offensive-words listener on the speech fragment's own settings object, so the switch
 * acts on the settings that fragment holds.
 */
package unnamed;

import com.google.android.katniss.setting.SpeechPreferenceFragment;

/** The speech screen's switch that blocks offensive words. */
public class BlockOffensiveWordsChangeListener extends OffensiveWordsChangeListener {
    public BlockOffensiveWordsChangeListener(SpeechPreferenceFragment fragment) {
        super(fragment.settings);
    }
}
