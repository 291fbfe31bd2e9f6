/*
 * Bitmap cache that holds its values through soft references, so the garbage collector may clear
 * entries when memory runs low. Every access is synchronized on the map.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class SoftBitmapCache extends BitmapCache {
	@Override
	public Bitmap get(String url) {
		Bitmap bitmap = null;
		if (url == null) {
			return bitmap;
		}
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(url);
			if (ref != null) {
				bitmap = ref.get();
				if (bitmap == null) {//the bitmap has been garbage collected.
					cache.remove(url);
				}
			}
		}
		return bitmap;
	}

	@Override
	public void put(String url, Bitmap bitmap) {
		if (url == null || bitmap == null) {
			return;
		}
		synchronized (cache) {
			SoftReference<Bitmap> ref = new SoftReference<Bitmap>(bitmap);
			cache.put(url, ref);
		}
	}

	/**
	 * There is no size limit or eviction. An entry leaves only when get finds its bitmap cleared,
	 * or when put replaces it under the same URL.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> cache 
		= new LinkedHashMap<String, SoftReference<Bitmap>>();
}
