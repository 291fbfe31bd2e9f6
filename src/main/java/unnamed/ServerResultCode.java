/*
 * Server result codes, each holding the integer that getCode returns.
 */
package unnamed;

public enum ServerResultCode {
    ResultCodeOK(200),
    ResultCodeError(400),
    ResultCodeTimeOut(401);


    private final int code;

    private ServerResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
