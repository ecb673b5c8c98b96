package unnamed;

import com.google.android.sidekick.shared.remoteapi.TrainingQuestion;

/** Told of the answer that the user chose for a training question. */
public interface QuestionAnswerListener {
    void onAnswer(TrainingQuestion question, int answer, UserContext userContext);
}
