/*
 * Delivers a chosen option later: at run time it checks the view's listener again, so an answer
 * whose listener has been cleared by then is dropped.
 */
package unnamed;

import com.google.android.apps.gsa.sidekick.shared.training.RadioGroupQuestionView;

/** Sends a radio group question's chosen answer to its listener, after the answer delay. */
public final class DelayedAnswerTask implements Runnable {
    private final RadioGroupQuestionView view;
    private final int answer;

    public DelayedAnswerTask(RadioGroupQuestionView view, int answer) {
        this.view = view;
        this.answer = answer;
    }

    @Override
    public void run() {
        if (view.answerListener != null) {
            // The question and user context are read when the task runs, not when it was posted.
            view.answerListener.onQuestionAnswered(view.question, Answer.ofOption(answer), view.userContext);
        }
    }
}
