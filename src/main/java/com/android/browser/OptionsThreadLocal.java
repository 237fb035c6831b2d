/*
 * Gives each thread its own BitmapFactory.Options instance, created through createOptions on that
 * thread's first get.
 */
package com.android.browser;

import android.graphics.BitmapFactory;

final class OptionsThreadLocal extends ThreadLocal<BitmapFactory.Options>
{
    @Override
    protected BitmapFactory.Options initialValue()
    {
        return createOptions();
    }
    protected BitmapFactory.Options createOptions()
    {
        return new BitmapFactory.Options();
    }
}
