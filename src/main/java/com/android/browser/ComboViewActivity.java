/*
 * Hosts the bookmarks and history pages in one screen, switches between them with two buttons, and
 * serves as the FolderPickerView those pages call. A pick becomes an OK result carrying either one
 * address or an array of them, and the activity then finishes, so the starting activity reads the
 * pick from its activity result.
 */
package com.android.browser;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The bookmarks and history screen. What the user picks goes back to the browser window: "url"
 * to load, or "open_all" for the addresses of a whole folder.
 */
public class ComboViewActivity extends Activity implements FolderPickerView, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.combo_view);
        findViewById(R.id.show_bookmarks).setOnClickListener(this);
        findViewById(R.id.show_history).setOnClickListener(this);
        // Runs only on a fresh start; after recreation the fragment manager restores the page
        // already shown.
        if (savedInstanceState == null) {
            // Any initial_view other than History, including a missing one, opens bookmarks.
            show(UI.ComboViews.History.name().equals(getIntent().getStringExtra("initial_view"))
                    ? new BrowserHistoryPage() : new BrowserBookmarksPage());
        }
    }

    private void show(Fragment page) {
        getFragmentManager().beginTransaction().replace(R.id.combo_content, page).commitNow();
    }

    @Override
    public void onClick(View v) {
        show(v.getId() == R.id.show_history ? new BrowserHistoryPage() : new BrowserBookmarksPage());
    }

    @Override
    public void openUrl(String url) {
        setResult(RESULT_OK, new Intent().putExtra("url", url));
        finish();
    }

    @Override
    public void openUrls(String... urls) {
        setResult(RESULT_OK, new Intent().putExtra("open_all", urls));
        finish();
    }
}
