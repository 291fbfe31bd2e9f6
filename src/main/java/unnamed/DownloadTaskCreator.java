/*
 * Rebuilds a DownloadTask from a Parcel by reading its five fields in the order writeToParcel
 * wrote them, and allocates typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadTaskCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return readTask(in);
	}

	@Override
	public Object[] newArray(int i) {
		return newTaskArray(i);
	}

	public DownloadTask readTask(Parcel in) {
		DownloadTask task = new DownloadTask();
		task.id = in.readInt();
		task.url = in.readString();
		task.savePath = in.readString();
		task.totalSize = in.readLong();
		task.progress = in.readInt();
		return task;
	}

	public DownloadTask[] newTaskArray(int i) {
		return new DownloadTask[i];
	}
	
}
