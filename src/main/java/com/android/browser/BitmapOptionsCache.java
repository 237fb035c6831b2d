/*
 * Gives each thread its own BitmapFactory.Options, created on that thread's first get.
 */
package com.android.browser;

import android.graphics.BitmapFactory;

final class BitmapOptionsCache extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new BitmapFactory.Options();
    }
}
