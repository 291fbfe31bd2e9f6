/*
 * Share target entry naming one app activity resolved for the shared content.
 */
package unnamed;

import android.content.ComponentName;

class ActivityItem extends TargetItem {
	public ComponentName component;
}
