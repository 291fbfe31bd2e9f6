/*
 * List adapter of share targets shown in a selection dialog. The constructor builds the whole item
 * list once: the given custom actions first, in argument order, then each activity that handles
 * the given action and MIME type, ordered by display label. getView binds each item's icon and
 * label into a reused or newly inflated row.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShareTargetAdapter extends BaseAdapter{
    private final LayoutInflater inflater;
    /**
     * Positions index this list directly, so custom actions occupy the lowest positions.
     */
    private final ArrayList<TargetItem> items;
    
    public ShareTargetAdapter(Context context, String action, String mimeType,
            CustomAction...actions) {
        items = new ArrayList<TargetItem>();
        inflater = LayoutInflater.from(context);
        
    	//获取所有支持指定mimeType的app
        Intent intent = new Intent(action);
        // With the category added, only activities whose filters declare the default category
        // match, as for an implicit launch.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(mimeType);
        PackageManager pm = context.getPackageManager(); 
        List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        // Sorted before items are built, so the app entries follow label order whatever order the
        // package manager returned.
        Collections.sort(resInfos, new ResolveInfo.DisplayNameComparator(pm));
        
        //添加自定义分享目标
        if (actions != null) {
        	for (CustomAction ca : actions) {
        		// Null entries in the varargs array are skipped instead of producing an empty row.
        		if (ca == null) {
        			continue;
        		}
        		ActionItem item = new ActionItem(ca);
        		item.label = ca.label();
        		item.icon = ca.icon();
        		items.add(item);
        	}
        }
        
        //添加解析出的app
        for (ResolveInfo resInfo : resInfos) {
        	ActivityItem item = new ActivityItem();
        	item.label = resInfo.loadLabel(pm);
        	item.icon = resInfo.loadIcon(pm);
        	// Package and activity class names together identify exactly this activity as the
        	// share target.
        	item.component = new ComponentName(
        			resInfo.activityInfo.applicationInfo.packageName,
        			resInfo.activityInfo.name);
        	items.add(item);
        }
    }
    
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Position serves as the id; it stays stable because the list is only filled in the
		// constructor.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row already holds its views, so a row is inflated only when none is supplied.
		if (v == null) {
			v = inflater.inflate(LayoutIds.dialog_select_item_icon_and_text, parent, false);
		}
		
        TargetItem data = items.get(position);
		((ImageView)v.findViewById(ViewIds.icon)).setImageDrawable(data.icon);
		((TextView)v.findViewById(ViewIds.text)).setText(data.label);
		
		return v;
	}
}
