package unnamed;

import android.os.Build;

/**
 * Platform differences that ToastUtil works around.
 */
public class SystemCompat {

    /**
     * True: a plug-in may run on a context whose application context is null, so the toast
     * helpers check it before use.
     */
    public static boolean needsContextCheck() {
        return true;
    }

    /**
     * True on Android 9, where cancelling the previous toast can keep the next one from showing.
     */
    public static boolean isCancelBlocked() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
    }
}
