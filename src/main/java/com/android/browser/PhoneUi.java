package com.android.browser;

import android.app.Activity;

/**
 * The phone's browser window: BaseUi with the bottom bar, whose tabs button shows the tabs.
 */
public class PhoneUi extends BaseUi implements TabController {

    public PhoneUi(Activity activity, BrowserController controller) {
        super(activity, controller);
    }

    @Override
    public void showTabs() {
    }
}
