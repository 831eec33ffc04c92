package com.selriren.android.Model;

/**
 * One option row of the poll form: its text, its letter (A–D) and whether it is the right answer.
 */
public class AddOptionModel {
    public String option;
    public String answer;
    public boolean isThisAnswerRight;

    public AddOptionModel(String option, String answer, boolean isThisAnswerRight) {
        this.option = option;
        this.answer = answer;
        this.isThisAnswerRight = isThisAnswerRight;
    }
}
