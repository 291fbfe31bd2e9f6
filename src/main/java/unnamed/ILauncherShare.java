/*
 * Binder interface through which a caller starts sending or receiving files and registers its
 * callback.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface ILauncherShare extends IInterface {
    void startSend(List<SharedFile> fileList, int callerId);
    void startReceive(int callerId, String connectToSsid);
    void setCallback(ILauncherShareCallback cb);
}
