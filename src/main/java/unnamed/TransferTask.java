/*
 * Describes one file to transfer: its name, path, size, type, bytes downloaded and a state code.
 * The ID follows the path through setPath, and setDownloaded switches the state between Doing and
 * Completed.
 */
package unnamed;

public class TransferTask {
    private String mID;
    private String mName;
    private long mSize;
    private String mPath;
    private long mDownloadSize;
    private String mType;
    private int mState;

    public TransferTask(String name, String path, long size, String type) {
        mName = name;
        mPath = path;
        mSize = size;
        mDownloadSize = 0;
        mState = DownloadState.S_INIT.getCode();
        mType = type;
    }

    /**
     * Only the type gets a value; the ID, name, path and size stay unset and the state stays 0.
     */
    public TransferTask() {
        mType = "default";
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPath(String path) {
        mPath = path;
        // Every path change also replaces the ID with Md5Util2.md5 of the path.
        mID = Md5Util2.md5(path);
    }

    public boolean matchesId(String taskId) {
        return mID.equals(taskId);
    }

    public String getPath() {
        return mPath;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public long getSize() {
        return mSize;
    }

    public void setDownloaded(long downloaded) {
        mDownloadSize = downloaded;
        // Only an exact match completes the task: with size 100, a count of 100 gives Completed
        // (200), while 40 gives Doing (201). A count above the size also gives Doing.
        if (downloaded == mSize) {
            mState = TaskState.Completed.getCode();
        } else {
            mState = TaskState.Doing.getCode();
        }
    }

    public long getDownloaded() {
        return mDownloadSize;
    }

    public String getId() {
        return mID;
    }

    public String getType() {
        return mType;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setId(String id) {
        mID = id;
    }

    public void copyTo(TransferTask task) {
        // setPath runs after setId, so the copy's ID ends up derived from the path rather than
        // from mID. The type, state and progress are not copied.
        task.setId(mID);
        task.setName(mName);
        task.setPath(mPath);
        task.setSize(mSize);
    }

    @Override
    public String toString() {
        return "mID " + mID + " mName " + mName + " mSize " + mSize + " mPath " + mPath + " mType " + mType;
    }
}
