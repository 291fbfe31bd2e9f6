package unnamed;

/**
 * ResultCMD of the action.Anypush.ServerDownload.Result broadcast that DownloadScheduler sends and
 * DownloadResultReceiver applies.
 */
public enum ResultCmd {
    ResultCodeError(1),
    ResultCodeSize(2),
    ResultCodeComplete(3),
    ResultCodeStop(4),
    ResultCodeCompleteALL(5);


    private final int code;

    private ResultCmd(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
