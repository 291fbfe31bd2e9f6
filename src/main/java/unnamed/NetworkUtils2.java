/*
 * Static helpers for the upgrade code: building query URLs, reading device and network state, and
 * unwrapping gzip responses. They also create Apache HTTP clients and requests with an optional
 * carrier proxy and gzip, and show notifications and toasts. newHttpClient and createRequest work
 * together: the client supplies timeouts and user agent, and the request supplies its proxy route
 * and headers. One Toast is kept as shared static state and reused across calls.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class NetworkUtils2 {

    private static final DecimalFormat decimalFormat = new DecimalFormat("#0.#");

    /**
     * One toast reused by every showToast call, so a new message replaces the old one instead of
     * queuing behind it.
     */
    private static Toast toast;
    private static boolean notificationsDisabled = false;

    /**
     * Adds "?" before the first parameter and "&" after that, inserting key and value as given.
     * "/p" with a=1 gives "/p?a=1"; adding b=2 then gives "/p?a=1&b=2".
     */
    public static String appendParam(String url, String key, String value) {
        return url + (url.indexOf("?") == -1 ? "?" : "&") + key + "=" + value;
    }

    public static String getImei(Context context) {
        String result = "";
        // Any exception leaves the empty string as the result.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            result = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        return result;
    }

    public static InputStream getResponseStream(HttpResponse response) throws IOException {
        // A null response yields a null stream rather than an exception.
        if (null == response) {
            return null;
        }
        InputStream content = response.getEntity().getContent();
        Header header = response.getFirstHeader("Content-Encoding");
        // Wraps the body in a gzip decoder only when the server declares gzip content encoding,
        // which createRequest asks for when acceptgzip is set.
        if (null != header && header.getValue().equalsIgnoreCase("gzip")) {
            content = new GZIPInputStream(content);
        }
        return content;
    }

    public static Message obtainMessage(Handler handler, int what,
                                        Bundle bundle, Object obj) {
        // Takes a pooled Message already targeted at the handler. obj and data are set only when
        // supplied, so null arguments leave the pooled defaults.
        Message msg = Message.obtain(handler, what);
        if (obj != null) {
            msg.obj = obj;
        }
        if (bundle != null) {
            msg.setData(bundle);
        }
        return msg;
    }

    public static HttpClient newHttpClient() {
        HttpParams params = new BasicHttpParams();
        // Both connect and read time out after 20 seconds; the socket buffer is 8 KB.
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        HttpProtocolParams.setUserAgent(params, "AppUpdater");
        return new DefaultHttpClient(params);
    }


    /**
     * 获取一个网络请求（用于自有接口）
     *
     * @param isGet 是否get请求
     */
    public static <T> T createRequest(Context context, String uri, boolean isGet, boolean acceptgzip) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager == null ? null
                : connectivityManager.getActiveNetworkInfo();
        // A proxy is considered only when there is an active network that is not Wi-Fi. It is used
        // only if the system reports a host and a positive port.
        boolean useProxy = (activeNetInfo != null)
                && (activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI);
        String host = null;
        int port = -1;
        if (useProxy) {
            host = android.net.Proxy.getHost(context);
            port = android.net.Proxy.getPort(context);
            useProxy = (host != null) && (port > 0);
        }
        // Builds a GET or POST. The return type T is an unchecked cast, so the caller must assign
        // the result to the matching request type or get a ClassCastException at that assignment.
        HttpRequest httpRequest
                = isGet ? new HttpGet(uri) : new HttpPost(uri);
        if (useProxy) {
            HttpHost httpHost = new HttpHost(host, port);
            // The proxy is set on this request's own parameters, so it affects only this request's
            // route.
            ConnRouteParams.setDefaultProxy(httpRequest.getParams(),
                    httpHost);
        }
        if (acceptgzip)
            httpRequest.addHeader("Accept-Encoding", "gzip");
        return (T) httpRequest;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager service = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (service == null) {
            return false;
        }
        // Returns true as soon as any network is connected or connecting; a null array or no such
        // network gives false.
        NetworkInfo[] infos = service.getAllNetworkInfo();
        if (infos != null) {
            for (NetworkInfo info : infos) {
                if (info.isConnectedOrConnecting()) {
                    return true;
                }
            }
        }
        return false;
    }


    public static void showNotification(Context context, int id, Notification notification) {
        if (notification != null) {
            NotificationManager manager = getNotificationManager(context);
            // Posting is skipped when no manager is available or the static notificationsDisabled
            // flag is set; a null notification is ignored.
            if (manager != null && !notificationsDisabled) {
                manager.notify(id, notification);
            }
        }
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = getNotificationManager(context);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void showShortToast(Context context, int resid) {
        showToast(context, resid, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resid, int duration) {
        if (toast == null) {
            // Built from the application context because the toast is kept in a static field. Any
            // duration other than LENGTH_LONG becomes LENGTH_SHORT.
            toast = Toast.makeText(context.getApplicationContext(), resid, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            // Hides the toast currently showing before its text and duration are replaced.
            toast.cancel();
            toast.setText(resid);
            toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static String getStringResource(Context context, String name, String defValue) {
        Resources resources = context.getResources();
        // Looks up a string resource by name at run time. Id 0 means no such resource, so the
        // default is returned.
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return 0 == id ? defValue : resources.getString(id);
    }
}
