package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for Android's own TabHost: Robolectric's built-in shadow of TabHost only records the
 * tabs and never starts a tab's activity. Registered in place of it (with {@link RealTabSpec} and
 * {@link NoSdkSandbox}), this shadow implements nothing, so the real TabHost runs and starts each
 * tab's activity through its LocalActivityManager, as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
