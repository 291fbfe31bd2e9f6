/*
 * Serves a small HTTP page listing installable apps and streams their APK files. serve routes by
 * path: the favicon request returns without writing a response, paths under /apk/ go to the
 * download branch, and every other path gets the index page. The index links point at
 * apk/<package>.apk, which leads back into the /apk/ branch. Downloads are limited to the fixed
 * package name in the code and this app's own package, and PackageManager supplies each app's
 * label and file location.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class IndexRequestHandler extends TemplateRenderer {
    @Override
    public void serve(RequestContext requestWrapper, ResponseWriter responseWrapper, Context context) throws FileNotFoundException {

        Logger.infoTagged(TAG, "Path " + requestWrapper.path);
        final String path = requestWrapper.path;
        if ("/favicon.ico".equals(path)) {
            return;
        }

        if (path.startsWith("/apk/")) {
            final String name = FilenameUtils.getBaseName(path);
            writeApkDownload(requestWrapper, responseWrapper, context, name);
            return;
        }

        writeIndexPage(requestWrapper, responseWrapper, context);
    }

    private static final String TAG = "QiHiShare.IndexHandler";

    private void writeIndexPage(RequestContext requestWrapper, ResponseWriter responseWrapper, Context context) {
        // One percentage used for both the list items' top margin and the container's top margin.
        final int offsetTop = 20;
        // @formatter:off
        StringBuilder result = new StringBuilder();
        result.append("<!DOCTYPE html>" +
                "<html>" +
                "<style> li{margin-top:" + offsetTop + "%;font-size:54px;} *{margin:0;padding:0;border:none;list-style:none}</style>" +
                        "<body><div style=\"width:100%;text-align:center;margin-top:" + offsetTop + "%;\">" +
                        "<ul>");

        appendAppLink(context, result, "com.qihoo360.launcher");

        // Skips a second link when this app is itself the fixed package, so the page never lists
        // it twice.
        if (!context.getPackageName().equals("com.qihoo360.launcher")) {
            appendAppLink(context, result, context.getPackageName());
        }

        result.append("</ul></div></body></html>");
        // @formatter:on

        StringEntity entity;
        try {
            entity = new StringEntity(result.toString(), HTTP.UTF_8);
        } catch (UnsupportedCharsetException e) {
            throw new RuntimeException(e);
        }
        // Declares text/html with UTF-8, matching the charset used to encode the entity.
        entity.setContentType("text/html; charset=UTF-8");

        responseWrapper.sendEntity(HttpStatus.SC_OK, entity);

    }

    private void appendAppLink(Context context, StringBuilder result, String appPackage) {
        final ApplicationInfo info = findAppInfo(context, appPackage);
        // Packages that are not installed get no list entry.
        if (info != null) {
            final PackageManager packageManager = context.getPackageManager();
            result.append("<li><a href=\"apk/" + appPackage + ".apk\" target=\"_blank\">" + context.getString(StringIds.click_download_prefix) + info.loadLabel(packageManager)
                    + "</a></li>");
        }
    }

    private void writeApkDownload(RequestContext requestWrapper, ResponseWriter responseWrapper, Context context, final String appName) throws FileNotFoundException {
        // Any other package name is rejected with FileNotFoundException, which serveFile turns
        // into an error page.
        if (!isSharedPackage(context, appName)) {
            throw new FileNotFoundException(appName);
        }
        final ApplicationInfo info = findAppInfo(context, appName);
        // publicSourceDir is the APK path readable by other apps; its stream is handed to
        // sendStream with the APK MIME type.
        final File apkFile = new File(info.publicSourceDir);
        Logger.infoTagged(TAG, "download start for " + apkFile.getPath() + ", exits: " + apkFile.exists());
        responseWrapper.sendStream(new FileInputStream(apkFile), "application/vnd.android.package-archive");
    }

    private static boolean isSharedPackage(Context context, String appName) {
        return "com.qihoo360.launcher".equals(appName) || context.getPackageName().equals(appName);
    }

    /**
     * Returns null instead of throwing when the package is not installed.
     */
    private static final ApplicationInfo findAppInfo(Context context, final String appName) {
        final PackageManager packageManager = context.getPackageManager();
        ApplicationInfo info = null;
        try {
            info = packageManager.getApplicationInfo(appName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // IGNORED
        }
        return info;
    }

}
