/*
 * Shows a downloaded image. On success, the value under "file" is Base64-decoded with default
 * flags, decoded into a Bitmap and set on the ImageView. Failures are ignored, so the view keeps
 * whatever it showed before.
 */
package cn.bmob.v3.datatype;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import cn.bmob.v3.listener.XListener;

import z.t;

final class FileDownloadBitmapListener extends XListener {
    private final ImageView imageView;

    FileDownloadBitmapListener(BmobFile bmobFile, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess(t result) {
        byte[] bytes = Base64.decode(result.wt().cY("file").wi(), 0);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        this.imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onFailure(int code, String msg) {
    }
}
