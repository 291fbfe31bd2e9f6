package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File operations used when packing and unpacking shared files.
 */
public class FileHelper {

    /**
     * Deletes a file, or a directory with everything under it. Returns true only when all went.
     */
    public static boolean deleteRecursively(File file) {
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= deleteRecursively(child);
            }
        }
        return file.delete() && ok;
    }

    /**
     * Copies src to dest, creating dest's parent folders and replacing dest.
     */
    public static void copyFile(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * Writes text to file in UTF-8, replacing what was there.
     */
    public static void writeTextFile(File file, String text) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            IOUtils.write(text, out, "UTF-8");
        } finally {
            IOUtils.closeQuietly(out);
        }
    }
}
