/*
 * Holds one poll as plain public fields that whatever reads it fills directly. Several values
 * exist in two spellings (my_answer/myAnswer, video_id/videoId, attempt_1/attempt1), with the
 * underscored counts as long and the others as String. Serializable lets a poll be passed between
 * screens whole.
 */
package com.selriren.android.Model.PlayerPojo;

import java.io.Serializable;

/**
 * A live-class poll (Firebase Poll/<key>, the poll server's messages and get_content_meta's poll list).
 */
public class Polldata implements Serializable {
    public String id;
    public String poll_id;
    public String firebase_id;
    public String question;
    public String option_1;
    public String option_2;
    public String option_3;
    public String option_4;
    public String answer;
    public String my_answer;
    public String myAnswer;
    public String delay;
    public String validity;
    public String validTill;
    public String created;
    public String name;
    public String video_id;
    public String videoId;
    public String status;
    public String is_active;
    public long attempt_1;
    public long attempt_2;
    public long attempt_3;
    public long attempt_4;
    public String attempt1;
    public String attempt2;
    public String attempt3;
    public String attempt4;
    /**
     * Private, unlike every other field here, so code outside reaches it through getRendomkey and
     * setRendomkey.
     */
    private String rendomkey;

    public String getRendomkey() {
        return rendomkey;
    }

    public void setRendomkey(String rendomkey) {
        this.rendomkey = rendomkey;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
