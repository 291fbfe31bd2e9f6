/*
 * Callback that receives an integer result code. SendModeCallback compares it with
 * ResultCode2.ResultCodeOK.
 */
package unnamed;

public interface ResultCallback {

    public void onResult(int resultCode);
}
