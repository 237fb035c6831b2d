/* Stand-in for the MediaTek platform's browser plug-in loader (outside code): the default plug-in, which changes nothing. */
package com.mediatek.browser.ext;

import android.content.Context;

public class Extensions {
    private static final IBrowserSmallFeatureEx DEFAULT = new IBrowserSmallFeatureEx() {
        @Override
        public boolean shouldSetNavigationBarTitle() {
            return false;
        }
    };

    public static IBrowserSmallFeatureEx getSmallFeaturePlugin(Context context) {
        return DEFAULT;
    }
}
