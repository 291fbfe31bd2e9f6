/*
 * Sizes the memory LRU of BitmapCache2 in bytes and moves each value it drops into the shared soft
 * map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache<String, Bitmap> {
	
	final BitmapCache2 cache;

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		saveEvicted(evicted, key, oldValue, newValue);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}

	BitmapLruCache(BitmapCache2 cache, int maxSize) {
		super(maxSize);
		
		this.cache = cache;
	}

	protected int bitmapSize(String key, Bitmap value) {
		int ret = 0;
		if (value != null) {
			// Bytes per row times rows: a 100x100 ARGB_8888 bitmap counts 400 × 100 = 40000.
			ret = value.getRowBytes() * value.getHeight();
		}
		
		return ret;
	}
	
	protected void saveEvicted(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
	    // The evicted flag is ignored, so removals and replacements land here too, such as the
	    // remove in BitmapCache2.get.
	    if(oldValue != null) {
	    	synchronized (BitmapCache2.softCache) {
	    		BitmapCache2.softCache.put(key, new SoftReference<Bitmap>(oldValue));
	    	}
	    }
	}
	
}
