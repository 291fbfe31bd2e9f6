/*
 * Sorts file names by suffix against string-array resources, picks icons and thumbnails for them,
 * and registers received files with the MediaStore. getFileIcon and getThumbnail test the suffix
 * lists in a fixed order, and the first match decides. Images and videos get MediaStore micro
 * thumbnails; APKs get the icon from the APK itself. insertMediaStore hands music to the media
 * scanner but writes image and video rows directly. No state is kept between calls.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.qihoo360.launcher.plugin.share.R;

import java.io.File;

public class FileUtils2 {
	
	public static boolean hasAnySuffix(String path, String[] suffix) {
		boolean ret = false;
		if (path != null) {
			// Only the path is lowercased, so the suffixes in the resource arrays must already be
			// lowercase to match. A null path or an empty array gives false.
			path = path.toLowerCase();
			for (String suf : suffix) {
				if (path.endsWith(suf)) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
	
	public static boolean hasSuffix(String path, String suffix) {
		boolean ret = false;
		// A null path throws here. The suffix is matched without a dot, so "report.ppt" and "xppt"
		// both match "ppt", while "slides.pptx" does not.
		path = path.toLowerCase();
		ret = path.endsWith(suffix);
		return ret;
	}
	
	public static int getFileIcon(Context context, String fileName) {
		// ems_book is the result when nothing matches. The checks run in order, so a suffix listed
		// in two arrays gets the icon of the earlier one; audio, for example, wins over video.
		int resId = R.drawable.ems_book;
		if (hasAnySuffix(fileName, context.getResources().getStringArray(R.array.fileSuffixAudio))) {
			resId = R.drawable.ems_music;
		} else if (hasAnySuffix(fileName, context.getResources().getStringArray(R.array.fileSuffixApk))) {
			resId = R.drawable.ems_apk;
		} else if (hasAnySuffix(fileName, context.getResources().getStringArray(R.array.fileSuffixWord))) {
			resId = R.drawable.ems_book;
		} else if (hasAnySuffix(fileName, context.getResources().getStringArray(R.array.fileSuffixImage))) {
			resId = R.drawable.ems_photo;
		} else if (hasAnySuffix(fileName, context.getResources().getStringArray(R.array.fileSuffixVideo))) {
			resId = R.drawable.ems_video;
		} else if (hasSuffix(fileName, "pdf")) {
			resId = R.drawable.ems_book;
		} else if (hasSuffix(fileName, "ppt")) {
			resId = R.drawable.ems_ppt;
		} else if (hasSuffix(fileName, "txt")) {
			resId = R.drawable.ems_book;
		}
		return resId;
	}
	
	public static boolean isImageFile(Context context, String fileName) {
		return hasAnySuffix(fileName, context.getResources().getStringArray(R.array.fileSuffixImage));
	}

	public static boolean isVideoFile(Context context, String fileName) {
		return hasAnySuffix(fileName, context.getResources().getStringArray(R.array.fileSuffixVideo));
	}

	public static boolean isApkFile(Context context, String fileName) {
		return hasAnySuffix(fileName, context.getResources().getStringArray(R.array.fileSuffixApk));
	}
	
    public static void scanMediaFile (Context context, String filename) {
        // Asks the system media scanner to index this one file. The broadcast returns at once, and
        // the indexing happens later.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filename);
        Uri contentUri = Uri.fromFile(f);
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }
    
    public static String getFileExtension(String fileName) {
    	// Returns the text after the last dot and keeps its case, so "/sdcard/a.JPG" gives "JPG".
    	// With no dot, lastIndexOf gives -1 and the whole string comes back.
    	return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    public static String getFileName(String fileName) {//不带路径的文件名
    	// With no slash, the whole string is returned.
    	return fileName.substring(fileName.lastIndexOf("/") + 1);
    }
    
    public static void insertImageToMediaStore(Context context, String fileName) {
    	// The MIME subtype is the raw extension, so "a.JPG" gives "image/JPG".
    	String mimeType = "image/" + getFileExtension(fileName);
    	// The constructor argument is only an initial capacity; all four values are still stored.
    	final ContentValues values = new ContentValues(3);
    	values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, getFileName(fileName));
    	values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "this is description");
    	values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
    	values.put(MediaStore.Images.ImageColumns.DATA, fileName);
    	context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    
    public static void insertVideoToMediaStore(Context context, String fileName) {
    	String mimeType = "video/" + getFileExtension(fileName);
    	final ContentValues values = new ContentValues(3);
    	values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, getFileName(fileName));
    	values.put(MediaStore.Video.VideoColumns.DESCRIPTION, "this is description");
    	values.put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeType);
    	values.put(MediaStore.Video.VideoColumns.DATA, fileName);
    	context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void insertMediaStore(Context context, String fileName) {
    	try {
    		// Uses the MediaMusic, MediaImage and MediaVideo arrays, not the fileSuffix arrays
    		// used for icons. Files that match none of them are left alone. Any failure, including
    		// one from insert, goes to the logger, which does nothing.
    		if (hasAnySuffix(fileName, context.getResources().getStringArray(R.array.MediaMusic))) {
    			scanMediaFile(context, fileName);
    		} else if (hasAnySuffix(fileName, context.getResources().getStringArray(R.array.MediaImage))) {
				insertImageToMediaStore(context, fileName);
    		} else if (hasAnySuffix(fileName, context.getResources().getStringArray(R.array.MediaVideo))) {
    			insertVideoToMediaStore(context, fileName);
    		}
    	} catch (Exception e) {
    		CommonUtils.logError("insertMediaStore error file name is: " + fileName, e);
    	}
    }
    
    public static Bitmap getThumbnail(Context context, String fileName, int w, int h) {
    	Bitmap bmp = null;
       	// Files that are not images, videos or APKs get null, and so does a media file the
       	// MediaStore has not indexed.
       	if (isImageFile(context, fileName)) {
       		bmp = getImageThumbnail(context, fileName);
       	} else if (isVideoFile(context, fileName)) {
       		bmp = getVideoThumbnail(context, fileName);
       	} else if (isApkFile(context, fileName)) {
       		bmp = getApkIconBitmap(context, fileName);
       	}
    	return bmp;
    }
    
	public static boolean renameFile(String oldName, String newName){
		boolean ret = true;
		try{
			File oldf = new File(oldName);
			File newf = new File(newName);
            // The target is deleted before the source is checked, so a missing source still
            // removes newName. The result is true unless an exception is thrown, whatever renameTo
            // returns.
            if (newf.exists()) {
           	    newf.delete();
            }
            if (oldf.exists()) {
    			oldf.renameTo(newf);
            }
		}catch(Exception e){
		    CommonUtils.logError("Err: reName Old:"+oldName+" New: "+newName, e);
			ret = false;
		}
		return ret;
	}
    
    public static Bitmap getImageThumbnail(Context context, String fileName){
    	Bitmap bitmap = null;
    	ContentResolver resolver = context.getContentResolver();
    	try{
    		// The pattern %fileName matches any indexed image path that ends in fileName. The
    		// first row is used, and any failure is logged and gives null.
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
    		CommonUtils.logError("getContentImagesThumbnails error", ex);
    	}
    	return bitmap;  	 
    }
    
    public static Bitmap getVideoThumbnail(Context context, String fileName){
    	Bitmap bitmap = null;
    	ContentResolver resolver = context.getContentResolver();
    	// The same lookup as for images, but outside a try block, so errors from the query or the
    	// cursor reach the caller.
    	Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 
    			new String[]{MediaStore.Video.Media._ID},
    			MediaStore.Video.Media.DATA + " like ?",
    			new String[]{"%" + fileName},
    			null);
    	cursor.moveToNext();
    	if(!cursor.isAfterLast()) {
    		long videoId = cursor.getLong(0);
    		//用ContentResolver去获取MediaStore.Video.Thumbnails中的ID索引的Bitmap
    		bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
    	}
    	cursor.close();    	 
    	return bitmap;  	 
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
		// Only a BitmapDrawable holds a bitmap directly. Any other drawable gives null instead of
		// being drawn, unlike with BitmapUtils.renderDrawable.
		if (!(drawable instanceof BitmapDrawable)) {
			return null;
		}
    	return ((BitmapDrawable)drawable).getBitmap();
    }
    
    public static Bitmap getApkIconBitmap(Context context, String fileName) {
    	 // Null when the APK gives no icon or when the icon is not a BitmapDrawable.
    	 Drawable fromApk = getApkIcon(context, fileName);
    	 if (fromApk == null) {
    		 return null;
    	 }
    	 return drawableToBitmap(fromApk);
    }
    
    /**
     * Reads the icon from an APK file that need not be installed, through the package manager's
     * archive parsing. Returns null if the file is missing, parsing fails or the manifest sets no
     * icon.
     */
    public static Drawable getApkIcon(Context context, String apkPath) {  
        PackageManager pm = context.getPackageManager();
        Drawable dr = null;  
        final File sourceFile = new File(apkPath);  
        if (!sourceFile.exists()) {
            return dr;
        }
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath, 0); 
        if (pkgInfo != null) {  
            ApplicationInfo appInfo = pkgInfo.applicationInfo;  
            // With the source paths set to the APK, the icon id resolves against the APK's own
            // resources at the current density and locale.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;

            if (appInfo.icon != 0) {
            	dr = appInfo.loadIcon(pm);
            }
        }
        return dr; 
    }
}
