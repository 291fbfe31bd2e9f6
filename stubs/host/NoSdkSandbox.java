package host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK sandbox check that ActivityThread makes when LocalActivityManager starts
 * an embedded activity (a tab's activity): Robolectric's package manager cannot answer it, and
 * this app has no sandboxed SDK activities, so every intent is an ordinary one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class NoSdkSandbox {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
