/*
 * Holds one question and its answer as plain text with getters and setters. The class is
 * Serializable, and either field stays null until it is set or parsed.
 */
package com.selriren.android.Model.FAQs;

import java.io.Serializable;

/**
 * One question and answer of a faq tile.
 */
public class FaqData implements Serializable {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
