/*
 * Serializable pair of strings for an SMS: one holds the message state and one the verification
 * state. Both are set in the constructor and can be replaced through setters, with no checks on
 * their values.
 */
package cn.bmob.v3.datatype;

import java.io.Serializable;

public class BmobSmsState implements Serializable {
    private static final long serialVersionUID = 1;
    private String smsState;
    private String verifyState;

    public BmobSmsState(String smsState, String verifyState) {
        this.smsState = smsState;
        this.verifyState = verifyState;
    }

    public String getSmsState() {
        return this.smsState;
    }

    public void setSmsState(String smsState) {
        this.smsState = smsState;
    }

    public String getVerifyState() {
        return this.verifyState;
    }

    public void setVerifyState(String verifyState) {
        this.verifyState = verifyState;
    }
}
