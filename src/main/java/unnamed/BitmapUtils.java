/*
 * Decodes image files at a reduced sample size, looks up MediaStore micro thumbnails and renders
 * app icons into bitmaps. decodeSampledBitmap first reads only the image bounds. It turns the
 * requested width and height into a pixel budget and a side length and passes them through
 * calculateTargetSize and calculateSampleSize. Then it decodes the full image. The static fields
 * hold the size and sample size of the most recent decode, and each call overwrites them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import java.io.File;

public class BitmapUtils {

	/**
	 * Full image size, read in the bounds pass of the last decodeSampledBitmap call, before any
	 * sampling.
	 */
	public static int imageWidth, imageHeight;
	/**
	 * inSampleSize used by the last decodeSampledBitmap call.
	 */
	public static int sampleSize;
		
    /**
	 * 计算 inSampleSize：初始值不大于8时取不小于它的2的幂，否则取不小于它的8的倍数；结果大于3时再减半
	 */
	private static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateTargetSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {//大于8, 找大于它的8的倍数
            // Example: initialSize 10 becomes (10+7)/8*8 = 16, and the halving below then returns
            // 8.
            roundedSize = (initialSize + 7) / 8 * 8;
        }
    	// Every rounded value of 4 or more is halved. initialSize 3 rounds to 4 and returns 2,
    	// while 1 and 2 pass through unchanged.
    	if (roundedSize > 3) {
    		return roundedSize/2;
    	}

        return roundedSize;
    }

	private static Rect makeRect(int w, int h) {
		return new Rect(0, 0, w, h);
	}
	
	private static int calculateTargetSize(BitmapFactory.Options options, int targetSize, int maxPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // Smallest factor that brings the pixel count within maxPixels. -1 means there is no pixel
        // limit.
        int lowerBound = (maxPixels == -1) ? 1 : (int)Math.ceil(Math.sqrt(w * h / maxPixels));
        // Largest factor that keeps both sides at least targetSize long. -1 means there is no side
        // limit, and the factor is then capped at 128.
        int upperBound = (targetSize == -1) ? 128 : (int)Math.min(Math.floor(w / targetSize), Math.floor(h / targetSize));
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxPixels == -1) && (targetSize == -1)) {
            return 1;
        } else if (targetSize == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
    
    public static Bitmap decodeSampledBitmap(File file, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        Rect target = makeRect(w, h);
        // Worked case: a 4000x3000 image with w=400 and h=300 gives side 400 and budget 120000.
        // lowerBound ceil(sqrt(100)) = 10 beats upperBound min(10, 7) = 7, so 10 rounds to 16 and
        // halves to 8, and the decode is about 500x375. w and h are expected to be above zero.
        int minSideLength = Math.max(target.width(), target.height());
        int targetWidth = target.width();
        int targetHeight = target.height();
        int targetSize = targetWidth * targetHeight;
        options.inSampleSize = calculateSampleSize(options, minSideLength, targetSize);
        sampleSize = options.inSampleSize;
        // This must be cleared, or decodeFile only fills outWidth and outHeight and returns null.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        
        // An OutOfMemoryError during the full decode is swallowed, and null is returned.
        try {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (OutOfMemoryError ex) {
        }
        return bitmap;
    }
    
    public static Bitmap getMediaThumbnail(Context context, String fileName){
    	Bitmap bitmap = null;
    	ContentResolver resolver = context.getContentResolver();
    	try{
    		// The pattern %fileName matches any indexed path that ends in fileName. Only the first
    		// row is used. Any exception, including one from a null cursor, gives null.
    		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
    				new String[]{"_id"},
    				MediaStore.Images.Media.DATA + " like ?",
    				new String[]{"%" + fileName},
    				null);
    		cursor.moveToNext();
    		if(!cursor.isAfterLast()) {
                long imageId = cursor.getLong(0);
                //用ContentResolver去获取MediaStore.Images.Thumbnails中的ID索引的Bitmap
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, imageId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            }   
            cursor.close(); 
    	}catch(Exception ex){
    	}
    	return bitmap;  	 
    }
    
    public static Bitmap getAppIconBitmap(Context context, String pkgName) {
    	PackageManager pm = context.getPackageManager();
    	Drawable drawable = null;
		try {
			// An unknown package name prints the stack trace, and the method returns null.
			drawable = pm.getApplicationIcon(pkgName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (drawable != null) {
			return renderDrawable(drawable);
		}
		return null;
    }
    
    public static Bitmap renderDrawable(Drawable drawable) {
		// Draws the drawable at its intrinsic size in ARGB_4444. createBitmap rejects a width or
		// height of zero or less, such as from a drawable with no intrinsic size.
		Bitmap bitmap = Bitmap.createBitmap( drawable.getIntrinsicWidth(), 
				drawable.getIntrinsicHeight(),  
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);  
		drawable.setBounds(new Rect(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight()));  
		drawable.draw(canvas);  
		return bitmap;
	}
}
