/*
 * Tracks a group of transfer tasks as one download and derives its display state: count, progress,
 * percent, speed and current name. The constructor copies each task, so later changes go to the
 * group's own copies, which findItem locates by id. setItemBytes and refresh recompute everything
 * from these copies. setItemStatus and cancelAll only change states, and the change shows at the
 * next recomputation. Items in the CancelByOther state are left out of all totals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *下载组状态存储数据类
 */
    public class DownloadGroup {
		private ArrayList<TransferTask> items = new ArrayList<TransferTask>();
	    public String title;
	    public int connId; 
	    
		private String progressText;
		private String speedText;
		private String countText;
		private String currentName;
		private int status;
		private int percent;
		private String totalSizeText;
		
		private long lastTickMs = 0;
		private long nowMs = 0;
		private long lastBytes = 0;
		
		public DownloadGroup(ArrayList<TransferTask> all)
		{
			for(TransferTask item:all)
			{
				TransferTask copy = new TransferTask();
				item.copyTo(copy);
				items.add(copy);
			}
			
			percent = 0;
			progressText = totalSizeText;
			speedText = " ";
			// Starts as (0/n) for n copied tasks.
			countText = "(0/" + items.size() + ")";
			if(items.size() > 0)
			{
				currentName = items.get(0).getName();
			}
			else
			{
				currentName = " ";
			}
		}
		
		public ArrayList<TransferTask> getItems()
		{
			return this.items;
		}
		
		public TransferTask findItem(String itemId)
		{
			// Returns the first item whose id matches, or null when none does.
			TransferTask node = null;
			
			for(TransferTask item:items)
			{
				if(item.matchesId(itemId))
				{
					node = item;
					break;
				}
			}
			return node;
		}
		
		public void cancelAll()
		{
			for(TransferTask item:items)
			{
				item.setState(TaskState.CancelByOther.getCode());
			}
			
			// Marks the group itself as CancelAllByOther, which recalculate never overwrites.
			status = TaskState.CancelAllByOther.getCode();
		}
		
		public boolean isAllCancelled()
		{
			// An empty group counts as all cancelled.
			boolean cancelled = true;
			for(TransferTask item:items)
			{
				if(item.getState() != TaskState.CancelByOther.getCode())
				{
					cancelled = false;
					break;
				}
			}
			return cancelled;
		}
		
		public void setItemStatus(String itemId, int status)
		{
			TransferTask node = findItem(itemId);
			if(node != null)
			{
				node.setState(status);
			}
		}
		
		public synchronized void setItemBytes(String itemId, long bytes)
		{
			TransferTask node = findItem(itemId);
			if(node != null)
			{
				node.setDownloaded(bytes);
				
				recalculate();
			}
		}
		
		public synchronized void refresh()
		{
			recalculate();
		}
		
		private void recalculate()
		{
			long totalDownloaded = 0;
			long totalSize = 0;
			int successCount = 0;
			int validSubTasks = 0;
			
			for(TransferTask item:items)
			{
				if(item.getState() == TaskState.CancelByOther.getCode())
				{
					continue;
				}
				
				// When several items are Doing, the last one in list order names the group.
				if(item.getState() == TaskState.Doing.getCode())
				{
					currentName = item.getName();
				}
				else if(item.getState() == TaskState.Completed.getCode())
				{
					successCount++;
				}
				
				validSubTasks++;
				totalDownloaded += item.getDownloaded();
				totalSize += item.getSize();
			}
			
			// With no size among active items, the earlier texts and percent stay as they were.
			if(totalSize == 0)
			{
				return;
			}
			
			countText = "(" + successCount + "/" + validSubTasks + ")";
			totalSizeText = CommonUtils.formatSize(totalSize);
			
			// Multiplies before dividing, in long arithmetic: 300 of 1200 bytes gives 30000 / 1200
			// = 25.
			percent = (int)(totalDownloaded * 100l / totalSize);
			if(percent == 100)
			{
				progressText = totalSizeText;
			}
			else
			{
				progressText = CommonUtils.formatSize(totalDownloaded) + "/" + totalSizeText;
			}
			
			// Outside Doing only the tick time is set, so the first speed sample measures time
			// from that call.
			if(status != TaskState.Doing.getCode())
			{
				lastTickMs = System.currentTimeMillis();
			}
			else
			{
				nowMs = System.currentTimeMillis();
				// Samples at most once per 150 ms. The text shows bytes gained since the previous
				// sample, per second of the time between them, with a /s suffix.
				if(nowMs - lastTickMs > 150)
				{
					long deltaSize = totalDownloaded - lastBytes;
					if(deltaSize > 0)
					{
						speedText = CommonUtils.formatSize(deltaSize * 1000 / (nowMs - lastTickMs)) + "/s";
					}
					
					lastBytes = totalDownloaded;
					lastTickMs = nowMs;
				}
			}
			
			// Any recalculation that gets this far moves the group into Doing unless all were
			// cancelled.
			if(status != TaskState.CancelAllByOther.getCode())
			{
				status = TaskState.Doing.getCode();
			}
		}
		
		public void setStatus(int newStatus)
		{
			status = newStatus;
		}
		
		public int getStatus()
		{
			return status;
		}
		
		public String getProgressText()
		{
			return progressText;
		}

		public String getSpeedText()
		{
			return speedText;
		}
		
		public int getPercent()
		{
			return percent;
		}
	}
