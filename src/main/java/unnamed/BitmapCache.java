/*
 * Abstract bitmap store keyed by URL. SoftBitmapCache holds the bitmaps through soft references.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapCache {
	public abstract Bitmap get(String url);
	public abstract void put(String url, Bitmap bitmap);
}
