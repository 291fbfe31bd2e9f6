package standin;

import android.os.Handler;
import android.os.Looper;

import com.norbelix.share.communicate.NSCHLib;
import com.norbelix.share.listener.ClientListener;
import com.norbelix.share.listener.NsdDiscoveryListener;
import com.norbelix.share.listener.ServerListener;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stands in for the native peer library (libairjoy + libNSCHLib behind NSCHLib's natives; their
 * System.loadLibrary calls are no-ops because robolectric.properties instruments the package).
 * Works for real between app processes on this machine, over loopback only: a server is a TCP
 * socket on 127.0.0.1 published under its name in the Loopback registry; startClient polls that
 * registry and reports servers found and lost; files offered with serverStartDownload are served
 * over HTTP on 127.0.0.1. Listener methods are called by name on the main looper, as the native
 * library calls them by name. A test may make a second NSCHLib as a second phone.
 */
@Implements(NSCHLib.class)
public class ShadowNSCHLib {
    /** The key every copy of the library shares. */
    static final String KEY = "nsch-loopback-3141";
    private static final List<ShadowNSCHLib> peers = new ArrayList<>();
    private static final Map<String, File> offered = new ConcurrentHashMap<>();
    private static HttpServer http;
    private static int count;

    private final String id = Loopback.PID + "-p" + (++count);
    private final Handler main = new Handler(Looper.getMainLooper());
    private Object app;
    private Object serverListener;
    private Object clientListener;
    private Object nsdListener;
    private ServerSocket serverSocket;
    private String serverName;
    private final Map<Integer, Link> links = new ConcurrentHashMap<>();
    private int nextConnId = 1;
    private volatile Thread discovery;
    private volatile Link link;
    private String clientName = "";

    /** A new Application (a new test) ends the peers of the one before. */
    @Implementation
    protected void native_setup() {
        app = RuntimeEnvironment.getApplication();
        synchronized (peers) {
            for (ShadowNSCHLib p : new ArrayList<>(peers)) {
                if (p.app != app) {
                    p.stopServer();
                    p.stopClient();
                    peers.remove(p);
                }
            }
            peers.add(this);
        }
    }

    @Implementation
    protected void native_finalize() {
    }

    @Implementation
    protected void setServetListener(ServerListener listener) {
        serverListener = listener;
    }

    @Implementation
    protected void setClientListener(ClientListener listener) {
        clientListener = listener;
    }

    @Implementation
    protected void setNsdDiscoveryListener(NsdDiscoveryListener listener) {
        nsdListener = listener;
    }

    @Implementation
    protected String getparm() {
        return KEY;
    }

    @Implementation
    protected void setClientName(String name) {
        clientName = name;
    }

    @Implementation
    protected synchronized boolean startServer(String name, String devName, int timeout) {
        stopServer();
        ServerSocket ss;
        try {
            ss = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            return false;
        }
        serverSocket = ss;
        serverName = name;
        Properties p = new Properties();
        p.setProperty("devname", devName == null ? name : devName);
        p.setProperty("port", String.valueOf(ss.getLocalPort()));
        Loopback.put("srv", name, id, p);
        run(() -> {
            try {
                while (true) {
                    Socket s = ss.accept();
                    run(() -> serve(s));
                }
            } catch (IOException e) {
                // closed by stopServer
            }
        });
        return true;
    }

    @Implementation
    protected synchronized boolean stopServer() {
        if (serverSocket == null) {
            return false;
        }
        Loopback.remove("srv", serverName, id);
        close(serverSocket);
        serverSocket = null;
        for (Integer connId : new ArrayList<>(links.keySet())) {
            Link l = links.remove(connId);
            if (l != null) {
                close(l.socket);
                call(serverListener, "didClosed", connId);
            }
        }
        return true;
    }

    private void serve(Socket s) {
        int connId;
        Link l;
        try {
            l = new Link(s);
            l.in.readUTF(); // HELLO
            String name = l.in.readUTF();
            synchronized (this) {
                connId = nextConnId++;
                links.put(connId, l);
                l.send("OK", serverName);
            }
            call(serverListener, "didConnected", connId, s.getInetAddress().getHostAddress(), name);
        } catch (IOException e) {
            close(s);
            return;
        }
        try {
            while (true) {
                String cmd = l.in.readUTF();
                String fileId = l.in.readUTF();
                if (cmd.equals("SIZE")) {
                    call(serverListener, "recvCmd_DownloadSize", connId, fileId, l.in.readLong());
                } else {
                    call(serverListener, "recvCmd_DownloadCancel", connId, fileId);
                }
            }
        } catch (IOException e) {
            // the client left
        }
        close(s);
        if (links.remove(connId, l)) {
            call(serverListener, "didClosed", connId);
        }
    }

    @Implementation
    protected int serverStartDownload(int connId, String type, String fileId, String path, String name, long size) {
        Link l = links.get(connId);
        File file = new File(path);
        if (l == null || !file.isFile()) {
            return 0;
        }
        // The URL ends in the file's name: the receiver takes the saved file's extension from it.
        String token = UUID.randomUUID().toString();
        offered.put(token + "/" + file.getName(), file);
        String url = "http://127.0.0.1:" + http().getAddress().getPort() + "/" + token + "/"
                + URLEncoder.encode(file.getName(), StandardCharsets.UTF_8).replace("+", "%20");
        return l.send("START", type, fileId, url, name, size) ? 1 : 0;
    }

    @Implementation
    protected int serverCancelDownload(int connId, String fileId) {
        Link l = links.get(connId);
        return l != null && l.send("CANCEL", fileId) ? 1 : 0;
    }

    @Implementation
    protected synchronized void startClient() {
        if (discovery != null) {
            return;
        }
        Thread t = new Thread(this::discover, "nsch-discovery");
        t.setDaemon(true);
        discovery = t;
        t.start();
    }

    private void discover() {
        Map<String, String> known = new HashMap<>();
        while (discovery == Thread.currentThread()) {
            Map<String, String> now = new HashMap<>();
            for (Properties p : Loopback.list("srv")) {
                if (!id.equals(p.getProperty("owner"))) {
                    String name = p.getProperty("name");
                    String port = p.getProperty("port");
                    now.put(name, port);
                    if (!port.equals(known.get(name))) {
                        call(nsdListener, "onServiceFound", name, p.getProperty("devname"), "127.0.0.1",
                                Integer.parseInt(port));
                    }
                }
            }
            for (String name : known.keySet()) {
                if (!now.containsKey(name)) {
                    call(nsdListener, "onServiceLost", name);
                }
            }
            known = now;
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Implementation
    protected synchronized void stopClient() {
        Thread t = discovery;
        discovery = null;
        if (t != null) {
            t.interrupt();
        }
        Link l = link;
        link = null;
        if (l != null) {
            close(l.socket);
        }
    }

    /** Called by ConnectRunnable as (ip, port, timeout in seconds). */
    @Implementation
    protected void connectServer(String ip, int port, int timeout) {
        run(() -> {
            String name = ip;
            Link l;
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(ip, port), timeout * 1000);
                s.setSoTimeout(timeout * 1000);
                l = new Link(s);
                l.send("HELLO", clientName);
                if (!l.in.readUTF().equals("OK")) {
                    throw new IOException("refused");
                }
                name = l.in.readUTF();
                s.setSoTimeout(0);
            } catch (IOException e) {
                close(s);
                call(clientListener, "didConnectFailed", name);
                return;
            }
            Link old = link;
            link = l;
            if (old != null) {
                close(old.socket);
            }
            call(clientListener, "didConnectOk", name);
            try {
                while (true) {
                    String cmd = l.in.readUTF();
                    if (cmd.equals("START")) {
                        call(clientListener, "recvCmd_StartDownload", l.in.readUTF(), l.in.readUTF(),
                                l.in.readUTF(), l.in.readUTF(), l.in.readLong());
                    } else {
                        call(clientListener, "recvCmd_CancelDownload", l.in.readUTF());
                    }
                }
            } catch (IOException e) {
                // the server left, or stopClient closed the link
            }
            close(s);
            if (link == l) {
                link = null;
                call(clientListener, "didDisconnect", name);
            }
        });
    }

    @Implementation
    protected int clientDownloadSize(String fileId, long size) {
        Link l = link;
        return l != null && l.send("SIZE", fileId, size) ? 1 : 0;
    }

    @Implementation
    protected int clientCancelDownload(String fileId) {
        Link l = link;
        return l != null && l.send("CANCEL", fileId) ? 1 : 0;
    }

    /** Calls the listener's method of that name on the main looper. */
    private void call(Object listener, String method, Object... args) {
        if (listener == null) {
            return;
        }
        for (Method m : listener.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                main.post(() -> {
                    try {
                        m.invoke(listener, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
                return;
            }
        }
    }

    private static void run(Runnable r) {
        Thread t = new Thread(r, "nsch-peer");
        t.setDaemon(true);
        t.start();
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static synchronized HttpServer http() {
        if (http == null) {
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            http.createContext("/", ex -> {
                File f = offered.get(ex.getRequestURI().getPath().substring(1));
                if (f == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    ex.sendResponseHeaders(200, f.length());
                    try (OutputStream out = ex.getResponseBody()) {
                        Files.copy(f.toPath(), out);
                    }
                }
                ex.close();
            });
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "nsch-http");
                t.setDaemon(true);
                return t;
            }));
            http.start();
        }
        return http;
    }

    /** One peer connection; messages are UTF strings and longs. */
    private static final class Link {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized boolean send(Object... fields) {
            try {
                for (Object f : fields) {
                    if (f instanceof Long) {
                        out.writeLong((Long) f);
                    } else {
                        out.writeUTF(f == null ? "" : (String) f);
                    }
                }
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
