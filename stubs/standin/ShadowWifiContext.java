package standin;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Stands in for the platform's service registry for one service only: getSystemService("wifi")
 * returns this process's WifiRadio; every other service is Robolectric's. Declared in
 * robolectric.properties, so every test and the start get it.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowWifiContext extends ShadowContextImpl {
    @Override
    @Implementation
    protected Object getSystemService(String name) {
        if (Context.WIFI_SERVICE.equals(name)) {
            return WifiRadio.of(RuntimeEnvironment.getApplication());
        }
        return super.getSystemService(name);
    }
}
