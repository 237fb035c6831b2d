/*
 * Keeps bitmaps in an LRU cache keyed by string, weighing each entry by its pixel-data bytes so
 * that maxSize acts as a byte budget.
 */
package app.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.cache.BitmapStore;

/**
 * 图片的缓存逻辑实现
 * 
 *
 */
public final class BitmapCache extends LruCache implements BitmapStore {

	public BitmapCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected final int sizeOf(final Object key, final Object value) {
		Bitmap bitmap = (Bitmap) value;
		// For example, a bitmap with 400 row bytes and 50 rows counts as 20000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	public final Bitmap getBitmap(String key) {
		return (Bitmap) get(key);
	}

	@Override
	public final void putBitmap(String key, Bitmap bitmap) {
		put(key, bitmap);
	}
}
