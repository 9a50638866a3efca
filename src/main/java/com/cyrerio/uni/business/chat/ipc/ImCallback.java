/*
 * Binder callback that reports the outcome of a message fetch, either as a list of strings or as
 * an int code. ImResultCallbackStub runs in the process that created the callback and turns codes
 * 1 and 2 into onSuccess and onFail. ImResultCallbackProxy makes those same calls on a remote
 * stub. The onSuccess list travels both ways: the stub writes it back after onSuccess returns, and
 * the proxy reads that reply into the caller's list.
 */
package com.cyrerio.uni.business.chat.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface ImCallback extends IInterface {
    void onFail(int result) throws RemoteException;

    void onSuccess(List<String> result) throws RemoteException;

    public abstract class ImResultCallbackStub extends Binder implements ImCallback {
        public static final int defaultFlags = 0;

        public ImResultCallbackStub() {
            // This string must equal the one ChatIpcService's stub passes to queryLocalInterface,
            // or a local callback would be wrapped in a proxy instead of being used directly.
            attachInterface(this, "com.cyrerio.uni.business.chat.ipc.ImResultCallback");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.cyrerio.uni.business.chat.ipc.ImResultCallback");
                // A null list sent by the proxy arrives here as null.
                ArrayList<String> result = data.createStringArrayList();
                onSuccess(result);
                reply.writeNoException();
                // Written after onSuccess returns, so any change the receiver makes to the list is
                // sent back to the caller.
                reply.writeStringList(result);
                return true;
            }
            if (code == 2) {
                data.enforceInterface("com.cyrerio.uni.business.chat.ipc.ImResultCallback");
                int result2 = data.readInt();
                onFail(result2);
                reply.writeNoException();
                return true;
            }
            // Unknown codes go to Binder's default handling; the remaining code returns the
            // descriptor.
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.cyrerio.uni.business.chat.ipc.ImResultCallback");
            return true;
        }

        public static final class ImResultCallbackProxy implements ImCallback {
            public final IBinder remote;

            public ImResultCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // com.cyrerio.uni.business.chat.ipc.ImCallback
            public final void onSuccess(List<String> result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyrerio.uni.business.chat.ipc.ImResultCallback");
                    // The list is sent to the stub, which echoes it back in the reply after
                    // onSuccess runs.
                    _data.writeStringList(result);
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    if (!_status) {
                        int ignored = ImResultCallbackStub.defaultFlags;
                    }
                    _reply.readException();
                    // Refills the caller's list with the contents the stub wrote back.
                    _reply.readStringList(result);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // com.cyrerio.uni.business.chat.ipc.ImCallback
            public final void onFail(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyrerio.uni.business.chat.ipc.ImResultCallback");
                    _data.writeInt(result);
                    // Code 2 carries only the int result and reads nothing back but the exception
                    // header.
                    boolean _status = this.remote.transact(2, _data, _reply, 0);
                    if (!_status) {
                        int ignored = ImResultCallbackStub.defaultFlags;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
