/*
 * A Button that shows one QuizAnswer's text and caches whether that answer is correct, for the
 * quiz screen to read through isCorrect.
 */
package com.sq.freelaundry.view.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.sq.api.freelaundry.network.christy.response.QuizAnswer;

public class QuizChoiceButton extends Button {
    private boolean isCorrect;
    private QuizAnswer quizAnswer;

    public QuizChoiceButton(Context context) {
        super(context);
    }

    public QuizChoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizChoiceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QuizAnswer getQuizAnswer() {
        return quizAnswer;
    }

    public void setQuizAnswer(QuizAnswer answer) {
        quizAnswer = answer;

        setText(answer.getAnswercontent());

        // The null check runs first because comparing the boxed value with 1 unboxes it. A null
        // flag therefore counts as incorrect.
        isCorrect = (answer.getCorrect() != null && answer.getCorrect() == 1);
    }

    public boolean isCorrect() { return isCorrect; }
}
