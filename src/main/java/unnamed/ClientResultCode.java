/*
 * Client result codes with their integer values. ConnectRunnable reports ResultCodeTimeOut, and
 * ShareReceiver retries on ResultCodeError's 400.
 */
package unnamed;

public enum ClientResultCode {
    ResultCodeOK(200),
    ResultCodeError(400),
    ResultCodeCannel(401),
    ResultCodeTimeOut(402);


    private final int code;

    private ClientResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
