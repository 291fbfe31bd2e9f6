/*
 * Receiving side of the ILauncherShare binder protocol, extended by LauncherShareImpl. The
 * constructor registers this object under its descriptor. onTransact checks the interface token of
 * each call, reads the arguments in the caller's write order, invokes startSend, startReceive or
 * setCallback, and writes an empty no-exception reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class LauncherShareStub extends Binder implements ILauncherShare {
	private static final String DESCRIPTOR = "com.qihoo360.share.aidl.LauncherShare";
	static final int TRANSACTION_startSend = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_startReceive = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_setCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);

	public LauncherShareStub() {
		super();
		// Registering lets queryLocalInterface on this binder return the object itself to callers
		// in the same process.
		attachInterface(this, DESCRIPTOR);
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        
        // Arguments are read as a typed SharedFile list followed by the caller id; a caller that
        // writes them in another order would have them misread.
        case TRANSACTION_startSend: {
            data.enforceInterface(DESCRIPTOR);
            List<SharedFile> fileList = data.createTypedArrayList(SharedFile.CREATOR);
            int callerId = data.readInt();
            this.startSend(fileList, callerId);
            reply.writeNoException();
            return true;
        }
        
		case TRANSACTION_startReceive: {
            data.enforceInterface(DESCRIPTOR);
            int callerId = data.readInt();
            // Read with readString, so a null network name written by the caller arrives as null.
            String connectSsid = data.readString();
            this.startReceive(callerId, connectSsid);
            reply.writeNoException();
            return true;
        }
		
        case TRANSACTION_setCallback: {
            data.enforceInterface(DESCRIPTOR);
            ILauncherShareCallback cb;
            // asInterface gives the local callback when the binder is in this process and a
            // LauncherShareCallbackProxy otherwise; a null binder gives null.
            cb = LauncherShareCallbackStub.asInterface(data.readStrongBinder());
            this.setCallback(cb);
            reply.writeNoException();
            return true;
        }
        
        }
        
        // Codes not listed here are left to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
    
}
