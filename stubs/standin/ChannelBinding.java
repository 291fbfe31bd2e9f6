package standin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.norbelix.share.communicate.CHService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Stands in for Android's service binding of CHService: Robolectric's bindService hands a
 * service's binder only when it is registered, so this creates the service and registers its
 * binder. Call it before ShareManager binds (tests and the start alike).
 */
public final class ChannelBinding {
    private ChannelBinding() {
    }

    public static CHService bind(Application app) {
        CHService service = Robolectric.setupService(CHService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CHService.class),
                service.onBind(new Intent(app, CHService.class)));
        return service;
    }
}
