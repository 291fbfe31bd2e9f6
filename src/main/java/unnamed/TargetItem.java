/*
 * Display data shared by every share target: a label and an icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

abstract class TargetItem {
	//分享目标显示的名字（用户可见）
	public CharSequence label;
	
	//分享目标显示的图标（用户可见）
	public Drawable icon;
}
