/*
 * Static helpers for trimming strings, checking storage space, formatting sizes, showing toasts,
 * switching mobile data, formatting dates and saving bitmaps to external storage. The log methods
 * keep their call sites but do nothing, so any error passed to logError is discarded. The methods
 * share no state and can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

public class CommonUtils {
	
	//日志输出已关闭，以下方法均为空实现
	public static void logDebug(String msg) {
	}
	
	public static void logTagged(String tag, String msg) {
	}
	
	public static void logWarning(String msg) {
	}
	
	public static void logError(String text, Throwable t) {
	}
	
	public static void logMessage(String level, String text) {
	}
	
	public static String substringFromDot(String str, int off) {
		// With off 1 this returns the text after the last dot, so "a.apk" gives "apk"; off 0 keeps
		// the dot. A string with no dot has pos -1, so off 1 returns the whole string.
		int pos = str.lastIndexOf('.');
		return str.substring(pos + off, str.length());
	}
	
	public static String stripQhmdSuffix(String str) {
		// Cuts the string at the first "_QHMD", so "game_QHMD_2" gives "game". Strings without it
		// come back unchanged.
		int pos = str.indexOf("_QHMD");
        if (pos >= 0) {
        	str = str.substring(0, pos);
        }
        return str;
	}

	public static boolean hasEnoughSpace(long needSpace) {
		String dir = Environment.getExternalStorageDirectory().getPath();
		StatFs fs = new StatFs(dir);
		long blockSize = fs.getBlockSize();//B
		long leftSpace = blockSize * fs.getAvailableBlocks();
		// Both sides are cut down to whole megabytes, and one extra megabyte is required. Needing
		// 5.5 MB counts as 5, so at least 6 MB must be free.
		return (leftSpace/1024/1024 >= (needSpace/1024/1024 + 1));
	}

	public static void showToast(Context context, String txt) {
		Toast.makeText(context, txt , Toast.LENGTH_SHORT).show();
	}
	
	static public String formatSize(long size) {
		String s = "0";
		// Zero gives "0" with no unit. Values below 1024 give, for example, "500Bytes", and 1536
		// gives "1.5K" using the default locale's separators.
		if (size != 0) {
			DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
			df.setMaximumFractionDigits(1);//保留一位小数点
			if (size < 1024) {
				s = size + "Bytes";
			} else {
				if (size < 1024*1024) {
					s = df.format((size * 1.0)/1024) + "K";
				} else {
					s = df.format((size * 1.0)/(1024*1024)) + "M";
				}
			}
		}
		return s;
	}
	
	public static boolean setMobileDataEnabled(Context context, boolean enabled) {
		ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean success = true;
		try {//use reflection class
			// Reaches the hidden mService field of the ConnectivityManager and calls its
			// setMobileDataEnabled(boolean) by reflection. A missing field or method, or a refused
			// call, makes this return false.
			Class<?> conMgrClass = Class.forName(conMgr.getClass().getName());  
			Field iConMgrField = conMgrClass.getDeclaredField("mService");  
			iConMgrField.setAccessible(true);  
			  
			Object iConMgr = iConMgrField.get(conMgr);  
			Class<?> iConMgrClass = Class.forName(iConMgr.getClass().getName());
			  
			Method setMobileDataEnabledMethod;
			setMobileDataEnabledMethod = iConMgrClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true); 
			setMobileDataEnabledMethod.invoke(iConMgr, enabled);
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}
	
	//以~~分割，只取第一段
	public static String getFirstSegment(String text) {
		// "a~~b" gives "a". split drops trailing empty strings, so text made only of separators,
		// such as "~~", gives an empty array, and the text is returned as it is.
		String[] parts = text.split("~~");
		if (parts == null || parts.length == 0) {
			return text;
		}
		return parts[0];
	}
	
	public static String formatDateTime(Context context, Calendar cal) {
		String timeFormat = is24Hour(context) ? "yyyy-MM-dd kk:mm" : "yyyy-MM-dd h:mm aa";
		// A null calendar gives an empty string.
		return cal == null ? "" : (String)DateFormat.format(timeFormat, cal);
	}
	
	static boolean is24Hour(Context context) {
		return DateFormat.is24HourFormat(context);
	}
	
	static public boolean saveBitmap(Bitmap bm, File f, Bitmap.CompressFormat format) {
        boolean retVal = false;
        if (bm == null || f == null)  
            return retVal;
        String storageState = Environment.getExternalStorageState();
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {

            return retVal;
        }

        // Missing parent directories are created first so the FileOutputStream can be opened.
        if (!f.getParentFile().exists())
        	f.getParentFile().mkdirs();//先保证目录是可以的
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(f);
            // Quality 90 affects lossy formats such as JPEG; PNG ignores it. The method returns
            // false if compress returns false or anything is thrown, and the stream is closed in
            // every case.
            retVal = bm.compress(format, 90, os);
            os.flush();
        } catch (Throwable e) {
            retVal = false;
            logError("fail to save pic", e);
        } finally {
            IOUtils.closeQuietly(os);
        }
        return retVal;
    }
}
