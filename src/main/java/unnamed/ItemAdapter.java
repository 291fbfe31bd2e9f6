/*
 * Lists apps in rows that show an icon, name, size text and check box. Each row view is built once
 * and then reused through an AppItemHolder kept in the view's tag. Icons load through an
 * ImageLoader set to the App size and keyed by package name. Checked flags live in a static map
 * keyed by row position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.launcher.plugin.share.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemAdapter extends BaseAdapter 
{
	private static HashMap<Integer, Boolean> checkedStates;
	
	private LayoutInflater inflater = null;
	
	private ArrayList<AppInfo> items;	

	private Context context = null;
	
	private ImageLoader imageLoader = null;
	
     public ItemAdapter(ArrayList<AppInfo> apps, Context context){
    	this.context = context;
    	items = apps;
    	inflater = LayoutInflater.from(context);
		// Each new adapter replaces the static map, so getCheckedStates returns the flags of the
		// latest adapter.
		checkedStates = new HashMap<Integer, Boolean>();
		imageLoader = new ImageLoader(context, ImageSize.App);
		initCheckStates();
	}

    private void initCheckStates() {
		// Adds one false entry per position at construction. getView reads the entry for every
		// position it shows.
		for(int i=0;i<items.size();i++){
			getCheckedStates().put(i, false);
	     }
	}
    
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItemHolder holder;
		if (convertView == null){
		    holder = new AppItemHolder();
		    convertView = inflater.inflate(R.layout.app_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			holder.size = (TextView) convertView.findViewById(R.id.app_size);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.app_cb);
			convertView.setTag(holder);
		}else{
			holder = (AppItemHolder) convertView.getTag();
		}
		AppInfo item = items.get(position);
		// The package name is the load key. On a cache miss the icon view keeps its old image
		// until the load finishes.
		imageLoader.display(item.packageName, holder.icon);
		holder.name.setText(item.label);
		holder.size.setText(item.getSizeText());
		holder.checkBox.setChecked(getCheckedStates().get(position));
		return convertView;
	}

	public static HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}
}
