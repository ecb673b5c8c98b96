/*
 * Holds a recognizer that is built in the constructor and rebuilt by refresh, each time from a new
 * voice search container made with the stored context and service flag.
 */
package unnamed;

import android.content.Context;

import com.google.android.katniss.search.speech.ext.VoiceSearchContainer;
import com.google.android.speech.Recognizer;

/**
 * A client's connection to the speech server: a recognizer over a voice search container of its
 * own. refresh() builds both again, from the configuration and settings of that moment.
 */
public class Connection {
    private final Context mContext;
    private final boolean mInRecognitionService;
    /**
     * Volatile, so a thread that reads it after another thread's refresh sees the new recognizer.
     */
    public volatile Recognizer recognizer;

    public Connection(Context context, boolean inRecognitionService) {
        mContext = context;
        mInRecognitionService = inRecognitionService;
        // Called last in the constructor, so the recognizer is set before the object is returned.
        refresh();
    }

    public void refresh() {
        recognizer = VoiceSearchContainer.newContainer(mContext, mInRecognitionService)
                .createRecognizer();
    }
}
