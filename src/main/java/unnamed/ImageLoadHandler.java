/*
 * Shows a loaded bitmap in an image view, or the loader's default icon for its size when loading
 * gave nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageLoadHandler extends Handler  
{
	
	String imageKey;
	
	ImageView imageView;
	
	final ImageLoader owner;
	
	public ImageLoadHandler(ImageLoader owner, String imageKey,
			ImageView imageView) {
		super();
		this.owner = owner;
		this.imageKey = imageKey;
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) 
	{    
		// A view that was reused for another key since the load began keeps its current image.
		if(imageView.getTag().equals(imageKey))
		{
			 if (msg.obj != null)
			 {
				 Bitmap bitmap = (Bitmap)msg.obj;
				 imageView.setImageBitmap(bitmap);
			 }
			 else 
			 {
				 // The size picks an index into defaultIcons: Big 0, Mid 1, Min 2, App 3.
				 if(owner.size == ImageSize.Big)
				 {
					 imageView.setImageResource(owner.defaultIcons[0]);
				 }
				 else if(owner.size == ImageSize.Mid)
				 {
					 imageView.setImageResource(owner.defaultIcons[1]);
				 }
				 else if(owner.size == ImageSize.Min)
				 {
					 imageView.setImageResource(owner.defaultIcons[2]);
				 }
				 else if(owner.size == ImageSize.App)
				 {
					 imageView.setImageResource(owner.defaultIcons[3]);
				 }
			}
		}
	}
	
};
