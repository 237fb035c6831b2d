/* Stand-in for the MediaTek platform's browser feature plug-in interface (outside code). */
package com.mediatek.browser.ext;

public interface IBrowserSmallFeatureEx {
    boolean shouldSetNavigationBarTitle();
}
