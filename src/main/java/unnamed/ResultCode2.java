/*
 * Two result codes; ApStartListener compares its result against ResultCodeOK's 200.
 */
package unnamed;

public enum ResultCode2 {
    ResultCodeOK(200),
    ResultCodeError(400);


    private final int code;

    private ResultCode2(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
