/*
 * SimpleAdapter view binder that puts Bitmap or Drawable data into ImageView cells and returns
 * true for those. For any other view or data type it returns false, so SimpleAdapter applies its
 * default binding.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.norbelix.share.transmit.SendView;

public class SendImageViewBinder implements SimpleAdapter.ViewBinder {
	final SendView view;
	
	/**
	 * The SendClickListener2 argument is ignored; this constructor only chains to the private one.
	 */
	public SendImageViewBinder(SendView v, SendClickListener2 sendClickListener2) {
		this(v);
	}

	private SendImageViewBinder(SendView v) {
		super();
		this.view=v;
	}

	@Override
	public boolean setViewValue(View view, Object data,String textRepresentation) {
		boolean bRet = false;
		if ((view instanceof ImageView)&(data instanceof Bitmap)) {
			ImageView iv = (ImageView) view;
			iv.setImageBitmap((Bitmap) data);
			bRet = true;
		} else if ((view instanceof ImageView)&( data instanceof Drawable)) {
			ImageView iv = (ImageView) view;
			iv.setImageDrawable( (Drawable) data);
			bRet = true;
		} 
		return bRet;
	}
}
