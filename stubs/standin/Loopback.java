package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stands in for the air between phones: the registry of open access points ("ap-" entries) and
 * discoverable share servers ("srv-" entries) that every app process on this machine sees. It is a
 * directory, by default nsch-loopback under java.io.tmpdir, set by the system property
 * nsch.registry. An entry whose process has ended is dropped.
 */
final class Loopback {
    static final String PID = String.valueOf(ProcessHandle.current().pid());

    private Loopback() {
    }

    static File dir() {
        File dir = new File(System.getProperty("nsch.registry",
                new File(System.getProperty("java.io.tmpdir"), "nsch-loopback").getPath()));
        dir.mkdirs();
        return dir;
    }

    private static File file(String kind, String name) {
        return new File(dir(), kind + "-" + Integer.toHexString(name.hashCode()) + "-" + name.length());
    }

    /** Publishes an entry; owner tells this process's objects apart. */
    static void put(String kind, String name, String owner, Properties p) {
        p.setProperty("name", name);
        p.setProperty("pid", PID);
        p.setProperty("owner", owner);
        File tmp = new File(dir(), "." + kind + "-" + owner);
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            p.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        tmp.renameTo(file(kind, name));
    }

    static void remove(String kind, String name, String owner) {
        Properties p = get(kind, name);
        if (p != null && owner.equals(p.getProperty("owner"))) {
            file(kind, name).delete();
        }
    }

    static Properties get(String kind, String name) {
        for (Properties p : list(kind)) {
            if (p.getProperty("name").equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** The live entries of a kind. */
    static List<Properties> list(String kind) {
        List<Properties> res = new ArrayList<>();
        File[] files = dir().listFiles((d, n) -> n.startsWith(kind + "-"));
        if (files == null) {
            return res;
        }
        for (File f : files) {
            Properties p = new Properties();
            try (FileInputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException e) {
                continue;
            }
            long pid = Long.parseLong(p.getProperty("pid", "0"));
            if (ProcessHandle.of(pid).map(ProcessHandle::isAlive).orElse(false)) {
                res.add(p);
            } else {
                f.delete();
            }
        }
        return res;
    }
}
