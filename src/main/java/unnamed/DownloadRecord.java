package unnamed;

/*
 * 记录一次下载过程中 ‘连接状态’ 的状态信息
 */
public class DownloadRecord 
{
	// fileID
	public String fileId;

	// fileURL
	public String url;

	// 文件名
	public String name;

	// 存放路径
	public String path;

	// 下载状态
	public int state;

	// 临时存放路径
	public String swapPath;

	//下载文件所用的downloadId
	public int downloadId;
	
	// 文件的大小
	public long totalSize;
	
	// 已经下载的大小
	private long downloadedBytes;
	
	// 文件的类型
	private String fileType;
		
	//百分比
	private int percent;
	
	//上次下载的时间和大小
	private long lastUpdateMs = 0;
	private long nowMs = 0;
	private long lastBytes = 0;
	
	//下载速度
	private String speedText;

	/**
	 * Starts in S_READY with 0 percent, downloadId 0 and a blank speed text.
	 */
	public DownloadRecord(String fileId, String url, String name, long size)
	{
		this.fileId = fileId;
		this.url = url;
		this.name = name;
		this.totalSize = size;
		percent = 0;
		downloadId = 0;
		speedText = " ";
		state = DownloadState.S_READY.getCode();
	}
	
	public boolean hasDownloadId(int id)
	{
		return (downloadId == id);
	}
	
	public boolean hasFileId(String id)
	{
		// fileId must be non-null here.
		return fileId.equals(id);
	}
	
	public synchronized void setDownloaded(long bytes)
	{
		this.downloadedBytes = bytes;
		
		updatePercent();
	}

	public int getPercent()
	{
		return percent;
	}
	
	public String getSizeText()
	{
		String ret;
		// Shows just the total once complete; in any other state shows downloaded/total.
		if(state == DownloadState.S_COMPLETE.getCode())
		{
			ret = CommonUtils.formatSize(totalSize);
		}
		else
		{
			ret = CommonUtils.formatSize(downloadedBytes) + "/" + CommonUtils.formatSize(totalSize);
		}
		
		return ret;
	}
	
	public String getSpeedText()
	{
		return speedText;
	}
	
	private void updatePercent()
	{
		// For example, 300 of 1200 bytes gives 30000 / 1200 = 25. With no announced size it stays 0.
		percent = totalSize > 0 ? (int)(downloadedBytes * 100 / totalSize) : 0;
		
		// Until the record is in S_DOING the timer is only reset, so the first speed sample counts
		// from that update.
		if(state != DownloadState.S_DOING.getCode())
		{
			lastUpdateMs = System.currentTimeMillis();
		}
		else
		{
			nowMs = System.currentTimeMillis();
			// Speed is sampled at most once per second as bytes gained since the previous sample,
			// per second of the time between them. A non-positive delta keeps the old text.
			if(nowMs - lastUpdateMs > 1000)
			{
				long deltaSize = downloadedBytes - lastBytes;
				if(deltaSize > 0)
				{
					speedText = CommonUtils.formatSize(deltaSize * 1000 / (nowMs - lastUpdateMs)) + "/s";
				}
				
				lastBytes = downloadedBytes;
				lastUpdateMs = nowMs;
			}
		}
		
		// Any byte update moves the record to S_DOING, whatever its state was.
		state = DownloadState.S_DOING.getCode();
	}
	
	public void setFileType(String type)
	{
		this.fileType = type;
	}
	
	public String toString()
	{
		String msg = "RecNode fid " + fileId + " furl " + url + " fname " + name 
				+ " fpath " + path + " fswapath " + swapPath + " fstate "
				+ state + " fdownloadID " + downloadId + " fsize "
				+ totalSize + " fType " + fileType;
		
		return msg;
	}
}
