/*
 * Holds the view id of the options container in a training question.
 */
package unnamed;

import com.google.android.katniss.R;

/** Ids of the training question views. */
public final class TrainingIds {
    private TrainingIds() {}

    public static final int optionContainer = R.id.gsa_training_option_container;
}
