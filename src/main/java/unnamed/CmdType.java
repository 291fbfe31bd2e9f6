/*
 * Command codes read from the CMD extra; ShareReceiver acts on add and lost.
 */
package unnamed;

public enum CmdType {
    add(200),
    lost(201),
    downloadSize(202),
    downloadClose(203);


    private final int code;

    private CmdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
