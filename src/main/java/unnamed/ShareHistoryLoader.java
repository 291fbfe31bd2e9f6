/*
 * Builds the share history from the share directory's subdirectories, skipping plain files and
 * directories named icon or temp.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHistoryLoader {
	
	/**
	 * A negative clientId returns every entry. Otherwise an entry matches when its clientId equals
	 * the argument or is negative, so loadHistory(7) keeps ids 7 and -1 but drops 3. Entries whose
	 * SharedFile constructor throws are logged and skipped.
	 */
	public static List<SharedFile> loadHistory(int clientId) {
		List<SharedFile> resultList = new ArrayList<SharedFile>();
		File shareDir = new File(ShareManager.getShareDir());
		if(!shareDir.exists())
			return resultList;
		// listFiles returns null on an I/O error or when the path is not a directory.
		File[] subs = shareDir.listFiles();
		if(subs == null)
			return resultList;
		for(File sub: subs) {
			if(sub.isFile())
				continue;
			String path = sub.getPath();
			String name = FilenameUtils.getName(path);
			if(name.equals("icon") || name.equals("temp"))
				continue;
			SharedFile sharedFile = null;
			try {
				sharedFile = new SharedFile(path);
				if(clientId < 0 || sharedFile.clientId < 0 || sharedFile.clientId == clientId)
					resultList.add(sharedFile);
			} catch (Exception e) {
				CommonUtils.logError("creat SharedFile from history error filePath " + path +
						" node " + sharedFile, e);
			}
		}
		return resultList;
	}
	
}
