/*
 * A card that reacts to an answered training question. It records the answer, derives a client
 * action number from the question type and the answer, and then either dismisses the card, stores
 * the action to run at dismissal, or launches a follow-up screen itself. The collaborator fields
 * are public and set from outside. answerRecorder is used on every answer, and dismisserSource and
 * contextProvider on the action paths, all without null checks. dismissListener may stay null.
 */
package com.google.android.apps.gsa.sidekick.shared.training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;

import com.google.android.sidekick.shared.remoteapi.TrainingQuestion;

import unnamed.ActionType;
import unnamed.Answer;
import unnamed.AnswerOption;
import unnamed.AnswerRecorder;
import unnamed.ClientActionRunner;
import unnamed.Deserializer;
import unnamed.DismissListener;
import unnamed.EntryDismisserSource;
import unnamed.Logger;
import unnamed.QuestionAnswerListener;
import unnamed.TrainingModeUtils;
import unnamed.UserContext;
import unnamed.UserContextProvider;
import unnamed.YesNoActions;

public class IcebreakerView extends CardView implements QuestionAnswerListener {
    public EntryDismisserSource dismisserSource;
    public UserContextProvider contextProvider;
    public AnswerRecorder answerRecorder;
    public DismissListener dismissListener;
    // Client action to run when the card is dismissed, or -1 for none.
    public int pendingClientAction;

    public IcebreakerView(Context context) {
        super(context);
        this.pendingClientAction = -1;
    }

    public IcebreakerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pendingClientAction = -1;
    }

    public IcebreakerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.pendingClientAction = -1;
    }

    /**
     * If a client action was stored, builds a ClientActionRunner from it, the view's context, the
     * entry and dismisser from dismisserSource, and contextProvider. It then notifies
     * dismissListener, when that listener is set.
     */
    private final void dismiss(boolean success) {
        if (this.pendingClientAction != -1) {
            new ClientActionRunner(this.pendingClientAction, getContext(), this.dismisserSource.getEntry(), this.dismisserSource.getEntryDismisser(), this.contextProvider, null);
        }
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    @Override
    public final void onQuestionAnswered(TrainingQuestion question, Answer answer, UserContext userContext) {
        // The answer is recorded before any checks below, so it is stored even when a mismatched
        // answer later throws IllegalArgumentException.
        this.answerRecorder.recordAnswer(question.questionKey, answer, userContext);
        Integer clientAction = null;
        // Type 2 is multiple choice. The answer must have presence bit 2, and the chosen option's
        // clientAction counts only if that option has presence bit 4.
        if (question.questionData.type == 2) {
            if ((answer.presenceBits & 2) != 0) {
                // selectedOptionIndex is used without a range check, so an index outside options
                // throws ArrayIndexOutOfBoundsException.
                AnswerOption selectedOption = question.questionData.options[answer.selectedOptionIndex];
                if ((selectedOption.presenceBits & 4) != 0) {
                    clientAction = selectedOption.clientAction;
                }
            } else {
                throw new IllegalArgumentException("Answer was not a multiple choice answer.");
            }
        } else if (question.questionData.type == 1) {
            // Type 1 is yes/no. The answer needs presence bit 1, and yesClientAction or
            // noClientAction is taken only when its own bit, 1 or 2, is set on yesNo. A null yesNo
            // yields no action.
            if ((answer.presenceBits & 1) != 0) {
                boolean positiveAnswer = answer.yesNoAnswer;
                if (question.questionData.yesNo != null) {
                    YesNoActions yesNoAnswer = question.questionData.yesNo;
                    if (positiveAnswer) {
                        if ((yesNoAnswer.presenceBits & 1) != 0) {
                            clientAction = yesNoAnswer.yesClientAction;
                        }
                    } else if ((yesNoAnswer.presenceBits & 2) != 0) {
                        clientAction = yesNoAnswer.noClientAction;
                    }
                }
            } else {
                throw new IllegalArgumentException("Answer was not a yes/no answer.");
            }
        } else if (question.questionData.type == 8 && (answer.presenceBits & 4) != 0 && answer.clientAction != 0) {
            clientAction = answer.clientAction;
        }
        // Without an action the card is simply dismissed. For example, a yes answer whose
        // yesClientAction is 4 reaches the switch below, sets pendingClientAction to 4, and
        // dismiss then builds the runner for it.
        if (clientAction == null) {
            dismiss(false);
            return;
        }
        // Action 1 dismisses directly and 9 dismisses, while 4 and 10 are first saved so that
        // dismiss runs them. Any other value is handled here only if
        // TrainingModeUtils.isClientAction accepts it.
        switch (clientAction) {
            case 1:
                dismiss(true);
                return;
            case 4:
            case 10:
                this.pendingClientAction = clientAction;
                dismiss(false);
                return;
            case 9:
                dismiss(false);
                break;
            default:
                if (TrainingModeUtils.isClientAction(clientAction)) {
                    Context context = getContext();
                    UserContext providedContext = this.contextProvider.getUserContext();
                    Deserializer.checkArgument(TrainingModeUtils.isClientAction(clientAction));
                    // Actions launched here leave the card in place. Accepted values other than 2,
                    // 3, 5, 7 and 8 only log a warning.
                    switch (clientAction) {
                        case 2: {
                            InterestLauncherHelper.Options options = new InterestLauncherHelper.Options();
                            int questionType = question.questionData.type;
                            // For a yes/no interest question, yesNoVariant 2 maps the type to -1
                            // and 3 maps it to -2. Only -1 passes the question to the launcher;
                            // any other type, including -2, sets mode 2 instead.
                            if (questionType == 1 && TrainingQuestion.isInterestQuestion(question.questionKey)) {
                                switch (question.questionData.yesNoVariant) {
                                    case 2:
                                        questionType = -1;
                                        break;
                                    case 3:
                                        questionType = -2;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            if (questionType == -1) {
                                options.trainingQuestion = question;
                            } else {
                                options.mode = 2;
                            }
                            new InterestLauncherHelper().launch(context, options);
                            break;
                        }
                        // Action 3 always hands the question to the launcher, whatever its type.
                        case 3: {
                            InterestLauncherHelper helper = new InterestLauncherHelper();
                            InterestLauncherHelper.Options options = new InterestLauncherHelper.Options();
                            options.trainingQuestion = question;
                            helper.launch(context, options);
                            break;
                        }
                        case 5: {
                            Intent intent = new Intent("com.google.android.googlequicksearchbox.MY_PLACES");
                            intent.setClassName("com.google.android.googlequicksearchbox",
                                    "com.google.android.apps.gsa.velvet.ui.VelvetIntentDispatcher");
                            Bundle extras = null;
                            if (extras != null) {
                                intent.putExtras(extras);
                            }
                            context.startActivity(intent);
                            break;
                        }
                        case 7:
                            // Actions 7 and 8 start place actions using the user context fetched
                            // from contextProvider before this switch.
                            TrainingModeUtils.startAction(context, ActionType.RENAME_PLACE, providedContext);
                            break;
                        case 8:
                            TrainingModeUtils.startAction(context, ActionType.DELETE_PLACE, providedContext);
                            break;
                        default:
                            Logger.warn("TrainingModeUtils", "Unrecognized client action: %d", clientAction);
                            break;
                    }
                    break;
                }
                // Reached only when isClientAction rejects the value. The answer stays recorded
                // and the card is not dismissed.
                Logger.warn("IcebreakerView", "Unrecognized client action: %d", clientAction);
                return;
        }
    }
}
