/*
 * Lays out one horizontal row of favicon, single-line address field, security icon, reader button
 * and stop/refresh button, and routes user actions to the BrowserController. The keyboard's Go
 * action loads a url guessed from the field's text; the last button stops the current tab while
 * the loading flag is set and reloads it otherwise. Callers keep both flags: setLoading or
 * updateTab sets loading and the button label, and setFocusState decides whether setDisplayTitle
 * may overwrite typed text.
 */
package com.android.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The address field with the page's favicon, security icon and the stop/refresh button. An
 * address typed and sent loads in the current tab.
 */
public class UrlBar extends LinearLayout implements TextView.OnEditorActionListener, View.OnClickListener {
    private final BrowserController controller;
    private final ImageView favicon;
    private final EditText urlInput;
    private final ImageView securityIcon;
    private final TextView articleButton;
    private final TextView stopButton;
    private boolean loading;
    private boolean editing;

    UrlBar(Context context, BrowserController controller) {
        super(context);
        this.controller = controller;
        setOrientation(HORIZONTAL);
        favicon = new ImageView(context);
        addView(favicon, new LayoutParams(48, 48));
        urlInput = new EditText(context);
        urlInput.setSingleLine(true);
        urlInput.setHint(R.string.url_hint);
        urlInput.setImeOptions(EditorInfo.IME_ACTION_GO);
        urlInput.setOnEditorActionListener(this);
        // Zero width with weight 1 gives the field all the width the fixed and wrap-content views
        // leave.
        addView(urlInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        securityIcon = new ImageView(context);
        addView(securityIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        articleButton = new TextView(context);
        articleButton.setText(R.string.reader);
        articleButton.setVisibility(GONE);
        articleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.getCurrentTab().showReader();
            }
        });
        addView(articleButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        stopButton = new TextView(context);
        stopButton.setPadding(12, 0, 12, 0);
        stopButton.setOnClickListener(this);
        addView(stopButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the initial loading flag and gives the button its refresh label.
        setLoading(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String text = urlInput.getText().toString().trim();
        // Blank or all-space input is left to the editor's default handling by returning false.
        if (text.isEmpty()) {
            return false;
        }
        // Leaving edit mode first lets later setDisplayTitle calls update the field again.
        setFocusState(false, false);
        // URLUtil.guessUrl turns bare input such as example.com into a full http url.
        controller.loadUrl(URLUtil.guessUrl(text));
        return true;
    }

    @Override
    public void onClick(View v) {
        Tab tab = controller.getCurrentTab();
        if (tab == null) {
            return;
        }
        // The same button stops or reloads depending on the loading flag, which setLoading also
        // uses to pick its label.
        if (loading) {
            tab.stopLoading();
        } else {
            tab.reload();
        }
    }

    EditText getUrlInput() {
        return urlInput;
    }

    boolean isEditing() {
        return editing;
    }

    void setFocusState(boolean focused, boolean edit) {
        editing = edit;
        if (focused) {
            urlInput.requestFocus();
        } else {
            urlInput.clearFocus();
        }
    }

    void setInputText(String text) {
        urlInput.setText(text);
        urlInput.setSelection(urlInput.getText().length());
    }

    void setDisplayTitle(String title) {
        // While the user is editing, incoming titles are dropped so they do not replace the typed
        // text.
        if (!editing) {
            urlInput.setText(title);
        }
    }

    void setFavicon(Bitmap icon) {
        favicon.setImageDrawable(((BaseUi) controller.getUi()).createFaviconDrawable(icon));
    }

    void setSecurityIcon(Drawable icon) {
        securityIcon.setImageDrawable(icon);
        // A null drawable makes the icon GONE, so it takes no space in the row.
        securityIcon.setVisibility(icon == null ? GONE : VISIBLE);
    }

    void setLoading(boolean loading) {
        this.loading = loading;
        stopButton.setText(loading ? R.string.stop : R.string.refresh);
    }

    boolean isLoading() {
        return loading;
    }

    void setArticle(Tab.ARTICLE article) {
        articleButton.setVisibility(article == Tab.ARTICLE.ARTICLE ? VISIBLE : GONE);
    }

    void setSpeaker(Tab.SPEAKER speaker) {
    }

    void setIncognitoMode(boolean incognito) {
    }

    void updateTab(Tab tab) {
        setLoading(tab.isLoading());
    }

    void reset() {
        setFocusState(false, false);
        Tab tab = controller.getCurrentTab();
        // With no current tab the field is cleared; otherwise it shows the tab's url, not a title.
        setDisplayTitle(tab == null ? "" : tab.getUrl());
    }
}
