/*
 * Shows text toasts through one shared Toast field, cancelling the previous toast first so a new
 * message replaces the old one instead of queuing behind it. Both overloads build the toast with
 * the application context, and they show nothing when SystemCompat calls for a context check and
 * no application context exists.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String text){

        if(!SystemCompat.needsContextCheck() || context.getApplicationContext() != null){
            if(toast != null && !SystemCompat.isCancelBlocked()){
                toast.cancel();
            }
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void showToast(Context context, int textId){
        showToast(context, textId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int textId, int duration){
        if(!SystemCompat.needsContextCheck() || context.getApplicationContext() != null){
            if(toast != null && !SystemCompat.isCancelBlocked()){
                toast.cancel();
            }
            // Any duration other than LENGTH_LONG, even a millisecond count such as 5000, falls
            // back to LENGTH_SHORT.
            toast = Toast.makeText(context.getApplicationContext(), textId, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
