/*
 * Reports whether any network known to the ConnectivityManager is connected or still connecting,
 * and answers false when the service or its list is missing or when any Throwable is thrown.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{
    
    /**
     * 检查网络链接是否链接中
     * 
     * @return 如果有网络链接，返回true，否则返回false
     */
    public static boolean isNetworkConnected(Context context)
    {
        try
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return false;
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info == null)
                return false;
            for (int i = 0; i < info.length; i++)
            {
                // A network that is still connecting also counts, so true does not promise traffic
                // can flow yet.
                if (info[i].isConnectedOrConnecting())
                    return true;
            }
        }
        catch (Throwable t)
        {
        }
        return false;
    }

}
