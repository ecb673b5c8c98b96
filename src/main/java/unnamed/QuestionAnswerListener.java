package unnamed;

import com.google.android.sidekick.shared.remoteapi.TrainingQuestion;

/** Told of the answer that the user gave to a training question. */
public interface QuestionAnswerListener {
    void onQuestionAnswered(TrainingQuestion question, Answer answer, UserContext userContext);
}
