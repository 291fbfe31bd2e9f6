package unnamed;

/**
 * States of one download (TaskStatus, DownloadRecord, RecView's rows). The codes stay below
 * TaskState's, since TaskQueue compares a TransferTask's state with those.
 */
public enum DownloadState {
    S_INIT(0),
    S_READY(1),
    S_DOING(2),
    S_COMPLETE(3),
    S_ERR(4),
    S_STOP(5),
    S_CANCEL_BY_SEND(6),
    S_SD_FULL_ERR(7);


    private final int code;

    private DownloadState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
