/*
 * Value holder for a question text and its answer choices, exposed as public final fields.
 */
package com.google.android.sidekick.shared.remoteapi;

/** A training question that a card asks the user, with its possible answers. */
public final class TrainingQuestion {
    public final String text;
    public final String[] answers;

    public TrainingQuestion(String text, String[] answers) {
        this.text = text;
        this.answers = answers;
    }
}
