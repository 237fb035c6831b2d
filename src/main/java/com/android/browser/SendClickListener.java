package com.android.browser;

import android.view.View;

import javax.mail.MessagingException;

/**
 * Sends the contact (as the subject) and the content off the main thread, then posts the
 * activity's refreshTask, with logText null on success or the failure.
 */
class SendClickListener implements View.OnClickListener {
    final MailToolActivity activity;

    SendClickListener(MailToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        final String contact = activity.contactInput.getText().toString();
        final String content = activity.contentInput.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MailToolActivity.sendMail(contact, content);
                    activity.logText = null;
                } catch (MessagingException e) {
                    activity.logText = e.getMessage();
                }
                activity.handler.post(activity.refreshTask);
            }
        }, "feedback-mail").start();
    }
}
