/*
 * Serves an HTTP upgrade check and APK download on the loopback address: handle sends paths
 * containing /upgrade to check, the exact /download/<apk name> to download and all else to 404,
 * closing each exchange after. check answers 304 without an APK, else JSON whose url names this
 * server's bound port. download sets an MD5 ETag, answers 412 on a different If-Match, and reads
 * only open bytes=N- ranges, giving 206 from N or 416 past the end.
 */
package upgrade;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the launcher upgrade server (the app's env_upgrade_checkUrlPattern points here, on
 * loopback port 8152 by default). Any path holding "/upgrade" is the upgrade check: it answers the
 * JSON UpdateInfo.parse reads (versionCode, versionName, url, checksum, app) for the APK it was
 * given with its version, or 304 when it has none. /download/<name> serves that APK, with Range
 * and If-Match.
 * Start: java -cp target/test-classes upgrade.UpgradeServer [apk-file version-code version-name] [port]
 */
public class UpgradeServer {
    public static final int DEFAULT_PORT = 8152;

    private final HttpServer server;
    private final File apk;
    private final String checksum;
    private final int versionCode;
    private final String versionName;

    /** apk null: every check answers 304. checksum null: the APK's real MD5. */
    public UpgradeServer(int port, File apk, int versionCode, String versionName, String checksum) throws IOException {
        this.apk = apk;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.checksum = checksum != null ? checksum : apk == null ? null : md5(apk);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.contains("/upgrade"))
                check(ex);
            else if (apk != null && path.equals("/download/" + apk.getName()))
                download(ex);
            else
                ex.sendResponseHeaders(404, -1);
        } finally {
            ex.close();
        }
    }

    private void check(HttpExchange ex) throws IOException {
        if (apk == null) {
            ex.sendResponseHeaders(304, -1);
            return;
        }
        int port = server.getAddress().getPort();
        String json = "{\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionName + "\",\"forceUpgrade\":false"
                + ",\"url\":\"http://127.0.0.1:" + port + "/download/" + apk.getName() + "\""
                + ",\"checksum\":\"" + checksum + "\",\"releaseNotes\":\"\""
                + ",\"app\":{\"packageName\":\"com.qihoo360.launcher\",\"name\":\"launcher\"}}";
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private void download(HttpExchange ex) throws IOException {
        long length = apk.length();
        String etag = "\"" + md5(apk) + "\"";
        String ifMatch = ex.getRequestHeaders().getFirst("If-Match");
        if (ifMatch != null && !ifMatch.equals(etag)) {
            ex.sendResponseHeaders(412, -1);
            return;
        }
        long start = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-"))
            start = Long.parseLong(range.substring(6, range.length() - 1));
        ex.getResponseHeaders().set("ETag", etag);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (start >= length && start > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        if (start > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
            ex.sendResponseHeaders(206, length - start);
        } else {
            ex.sendResponseHeaders(200, length);
        }
        try (RandomAccessFile in = new RandomAccessFile(apk, "r")) {
            in.seek(start);
            OutputStream out = ex.getResponseBody();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        }
    }

    static String md5(File file) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath())))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        File apk = args.length > 2 ? new File(args[0]) : null;
        int port = args.length % 3 == 1 ? Integer.parseInt(args[args.length - 1]) : DEFAULT_PORT;
        new UpgradeServer(port, apk, apk == null ? 0 : Integer.parseInt(args[1]), apk == null ? null : args[2], null).start();
        System.out.println("upgrade server on 127.0.0.1:" + port + (apk == null ? " (no APK: 304)" : " serving " + apk));
    }
}
