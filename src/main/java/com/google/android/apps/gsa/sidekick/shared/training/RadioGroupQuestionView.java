/*
 * Shows a single-choice question as a set of option views. A click marks the clicked option
 * selected and every other option unselected. If answerListener is set, the click then posts a
 * DelayedAnswerTask carrying that option's index, after a delay read from resources. The option
 * lists, question and user context are public state filled from outside. On each layout pass the
 * view also turns child clipping on only when its ScrollView parent can actually scroll.
 */
package com.google.android.apps.gsa.sidekick.shared.training;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.sidekick.shared.remoteapi.TrainingQuestion;

import java.util.ArrayList;
import java.util.List;

import unnamed.DelayedAnswerTask;
import unnamed.IntegerResources;
import unnamed.QuestionAnswerListener;
import unnamed.TrainingIds;
import unnamed.UserContext;

public class RadioGroupQuestionView extends LinearLayout implements View.OnClickListener {
    public QuestionAnswerListener answerListener;
    public ViewGroup optionContainer;
    public final List optionRows;
    public final List optionViews;
    public TrainingQuestion question;
    public UserContext userContext;

    public RadioGroupQuestionView(Context context) {
        super(context);
        this.optionViews = new ArrayList();
        this.optionRows = new ArrayList();
    }

    public RadioGroupQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.optionViews = new ArrayList();
        this.optionRows = new ArrayList();
    }

    public RadioGroupQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.optionViews = new ArrayList();
        this.optionRows = new ArrayList();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // optionContainer stays null until inflation of this view's children has finished.
        this.optionContainer = (ViewGroup) findViewById(TrainingIds.optionContainer);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clipping stays off unless the parent is a ScrollView that can scroll up or down. For
        // example, a ScrollView whose content fits its height leaves children free to draw outside
        // their bounds.
        boolean unscrollable = true;
        if (getParent() instanceof ScrollView) {
            ScrollView parent = (ScrollView) getParent();
            if (parent.canScrollVertically(-1) || parent.canScrollVertically(1)) {
                unscrollable = false;
            }
        }
        setClipChildren(!unscrollable);
    }

    @Override
    public void onClick(View button) {
        // indexOf gives -1 for a view not in optionViews. In that case every option is deselected,
        // and -1 is still posted as the answer index.
        int selectedAnswer = this.optionViews.indexOf(button);
        for (int i = 0; i < this.optionViews.size(); i++) {
            ((ViewGroup) this.optionViews.get(i)).setSelected(i == selectedAnswer);
        }
        if (this.answerListener != null) {
            // The Handler binds to the looper of the clicking thread. The task runs after
            // answerDelay milliseconds, taken from the integer resource.
            new Handler().postDelayed(new DelayedAnswerTask(this, selectedAnswer), (long) button.getResources().getInteger(IntegerResources.answerDelay));
        }
    }
}
