/*
 * Holds soft references to bitmaps dropped from the LRU and evicts old entries past a fixed count.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class BoundedSoftMap extends LinkedHashMap<String, SoftReference<Bitmap>> {
	
	final BitmapCache2 owner;
	
	BoundedSoftMap(BitmapCache2 owner, 
		int initialCapacity, float loadFactor, boolean accessOrder) {
		
		super(initialCapacity, loadFactor, accessOrder);
		
		this.owner = owner;
	}
	
    @Override 
    protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest){  
         // Runs after each put, so a sixteenth entry evicts the eldest.
         return size() > BitmapCache2.SOFT_CACHE_CAPACITY ;
    }
}
