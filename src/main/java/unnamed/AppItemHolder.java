/*
 * Holds the icon, name, size and check box views of one ItemAdapter row.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class AppItemHolder {
	
	public AppItemHolder(){
	}

	public ImageView icon;
	
	public TextView name;
	
	public TextView size;
	
	public CheckBox checkBox;
}
