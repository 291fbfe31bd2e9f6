/*
 * Receiving side of the callback binder protocol. asInterface returns the local object when the
 * binder lives in this process and otherwise wraps it in LauncherShareCallbackProxy. onTransact
 * unpacks incoming parcels in the order the proxy writes them and dispatches to the subclass's
 * ILauncherShareCallback methods.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LauncherShareCallbackStub
		extends Binder implements ILauncherShareCallback {
	/**
	 * Interface token checked by enforceInterface on each call and returned for interface queries;
	 * proxy and stub must use the same string.
	 */
	static final String DESCRIPTOR = "com.qihoo360.share.aidl.LauncherShareReceiveCallback";
	/**
	 * Codes are fixed offsets from FIRST_CALL_TRANSACTION; proxy and stub both use these
	 * constants, so renumbering one breaks dispatch.
	 */
	static final int TRANSACTION_onReceive = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_confirmReceive = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_onCancel = (IBinder.FIRST_CALL_TRANSACTION + 2);
	
	public static ILauncherShareCallback asInterface(IBinder obj) {
		// A null binder yields a null callback rather than a proxy around nothing.
		if (obj == null) {
			return null;
		}
		final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof ILauncherShareCallback) {
			return (ILauncherShareCallback) iin;
		}
		return new LauncherShareCallbackProxy(obj);
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
			
		case TRANSACTION_onReceive:
			data.enforceInterface(DESCRIPTOR);
			SharedFile sf;
			// Reads the presence flag; 0 means the caller passed null.
			if (0 != data.readInt())
				sf = SharedFile.CREATOR.createFromParcel(data);
			else
				sf = null;
			this.onReceive(sf);
			reply.writeNoException();
			return true;
			
		case TRANSACTION_confirmReceive:
			data.enforceInterface(DESCRIPTOR);
			if (0 != data.readInt()) {
				sf = SharedFile.CREATOR.createFromParcel(data);
			} else {
				sf = null;
			}
			boolean bret = this.confirmReceive(sf);
			reply.writeNoException();
			// The boolean goes back as 1 or 0 after the no-exception header, matching the proxy's
			// read order.
			reply.writeInt(bret ? 1 : 0);
			return true;
			
		case TRANSACTION_onCancel:
			data.enforceInterface(DESCRIPTOR);
			this.onCancel();
			reply.writeNoException();
			return true;
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
