/*
 * Task actions, each holding an integer code from 100 to 103 that getCode returns.
 */
package unnamed;

public enum TaskAction {
    Cancel(100),
    ReSend(101),
    Completed(102),
    Fail(103);


    private final int code;

    private TaskAction(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
