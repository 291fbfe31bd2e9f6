/*
 * Transfer task states with integer codes; TransferTask.setDownloaded stores the code for
 * Completed or Doing.
 */
package unnamed;

public enum TaskState {
    Completed(200),
    Doing(201),
    Fail(400),
    CancelByOther(401),
    CancelAllByOther(402),
    RecDevError(403),
    RecLostError(404);


    private final int code;

    private TaskState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
