/*
 * Holds the layout id of the multiple client action question.
 */
package unnamed;

import com.google.android.katniss.R;

/** The training question layouts. */
public final class TrainingLayouts {
    private TrainingLayouts() {}

    public static final int multipleClientActionQuestion = R.layout.gsa_multiple_client_action_question;
}
