/*
 * Binder listener through which the chat service pushes each received item as a single string. The
 * stub lives with the client that registered it and turns code 1 into onReceived. The proxy is
 * what the service holds after ChatIpcService's stub unwraps a listener binder from another
 * process, and each onReceived call through it waits for the client's reply.
 */
package com.cyrerio.uni.business.chat.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ImMessageListener extends IInterface {
    void onReceived(String result) throws RemoteException;

    public abstract class ImMessageListenerStub extends Binder implements ImMessageListener {
        public static final int defaultFlags = 0;

        public ImMessageListenerStub() {
            // Must match the string ChatIpcService's stub uses with queryLocalInterface, so that a
            // listener in the same process is called directly.
            attachInterface(this, "com.cyrerio.uni.business.chat.ipc.ImMessageListener");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.cyrerio.uni.business.chat.ipc.ImMessageListener");
                // A null string sent by the proxy arrives here as null.
                String result = data.readString();
                onReceived(result);
                reply.writeNoException();
                return true;
            }
            // Unknown codes go to Binder's default handling; the remaining code returns the
            // descriptor.
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.cyrerio.uni.business.chat.ipc.ImMessageListener");
            return true;
        }

        public static final class ImMessageListenerProxy implements ImMessageListener {
            public final IBinder remote;

            public ImMessageListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // com.cyrerio.uni.business.chat.ipc.ImMessageListener
            public final void onReceived(String result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyrerio.uni.business.chat.ipc.ImMessageListener");
                    _data.writeString(result);
                    // Flags 0 make the call wait for the listener's reply, so a slow onReceived
                    // also holds up the sending thread.
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    if (!_status) {
                        int ignored = ImMessageListenerStub.defaultFlags;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
