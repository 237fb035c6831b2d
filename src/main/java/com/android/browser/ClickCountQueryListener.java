/*
 * Handles the result of looking up a member. On success it adds clickCount to the member's score
 * and writes the member back. If either the lookup or the update fails, it logs under the BaseUi
 * tag.
 */
package com.android.browser;

import android.util.Log;

import cn.bmob.v3.listener.GetListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Adds the clicks counted on the home page to the member's score once the member is found.
 */
class ClickCountQueryListener extends GetListener<MyUser> {
    final BaseUi baseUi;
    final Integer clickCount;

    ClickCountQueryListener(BaseUi baseUi, Integer clickCount) {
        this.baseUi = baseUi;
        this.clickCount = clickCount;
    }

    @Override
    public void onSuccess(MyUser user) {
        // The sum is made on the fetched copy of the member, and update then sends the new score.
        user.setScore(user.getScore() + clickCount);
        user.update(baseUi.mActivity, new UpdateListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("BaseUi", "score not updated: " + msg);
            }
        });
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.e("BaseUi", "member not found: " + msg);
    }
}
