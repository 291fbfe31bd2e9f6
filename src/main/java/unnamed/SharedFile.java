/*
 * Parcelable record of one shared file that also builds and unpacks the zip package passed between
 * devices. The sender fills name, path, size and type, then generateSendZip copies the file into a
 * temporary data/ folder next to res/info.json and an optional thumbnail, zips the folder, and
 * repoints filePath and fileSize at the archive. The receiver calls parseReceiveZip, or the
 * directory constructor, which unpacks into the share directory and restores the fields from
 * info.json and the data folder. Received icons go into a shared icon folder named by type.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.share.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.Deflater;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedFile implements Parcelable {
	
	/** 目标所属应用的id */
	public int clientId = -1;
	
	/** 显示在接收方的名字 */
	public String fileName;
	
	/** 接收时--zip接收完成并解压后为data目录下的文件路径 */
	public String filePath;
	
	/** 文件大小 */
	public long fileSize;
	
	/** info.json中记录的原始大小 */
	public long sizeFromJson;
	
	/** 缩略图，发送时保存为res目录下的png */
	public Bitmap thumbnail;
	
	/** 类型，也用作图标文件名 */
	public String fileType;
	
	/**
	 * Sender-side constructor; sizeFromJson stays 0 and clientId -1 until set.
	 */
	public SharedFile(String label, String path, long size, String type) {
	    this.fileName = label;
	    this.filePath = path;
	    this.fileSize = size;
	    this.fileType = type;
	}
	
	/**
	 * Loads an already unpacked directory; filePath starts as that directory and ends as its data
	 * file, and nothing is deleted.
	 */
	public SharedFile(String extractedDirPath) throws IOException, JSONException {
	    this.filePath = extractedDirPath;
	    loadExtracted(extractedDirPath, false);
	}
	
	/**
	 * Used by SharedFileCreator to rebuild an instance from a binder parcel.
	 */
	protected SharedFile(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here is the wire format; readFromParcel must read the same fields in the
		// same order, ending with clientId.
		dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeLong(sizeFromJson);
        dest.writeString(fileType);
        dest.writeParcelable(thumbnail, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeInt(clientId);
	}
	
	public void readFromParcel(Parcel in) {
		fileName = in.readString();
        filePath = in.readString();
        fileSize = in.readLong();
        sizeFromJson = in.readLong();
        fileType = in.readString();
        thumbnail = in.readParcelable(null);
        clientId = in.readInt();
	}
	
	/**
	 * Binder stubs read SharedFile arguments through this creator.
	 */
	public static final Parcelable.Creator<SharedFile> CREATOR = new SharedFileCreator();
	
	
	public TransferTask toFileInfo() {
	    return new TransferTask(fileName, filePath, fileSize, fileType);
	}
	
	@Override
	public String toString() {
        return "SharedFile mFileName " + fileName + " mFilePath " + filePath
                + " mFileSize " + fileSize + " mType " + fileType + " mFileSizeInJson "
                + sizeFromJson + " mClientId " + clientId;
	}
	
	/**
	 * 调用前必须把filePath和fileType填好<br/>
	 * 必须捕获异常，若抛异常，就不应使用此对象了
	 * @throws IOException
	 * @throws JSONException
	 */
    public void generateSendZip() throws IOException, JSONException {
        // The staging folder and the archive are both named after dirName, as temp/<dirName>/ and
        // temp/<dirName>.zip under the share directory.
        String dirName = FilenameUtils.getName(filePath);
        File dir = new File(ShareManager.getShareDir() + "temp/" + dirName);
        // Removes leftovers of an earlier attempt so the archive holds only this file.
        if (dir.exists()) { //先删除
            FileHelper.deleteRecursively(dir);
        }
        File dataIn = new File(dir, "data/");
        if (!dataIn.exists()) {
            dataIn.mkdirs();
        }
        
        //填充data目录
        File srcFile = new File(filePath);
        File destDataFile = new File(dataIn, dirName);
        // The copy keeps dirName as its name inside data/, and loadExtracted later takes it as the
        // first data file.
        FileHelper.copyFile(srcFile, destDataFile);
        
        //填充res目录
        writeInfoJson(dir.getPath());
        if (thumbnail != null) {
            // Saved as <fileType>.png, the name loadIcon looks for once loadExtracted has copied
            // it into the icon folder.
            File destThumFile = new File(dir.getPath()+ "/res/", fileType + ".png");
            CommonUtils.saveBitmap(thumbnail, destThumFile, Bitmap.CompressFormat.PNG);
        }
        
        //压缩到父目录
        File zipDest = new File(dir.getParent(), dirName + ".zip");
        // Level NO_COMPRESSION stores entries uncompressed, so the archive is about as large as
        // its contents.
        ZipUtil.zip(dir, zipDest, Deflater.NO_COMPRESSION);
        //删除临时目录
        FileHelper.deleteRecursively(dir);
        //设置此最终zip信息
        this.filePath = zipDest.getPath();
        // Order matters: sizeFromJson takes the original size before fileSize becomes the archive
        // length; a 5000-byte file packed into 5300 bytes leaves sizeFromJson 5000 and fileSize
        // 5300.
        this.sizeFromJson = fileSize;
        this.fileSize = zipDest.length();
        CommonUtils.logDebug("generateSendZip resualt mFileName " + fileName
                + " mFilePath " + filePath + " type " + fileType);
    }
    
    private void writeInfoJson(String dirPath) throws IOException, JSONException {
        File resDir = new File(dirPath, "res/");
        if (!resDir.exists()) {
            resDir.mkdirs();
        }
        File destFile = new File(resDir, "info.json");
        JSONObject data = new JSONObject();
        // The key "lable" as spelled must match readInfoJson; file_name is written but not read
        // back by this class.
        data.put("lable", fileName);
        data.put("size", fileSize);
        data.put("type", fileType);
        data.put("file_name", FilenameUtils.getName(filePath));
        data.put("client_id", clientId);
        
        String content = data.toString();
        CommonUtils.logDebug("creatJsonFile " + destFile.toString());
        FileHelper.writeTextFile(destFile, content);
    }

    /**
     * 调用前必须把filePath保证为有效路径<br/>
     * 必须捕获异常，若抛异常，就不应使用此对象了
     * @throws JSONException
     * @throws IOException
     */
    public void parseReceiveZip() throws IOException, JSONException {
        // The archive's base name becomes the extraction folder directly under the share
        // directory.
        String zipFileName = FilenameUtils.getName(this.filePath);
        String dirName = FilenameUtils.getBaseName(zipFileName);
        
        CommonUtils.logDebug("parseReceiveZip fileName " + dirName + " old mFilePath " + this.filePath);
        File dir = new File(ShareManager.getShareDir() + dirName + "/");
        // Deleted and recreated so files left from an earlier receive under the same name cannot
        // mix in.
        if (dir.exists()) { //保证目录已存在且空
            FileHelper.deleteRecursively(dir);
        }
        dir.mkdirs();
        
        ZipUtil.unzip(this.filePath, dir.getPath());
        // true deletes the received zip once its contents are loaded.
        loadExtracted(dir.getPath(), true);
    }

    private void loadExtracted(String zipExtractedPath, boolean deleteZipWhenDone) 
            throws IOException, JSONException {
        //查找info和图标
        File infoFile = null;
        File iconFile = null;
        String infoName = "info.json";
        File resDir = new File(zipExtractedPath + "/res/");
        // If several .png files exist, the last one listed wins; other files besides info.json are
        // ignored.
        for (File entry : resDir.listFiles()) {
            if (infoName.equals(entry.getName())) {
                infoFile = entry;
            } else if (entry.getName().endsWith(".png")) {
                iconFile = entry;
            }
        }
        //读取info
        if (infoFile != null) {
            readInfoJson(infoFile);
        }
        //复制图标
        if (iconFile != null) {
            copyIcon(iconFile);
        }
        
        //填充filePath和filesize
        File data = new File(zipExtractedPath + "/data/");
        // Saved before filePath is replaced, so when deleteZipWhenDone is true it still names the
        // received zip.
        String oldFilePath = this.filePath;
        File[] dataFiles = data.listFiles();
        if (dataFiles != null && dataFiles.length > 0) {
            // Only the first entry of data/ is used; generateSendZip puts exactly one file there.
            this.filePath = dataFiles[0].getPath();
            this.fileSize = dataFiles[0].length();
        } else {
            // An empty or unreadable data/ folder fails the load.
            throw new FileNotFoundException("data file lost");
        }
        
        if (deleteZipWhenDone) {
            FileHelper.deleteRecursively(new File(oldFilePath));
        }
    }
    
    private void readInfoJson(File infoFile) throws IOException, JSONException {
        String dataStr = IOUtils.readToString(new FileInputStream(infoFile));
        // Empty content leaves the fields untouched instead of failing the JSON parse.
        if (dataStr != null && dataStr.length() != 0) {
            JSONObject data = new JSONObject(dataStr);
            if (data != null && data.length() > 0) {
                // getString, getLong and getInt throw JSONException when a key is missing, which
                // aborts the load.
                fileName = data.getString("lable");
                sizeFromJson = data.getLong("size");
                fileType = data.getString("type");
                clientId = data.getInt("client_id");
            }
        }
    }
    
    private void copyIcon(File iconFile) throws IOException {
        // Icons from all received packages share one folder, so a later icon of the same type
        // replaces the earlier one.
        File destFile = new File(ShareManager.getShareDir() + "icon/", iconFile.getName());
        if (destFile.exists()) {
            destFile.delete();
        }
        FileHelper.copyFile(iconFile, destFile);
    }
    
    public boolean deleteExtractedDir() {
        if (filePath != null) {
            String shareDir = ShareManager.getShareDir();
            // Finds the first slash after the share directory prefix to get the top-level folder
            // holding this file; with share directory /s/ and filePath /s/pic/data/pic, the cut
            // falls after pic and /s/pic is deleted.
            int firstDir = filePath.indexOf('/', shareDir.length());
            // A file lying directly in the share directory has no such slash, so nothing is
            // deleted and false is returned.
            if (firstDir > 0) {
                String absDir = filePath.substring(0, firstDir);
                return FileHelper.deleteRecursively(new File(absDir));
            }
        }
        
        return false;
    }
    
    /** 返回0且所属文件变动时间戳无效 */
    public long lastModifiedTime() {
        long result = 0;
        if (filePath != null) {
            File f = new File(filePath);
            if (f.exists()) {
                result = f.lastModified();
            }
        }
        return result;
    }
    
    public Bitmap loadIcon() {
        Bitmap icon = null;
        // APK files return null without checking the icon folder.
        if (!FileUtils2.isApkFile(App.appContext, filePath)) {
            File iconFile = new File(ShareManager.getShareDir() + "icon/", fileType + ".png");
            // Null is returned when no icon was stored for this type.
            if (iconFile.exists()) {
                icon = BitmapFactory.decodeFile(iconFile.getPath());
            }
        }
        return icon;
    }
    
    public static void clearCaches() {
        // Only plain files directly inside these two folders are removed; subfolders, including
        // extracted packages and the icon folder, stay.
        deleteFilesIn(ShareManager.getShareDir());
        deleteFilesIn(ShareManager.getShareDir() + "temp/");
    }
    
    private static void deleteFilesIn(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    FileHelper.deleteRecursively(f);
                }
            }
        }
    }
}
