package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

/**
 * Two-level bitmap cache. A byte-bounded LRU holds strong references, and entries leaving it drop
 * into a small soft-reference map.
 */
public class BitmapCache2 extends BitmapCache {
	
    private static LruCache<String, Bitmap> memoryCache;
    static LinkedHashMap<String, SoftReference<Bitmap>> softCache;
    private static BitmapCache2 instance;
    
    public static final int SOFT_CACHE_CAPACITY  = 15;
    
    /**
     * Returns one shared instance. The context from the first call sets the memory budget for all
     * later callers.
     */
    public static BitmapCache2 getInstance(Context ctx) {
        if(instance == null) {
                instance = new BitmapCache2(ctx);
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private BitmapCache2(Context c) {
       ActivityManager am = (ActivityManager) (c.getSystemService(Context.ACTIVITY_SERVICE));
       int mem = am.getMemoryClass();
       // One eighth of the app's memory class, in bytes. A 64 MB class gives 64*1024*1024/8 =
       // 8,388,608 bytes.
       int size = mem * 1024 * 1024 / 8; 
       memoryCache = new BitmapLruCache(this, size);
       softCache = new BoundedSoftMap(this, SOFT_CACHE_CAPACITY, 0.75f, true);
    }

    @Override
    public Bitmap get(String name){
        Bitmap result = null;
        synchronized (memoryCache) {
            if (name == null){
                return null;
            }
            result = memoryCache.get(name);
            if (result != null) {
                // Removing and re-inserting the hit makes it the most recent entry.
                memoryCache.remove(name);
                memoryCache.put(name, result);
                return result;
            }
        }
        
        // On a memory miss, a soft entry that is still alive moves back into the LRU. A cleared
        // soft entry is only dropped. The LRU's lock is taken first, in the same order as a removal
        // from the LRU that moves its value into the soft map.
        synchronized (memoryCache) {
            synchronized (softCache) {
                SoftReference<Bitmap> softImage = softCache.get(name);
                if (softImage != null) {
                    result = softImage.get();
                    if (result == null) {
                        softCache.remove(name);
                    }else{
                        memoryCache.put(name, result);
                        softCache.remove(name);
                        return result;
                    }
                }
            }
        }
        return result;
    }
    
    @Override
    public void put(String name,Bitmap bitmap){
        // Null bitmaps are never stored, so a failed load is tried again on the next get.
        if(bitmap != null){
            synchronized (memoryCache) {
                memoryCache.put(name, bitmap);
            }
        }
    }
}
