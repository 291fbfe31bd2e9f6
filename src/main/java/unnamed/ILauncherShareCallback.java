/*
 * Binder callback interface for reporting received files, asking to confirm a receive, and
 * reporting cancellation.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILauncherShareCallback extends IInterface {
	/**
	 * 发送端发送文件时接收端通知接收完毕时调用此方法
	 */
	void onReceive(SharedFile info) throws RemoteException;
	boolean confirmReceive(SharedFile info) throws RemoteException;
	void onCancel() throws RemoteException;
}
