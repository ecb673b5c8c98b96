/*
 * Holds a resource id, not the delay itself; read the milliseconds with Resources.getInteger on
 * that id.
 */
package unnamed;

import com.google.android.katniss.R;

/** Integer resources of the training questions. */
public final class IntegerResources {
    private IntegerResources() {}

    /** Milliseconds between choosing an answer and sending it. */
    public static final int answerDelay = R.integer.gsa_training_answer_delay;
}
