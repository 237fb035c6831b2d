/*
 * Signs the member in and out through Bmob and shows who is signed in. onCreate wires both buttons
 * to onClick and ends with showMember, which each sign-in and sign-out path calls again to redraw
 * the screen. The screen counts as signed in only when Bmob has a current user and the "login"
 * flag in the private "loginstatus" preferences is true, so signing out clears both. BaseUi,
 * reached through BottomBarSetPagers.controller, supplies a phone number to prefill and the rank
 * name for the score; with no controller both are skipped.
 */
package com.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.SaveListener;

/**
 * The member screen: sign in and out, and the signed-in member's score and rank.
 */
public class LoadActivity extends Activity implements View.OnClickListener {
    private SharedPreferences loginStatus;
    private EditText username;
    private EditText password;
    private TextView member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load);
        loginStatus = getSharedPreferences("loginstatus", Context.MODE_PRIVATE);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        member = (TextView) findViewById(R.id.member);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        BaseUi ui = browserUi();
        // Prefills the username only with a value that BaseUi.isPhoneNumber accepts.
        if (ui != null && BaseUi.isPhoneNumber(ui.phoneNumber)) {
            username.setText(ui.phoneNumber);
        }
        showMember();
    }

    /**
     * Returns null while no controller is set, so each caller checks before use.
     */
    private static BaseUi browserUi() {
        return BottomBarSetPagers.controller == null ? null : (BaseUi) BottomBarSetPagers.controller.getUi();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.logout) {
            BmobUser.logOut(this);
            // The flag is cleared as well as the Bmob session, since showMember needs both to show
            // a member.
            loginStatus.edit().putBoolean("login", false).commit();
            showMember();
            return;
        }
        MyUser user = new MyUser();
        // Only the username is trimmed; the password is sent exactly as typed.
        user.setUsername(username.getText().toString().trim());
        user.setPassword(password.getText().toString());
        user.login(this, new SaveListener() {
            @Override
            public void onSuccess() {
                // The flag is set only on success; a failed login leaves it as it was and just
                // shows the message.
                loginStatus.edit().putBoolean("login", true).commit();
                showMember();
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(LoadActivity.this, getString(R.string.login_failed, msg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showMember() {
        MyUser user = BmobUser.getCurrentUser(this, MyUser.class);
        // With a Bmob user but the flag false, or the flag true but no user, the login form stays
        // shown.
        boolean in = user != null && loginStatus.getBoolean("login", false);
        findViewById(R.id.login_form).setVisibility(in ? View.GONE : View.VISIBLE);
        findViewById(R.id.logout).setVisibility(in ? View.VISIBLE : View.GONE);
        if (!in) {
            member.setText(R.string.not_signed_in);
            return;
        }
        BaseUi ui = browserUi();
        // Without a controller the rank shows as an empty string in the text.
        String rank = ui == null ? "" : ui.getRankName(user.getScore());
        member.setText(getString(R.string.member_score, user.getUsername(), user.getScore(), rank));
    }
}
