package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for Android's own TabHost.TabSpec, replacing Robolectric's recording shadow so that the
 * real indicator and content strategies are set (see {@link RealTabHost}).
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
