/*
 * Client-side proxy that turns each ILauncherShareCallback call into a synchronous binder
 * transaction on the wrapped remote binder. Each method obtains a request and a reply parcel,
 * writes the interface token and arguments, transacts with a code shared with
 * LauncherShareCallbackStub, rethrows any exception the other side reported, and recycles both
 * parcels in finally. The argument layout must match what the stub's onTransact reads.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class LauncherShareCallbackProxy implements ILauncherShareCallback {
    /**
     * Binder of the remote callback object; every call is sent through it.
     */
    private IBinder mRemote;
    
    LauncherShareCallbackProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onReceive(SharedFile info) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(LauncherShareCallbackStub.DESCRIPTOR);
            // A leading 1 or 0 tells the stub whether a SharedFile follows, so a null argument
            // still produces a parcel the stub can read.
            if (info != null) {
                _data.writeInt(1);
                info.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // Flags 0 makes the call synchronous, so the reply is filled in before transact
            // returns.
            mRemote.transact(LauncherShareCallbackStub.TRANSACTION_onReceive, _data,
                    _reply, 0);
            // Rethrows an exception the receiving side wrote into the reply in place of the normal
            // result.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    
    @Override
    public boolean confirmReceive(SharedFile info) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken(LauncherShareCallbackStub.DESCRIPTOR);
            if (info != null) { //write param
                _data.writeInt(1);
                info.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            mRemote.transact(LauncherShareCallbackStub.TRANSACTION_confirmReceive,
                    _data, _reply, 0);
            _reply.readException();
            // The result follows the exception header; the stub writes 1 for true and 0 for false,
            // and any nonzero value counts as true.
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        // Returned after finally, so both parcels are already recycled when the caller gets the
        // answer.
        return _result;
    }
    
    @Override
    public void onCancel() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(LauncherShareCallbackStub.DESCRIPTOR);
            mRemote.transact(LauncherShareCallbackStub.TRANSACTION_onCancel, _data,
                    _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

}
