/*
 * Asks an upgrade server whether a newer version exists and downloads the resulting APK.
 * checkUpgrade builds a GET URL from a pattern resource, runs it on a fresh HttpClient and parses
 * a 200 body into UpdateInfo. startDownload passes that URL and checksum to a resumable
 * FileDownloader writing to the storage file named by getApkName. A static flag records whether a
 * download is running.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;

public class UpdateManager {

    /**
     * Set and cleared by UpgradeCallback around a download, and read through isUpgrading.
     */
    private static boolean upgrading = false;

    public static UpdateInfo checkUpgrade(Context context, String appName, String channel) throws IOException, JSONException {
        // Passes the app name also as the theme, and -1 as the id.
        return requestUpgradeInfo(context, appName, -1, appName, channel);
    }

    public static void startDownload(Context context, UpdateInfo info, Class<?> activity, DownloadListener callback) {
        // A null info does nothing.
        if (info != null) {
            // getApkFile resolves this same name later, so the installer finds the file written
            // here.
            String name = getApkName(info);
            File file = StorageUtils2.getStorageFile(name);
            FileDownloader downloader = new FileDownloader(context, name, file, info.getDownloadUrl(), info.getChecksum(), new ResumeDownloadRequestBuilder(), callback);
            downloader.setContentActivity(activity);
            downloader.start();
        }
    }

    public static String getApkName(UpdateInfo info) {
        // Appends the version name with no separator: app "Demo" with version "2.1" gives
        // "Demo2.1.apk".
        return info.getAppName() + info.getVersionName() + ".apk";
    }

    public static File getApkFile(UpdateInfo info) {
        return StorageUtils2.getStorageFile(getApkName(info));
    }

    private static UpdateInfo requestUpgradeInfo(Context context, String app, int id, String theme, String channel) throws IOException, JSONException {
        // A string resource with this name overrides the built-in URL pattern.
        String urlPattern = NetworkUtils2.getStringResource(context, "env_upgrade_checkUrlPattern", "https://upgrade.example/versions/%s/%s/upgrade?imei=%s&channel=%s&theme=%s");
        // Only the theme is URL-encoded; %s formats the id -1 as "-1".
        String url = String.format(urlPattern, app, id, NetworkUtils2.getImei(context), channel, URLEncoder.encode(theme, "UTF-8"));
        HttpClient client = NetworkUtils2.newHttpClient();
        Log.i("Utils", "download launcher from url: " + url);
        HttpGet request = NetworkUtils2.createRequest(context, url, true, true);
        try {
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            // Status 200 is parsed, 304 means no newer version and returns null, and any other
            // status throws IOException.
            if (HttpStatus.SC_OK == status) {
                return UpdateInfo.parse(context, NetworkUtils2.getResponseStream(response));
            } else if (HttpStatus.SC_NOT_MODIFIED == status) {
                // not modified: no newer version available
                return null;
            } else {
                throw new IOException("Error response status code:" + status);
            }
        } finally {
            // Closes the connection and with it the response stream.
            client.getConnectionManager().shutdown();
        }
    }

    public static void markUpgrading() {
        upgrading = true;
    }

    public static void clearUpgrading() {
        upgrading = false;
    }

    public static boolean isUpgrading() {
        return upgrading;
    }

}
