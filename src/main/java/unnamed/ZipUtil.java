/*
 * Zip helpers for packing a folder tree into an archive and unpacking an archive into a folder.
 * zip walks the tree recursively, stores each file under its path relative to the source folder,
 * and writes a temporary file first before copying it to the destination. The unzip methods read
 * entries in stream order, optionally keep only those with a given name prefix, and refuse any
 * entry whose resolved path falls outside the target folder.
 */
package unnamed;

import android.os.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

	public static void unzip(String zipPath, String destDir) throws IOException {
		unzipPrefix(zipPath, null, destDir);
	}
	
	/**
	 * 解压有固定前缀的zip数据
	 * @param zipPath	zip文件路径
	 * @param prefix	仅处理该前缀名字的条目（目录名也要加上最后的"/"），为null时处理所有条目
	 * @param destDir	目标目录
	 */
	public static void unzipPrefix(String zipPath, String prefix, String destDir) throws IOException {
		FileInputStream fis = null;
		try{
			fis = new FileInputStream(zipPath);
			unzipStream(fis, prefix, destDir);
		}finally{
			IOUtils.closeQuietly(fis);
		}
	}
	
	/**
	 * 解压有固定前缀的zip数据
	 * @param is		zip输入流
	 * @param prefix	仅处理该前缀名字的条目（目录名也要加上最后的"/"），为null时处理所有条目
	 * @param destDir	目标目录
	 */
	public static void unzipStream(InputStream is, String prefix, String destDir) throws IOException {
		ZipInputStream zin = new ZipInputStream(is);
		// Resolved once up front so each entry's canonical path can be compared against it.
		File baseDir = new File(destDir, "").getCanonicalFile();
		ZipEntry entry = null;
		while((entry = zin.getNextEntry()) != null){
			String entryName = entry.getName();
			if(prefix != null){
				// With prefix "res/", the entries res/ and res/info.json pass while data/f is
				// skipped.
				if(!entryName.startsWith(prefix)){
					continue;
				}
			}
			
			File file = new File(destDir, entryName);
			// With target /d, an entry named ../x resolves to /x and aborts the whole unzip;
			// entries already extracted stay on disk.
			if(!isInsideDir(baseDir, file)){
				throw new IOException("Zip entry outside target dir: " + entryName);
			}
			if(entry.isDirectory()){
				file.mkdirs();
			}else{
				if(!file.getParentFile().exists()){
					file.getParentFile().mkdirs();
				}
				// Only the current entry's bytes are read, since ZipInputStream reports end of
				// stream at each entry boundary.
				FileUtils.copyToFile(zin, file);
			}
		}
	}
	
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getPath();
		String path = file.getCanonicalPath();
		// Comparing against base plus separator stops a sibling such as /d2 from passing as inside
		// /d.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return path.equals(basePath) || path.startsWith(prefix);
	}
	
	/**
	 * 文件夹压缩成zip文件，包括所有下级目录
	 * @param source        源文件夹
	 * @param zipFile       生成的zip文件
	 * @param level         压缩等级
	 */
	public static void zip(File source, File zipFile, int level) {
		// The source folder is also the root, so entry names start below it, such as data/file
		// rather than the folder's own name.
		zipTo(source, source, zipFile, level);
	}
	
    public static void zipTo(File source, File parent, File zipFile, int level) {
        ZipOutputStream zos = null;
        // Writing into a fresh random folder keeps a half-written archive from appearing at the
        // destination.
        File temp = new File(StorageUtils.createRandomDir(), "temp");
        try {
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(temp)));
            zipDir(source, parent, zos, level);
        } catch (IOException e) {
            IOUtils.closeQuietly(zos);
            temp.delete();
            temp.getParentFile().delete();
            // Removes the temp file and its folder, then rethrows unchecked, so callers see no
            // IOException in the signature.
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(zos);
        }
        // Runs only after finally has closed the stream, so the copied archive is complete.
        FileUtils.copyFile(temp, zipFile);
        temp.delete();
        temp.getParentFile().delete();
    }
    
    public static void zipDir(File folder, File parent, ZipOutputStream zos, int level)
            throws IOException {
        File[] files = folder.listFiles();
        // An empty folder still gets a directory entry ending in "/" so that unpacking recreates
        // it.
        if (files.length == 0) {
            zos.putNextEntry(new ZipEntry(relativePath(folder, parent) + "/"));
            zos.closeEntry();
        } else {
            for (File file : files) {
                if (file.isDirectory()) {
                    zipDir(file, parent, zos, level);
                } else {
                    zipFile(file, parent, zos, level);
                }
            }
        }
    }
    
    public static void zipFile(File file, File parent, ZipOutputStream zos, int level)
            throws IOException {
        int BUF_SIZE = 2048;
        FileInputStream fis = null;
        byte bytes[] = new byte[BUF_SIZE];
        int count = 0, offset = 0;

        try {
            fis = new FileInputStream(file);
            // The level is set before putNextEntry, so it applies to this file's data.
            zos.setLevel(level);
            zos.putNextEntry(new ZipEntry(relativePath(file, parent)));

            // read returns -1 at end of file, which ends the loop.
            while ((count = fis.read(bytes)) > 0) {
                zos.write(bytes, offset, count);
            }

            zos.closeEntry();
        } finally {
            IOUtils.closeQuietly(fis);
        }
    }
    
    public static String relativePath(File file, File parent) {
        // The source folder itself, when it is empty, is the archive's root entry.
        if (file.equals(parent)) {
            return "";
        }
        // Strips the parent path and its separator, then turns backslashes into forward slashes
        // for zip names; parent /t/x and file /t/x/res/info.json give res/info.json.
        return file.toString().substring(parent.toString().length() + 1).replace('\\', '/');
    }

}
