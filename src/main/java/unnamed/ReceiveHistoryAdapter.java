/*
 * Supplies rows for the received-history list, reading the entries, selection flags and delete
 * mode from the activity on each call instead of keeping its own copy. Each row caches its views
 * in a holder. Binding sets the icon, fills the text lines and draws either a checkbox or an open
 * button.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;
import com.qihoo360.share.receive.ReceiveHistoryActivity;

import java.util.Calendar;

public class ReceiveHistoryAdapter extends BaseAdapter {
	
	/*成员变量定义区 */
	final ReceiveHistoryActivity activity;
	
	private final Context context;
    private final LayoutInflater inflater;

    /**
     * constructor
     * @param activity current ReceiveHistoryActivity
     */
    public ReceiveHistoryAdapter(ReceiveHistoryActivity activity) {
        super();
        this.activity = activity;
        this.context = activity;
        this.inflater = LayoutInflater.from(context);
    }

	@Override
	public int getCount() {
		// A null history list yields zero rows instead of a NullPointerException.
		return ReceiveHistoryActivity.getHistoryFiles(activity) == null ? 0 : ReceiveHistoryActivity.getHistoryFiles(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return ReceiveHistoryActivity.getHistoryFiles(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SharedFile item = (SharedFile) getItem(position);

        HistoryViewHolder holder;
        // Only a LinearLayout is taken to be an inflated item row that carries a holder tag;
        // anything else is replaced by a fresh inflation.
        if (convertView != null && convertView instanceof LinearLayout) {
            holder = (HistoryViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.qh_rec_item, parent, false);
            holder = new HistoryViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_img);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.provider = (TextView) convertView.findViewById(R.id.item_prov);
            holder.state = (TextView) convertView.findViewById(R.id.item_state);
            holder.button = (TextView) convertView.findViewById(R.id.item_btn);
            // Setup that does not vary per item is done once at inflation: the progress bar is
            // hidden and the bottom tail is shown.
            convertView.findViewById(R.id.item_progressBar).setVisibility(View.GONE);
            convertView.findViewById(R.id.bottom_tail).setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }

        setItemImage(item, holder.icon);
        bindItemText(item, holder);
        bindItemState(item, holder, position);
		return convertView;
	}
	
	/**
	 * Tries three icon sources in order: the item's own icon, a 48 by 48 thumbnail of the file,
	 * then the generic icon for its file type. Any exception while loading falls back to the type
	 * icon.
	 */
	private void setItemImage(SharedFile item, ImageView icon) {
    	try {
    		Bitmap bitmap = item.loadIcon();
    		if (bitmap != null) {
    			icon.setImageBitmap(bitmap);
    		} else {
                Bitmap thumbnailBitmap = FileUtils2.getThumbnail(context, item.filePath,
                        48, 48);
                if (thumbnailBitmap != null) {
                    icon.setImageBitmap(thumbnailBitmap);
                } else {
                    icon.setImageResource(FileUtils2.getFileIcon(context,
                            item.filePath));
                }
    		}
    	} catch (Exception e) {
    		icon.setImageResource(FileUtils2.getFileIcon(context, item.filePath));
    	}
	}
	
	private void bindItemText(SharedFile item, HistoryViewHolder holder) {
		// The title shows only the first segment of the file name, the size comes from
		// sizeFromJson, and the state line shows the last modified time.
		holder.title.setText(CommonUtils.getFirstSegment(item.fileName));
		holder.provider.setText(CommonUtils.formatSize(item.sizeFromJson));
        
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(item.lastModifiedTime());
        holder.state.setText(CommonUtils.formatDateTime(context, cal));
		
	}
	
	/**
	 * In delete mode the button loses its text and shows a checked or unchecked box, taken from
	 * the flag at the same position, with 15 dp top padding. Otherwise it shows the open label and
	 * icon with 6 dp of padding.
	 */
	private void bindItemState(SharedFile item, HistoryViewHolder holder, int position) {
		if (ReceiveHistoryActivity.isInDeleteMode(activity)) {
			holder.button.setText("");
			boolean selected = ReceiveHistoryActivity.getSelectedFlags(activity).get(position);
			holder.button.setCompoundDrawablesWithIntrinsicBounds(0,
					selected ? R.drawable.btn_check_on
							: R.drawable.btn_check_off, 0, 0);
			holder.button.setPadding(0, AppUtils.dipToPx(context,15), 0, 0);
		} else {
			holder.button.setText(R.string.qh_open);
			holder.button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_open, 0, 0);
			holder.button.setPadding(0, AppUtils.dipToPx(context,6), 0, 0);
		}
	}
}
