/*
 * Puts a loaded image into an ImageView. The a(k.g_2) overload sets the bitmap from getBitmap(),
 * while the other a overload ignores its argument and does nothing.
 */
package cn.bmob.v3.datatype;

import android.widget.ImageView;

import f.method;

final class ImageLoadListener implements k.f_2 {
    private final ImageView imageView;

    ImageLoadListener(BmobFile bmobFile, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void a(method ignored) {
    }

    @Override
    public final void a(k.g_2 image) {
        this.imageView.setImageBitmap(image.getBitmap());
    }
}
