package unnamed;

import android.graphics.drawable.Drawable;

public class AppInfo {
	public String label="";
	public String packageName="";
	public String versionName="";
	public int versionCode=0;
	public Drawable icon=null;
	public String apkPath;
	public long size;
	public boolean checked;
	
	/**
     * 以最大的单位（MB、KB 或 Bytes）表示文件的大小，1KB 为 1024 Byte
     *  
     * @return 转换后的结果 
     */  
	public String getSizeText() {
        int unit = 1;  
        String unitName = "Bytes";  
  
        if (size >= 1024 * 1024) {  
            unit = 1024 * 1024;  
            unitName = "MB";  
        } else if (size >= 1024) {  
            unit = 1024;  
            unitName = "KB";  
        }  
  
        String result = null;  
        // Below 1024 the raw count is shown, e.g. "512 Bytes".
        if (unit == 1) {  
        	result = size + " " + unitName; 
        } else {  
            // Integer division gives the whole part and two digits of hundredths: 1536 bytes gives
            // 1 and 100*512/1024 = 50, shown as "1.50 KB"; 1100 bytes gives "1.07 KB".
            long sizePart = size / unit;  
            String decimalPart = String.format("%02d",
                    100 * (size % unit) / unit);  
            decimalPart = decimalPart == "" ? ".0" : decimalPart;  
            result = sizePart + "." + decimalPart + " " + unitName;  
        }  
        return result;  
    }  
}
