package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qihoo360.launcher.plugin.share.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads bitmaps off the UI thread and shows them in ImageViews. Each size scheme has its own key
 * suffix, so one path cached at two sizes never collides.
 */
public class ImageLoader 
{
	//加载图片的上下文
	private Context context;
	
	//缓存相关
	private BitmapCache cache;
	
	//异步加载相关: one pool of ten threads that every loader shares
	private static ExecutorService executor;
	
	//显示队列
	private Map<String, ImageView> pendingViews;
	
	//是否自动刷新
	private boolean autoFlush = true;
	
	//每张图片的大小方案
	ImageSize size = ImageSize.Min;
	
	//为缓存Key添加后缀
	private String suffix = ".MAOMIN";
	
	//加载失败时恢复默认图片
	int[] defaultIcons = new int[]{R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher};
	
	/**
	 * Big gets its own SoftBitmapCache. The other sizes share the BitmapCache2 singleton and are
	 * told apart only by suffix. The first instance starts the pool of ten threads that all share.
	 */
	public ImageLoader(Context context, ImageSize size){
		this.context = context;
		this.size = size;
		if(size == ImageSize.Big){
			cache = new SoftBitmapCache();
			suffix = ".MAOBIG";
			}else if(size == ImageSize.Mid){
				cache = BitmapCache2.getInstance(context);
				suffix = ".MAOMID";
		}else if(size == ImageSize.Min){
			suffix = ".MAOMIN";
			cache = BitmapCache2.getInstance(context);
		}else if(size == ImageSize.App){
			//应用
			suffix = ".MAOAPP";
			cache = BitmapCache2.getInstance(context);
		}
		if(executor == null){
			executor = Executors.newFixedThreadPool(10);
		}
		pendingViews = new HashMap<String, ImageView>();
	}
	
	public String append(String text,String tail){
		return text+tail;
	}
	
	public String stripSuffix(String text,String tail){
		// Cuts tail's length off the end of text without checking that text ends with tail.
		return text.substring(0,text.length()-tail.length());
	}
	
	public void display(String url,ImageView imageView){
		final String key = append(url,suffix);
		Bitmap bitmap = cache.get(key);
		if(bitmap != null){
			// The tag follows the key shown, so a late result for an earlier key is ignored.
			imageView.setTag(key);
			imageView.setImageBitmap(bitmap);
		}else{
			synchronized (pendingViews) 
			{
			    // The tag holds the key the view expects. A late result for the view's previous
			    // key is then ignored.
			    imageView.setTag(key);
				// Keyed by view hash code, so a view queued twice before a flush is loaded once,
				// using the key in its latest tag.
				pendingViews.put(Integer.toString(imageView.hashCode()), imageView);
			}
			if(autoFlush) 
			{
				flushPending();
			}
		}
	}
	
	private void flushPending(){
		synchronized (pendingViews){
    		for(ImageView imageView:pendingViews.values()){
    			if(imageView != null && imageView.getTag() != null){
        			submit((String)imageView.getTag(),imageView);
        		}
    		}
    		// Cleared under the same lock as the loop, so a view queued by display cannot be
    		// dropped unsent.
    		pendingViews.clear();
    	}
	}
	
	private void submit(final String key,final ImageView imageView){
		//判断是否为被替换的ImageView(被替换了就不显示相应的图片)
    	executor.submit(new LoadTask(this,new ImageLoadHandler(this,key, imageView),key));
	}
	
	//耗时的加载Bitmap
	final Bitmap loadBitmap(String key)
	{
		//缓存读取
	    Bitmap bitmap = cache.get(key);
	    // Runs on a pool thread. The key minus the suffix is a file path, or for App the package
	    // name passed to getAppIconBitmap.
	    if(bitmap == null)
	    {
	    	String filePath = stripSuffix(key,suffix);
	    	if(size == ImageSize.Big)
	    	{
	    		// Decode targets: 466x306 for Big, 220x156 for Mid, and 100x100 for Min when no
	    		// media thumbnail exists.
	    		bitmap = BitmapUtils.decodeSampledBitmap(new File(filePath),466,306);
	    	}
	    	else if(size == ImageSize.Mid)
	    	{
	    		bitmap = BitmapUtils.decodeSampledBitmap(new File(filePath), 220,156);
	    	}
	    	else if(size == ImageSize.Min)
	    	{
	    		bitmap = BitmapUtils.getMediaThumbnail(context, filePath);
	    		if(bitmap == null)
	    			bitmap = BitmapUtils.decodeSampledBitmap(new File(filePath), 100, 100);
	    	}
	    	else if(size == ImageSize.App)
	    	{
	    		bitmap = BitmapUtils.getAppIconBitmap(context, filePath);
	    		
	    	}
	    	// A null bitmap is passed on. The view then shows a default icon, and the next display
	    	// retries.
	    	cache.put(key, bitmap);
	    }
	    return bitmap;
	 }
}
