package com.android.browser;

import cn.bmob.v3.BmobUser;

/**
 * A member: a Bmob user with the score that home-page clicks raise.
 */
public class MyUser extends BmobUser {
    private Integer score;

    public Integer getScore() {
        return score == null ? 0 : score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
