package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.norbelix.share.transmit.RecView;

/**
 * SimpleAdapter view binder that puts Bitmap or Drawable data into ImageView cells and returns
 * true for those. For any other view or data type it returns false, so SimpleAdapter falls back to
 * its default binding.
 */
public class RecImageViewBinder implements SimpleAdapter.ViewBinder {
	final RecView view;
	
	/**
	 * The TransferReceiver argument is ignored; this constructor only chains to the private one.
	 */
	public RecImageViewBinder(RecView v, TransferReceiver transferReceiver) {
		this(v);
	}

	private  RecImageViewBinder(RecView v) {
		super();
		this.view=v;
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		boolean bRet = false;
		if (( view instanceof ImageView )&( data instanceof Bitmap)) {
			ImageView iv = (ImageView) view;
			iv.setImageBitmap((Bitmap) data);
			bRet = true;
		} else if (( view instanceof ImageView )&( data instanceof Drawable)) {
			ImageView iv = (ImageView) view;
			iv.setImageDrawable( (Drawable) data);
			bRet = true;
		} 
		return bRet;
	}
}
