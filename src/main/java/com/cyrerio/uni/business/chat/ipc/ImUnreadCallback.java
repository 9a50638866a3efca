/*
 * Binder callback for the unread-count query. onUnreadCount carries the count as code 1, and
 * onFail carries an int failure code as code 2. The stub runs in the process that created the
 * callback and dispatches incoming transactions to those methods, while the proxy is what the
 * other side calls. Both sides use one descriptor string, which must also match the one
 * ChatIpcService's stub passes to queryLocalInterface.
 */
package com.cyrerio.uni.business.chat.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


public interface ImUnreadCallback extends IInterface {
    void onFail(int result) throws RemoteException;

    void onUnreadCount(int result) throws RemoteException;

    public abstract class ImUnreadCallbackStub extends Binder implements ImUnreadCallback {
        public static final int defaultFlags = 0;

        public ImUnreadCallbackStub() {
            // Registering under this descriptor lets queryLocalInterface hand back this object, so
            // same-process calls skip the Parcel round trip.
            attachInterface(this, "com.cyrerio.uni.business.chat.ipc.ImUnreadCallback");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.cyrerio.uni.business.chat.ipc.ImUnreadCallback");
                // A single int with no presence flag, so the count always arrives as a plain
                // value.
                int result = data.readInt();
                ((ImUnreadCallback) this).onUnreadCount(result);
                reply.writeNoException();
                return true;
            }
            if (code == 2) {
                data.enforceInterface("com.cyrerio.uni.business.chat.ipc.ImUnreadCallback");
                // Code 2 carries only the failure code; nothing but the exception header is
                // written back.
                int result2 = data.readInt();
                ((ImUnreadCallback) this).onFail(result2);
                reply.writeNoException();
                return true;
            }
            // Codes other than 1, 2 and the descriptor query go to Binder's default handling.
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.cyrerio.uni.business.chat.ipc.ImUnreadCallback");
            return true;
        }

        public static final class ImUnreadCallbackProxy implements ImUnreadCallback {
            public final IBinder remote;

            public ImUnreadCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // com.cyrerio.uni.business.chat.ipc.ImUnreadCallback
            public final void onUnreadCount(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyrerio.uni.business.chat.ipc.ImUnreadCallback");
                    _data.writeInt(result);
                    // Blocking two-way call: returns only after the stub's onUnreadCount has
                    // finished and written its reply.
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    if (!_status) {
                        int ignored = ImUnreadCallbackStub.defaultFlags;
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

            @Override // com.cyrerio.uni.business.chat.ipc.ImUnreadCallback
            public final void onFail(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyrerio.uni.business.chat.ipc.ImUnreadCallback");
                    _data.writeInt(result);
                    // Uses code 2 so the stub routes the value to onFail rather than
                    // onUnreadCount.
                    boolean _status = this.remote.transact(2, _data, _reply, 0);
                    if (!_status) {
                        int ignored = ImUnreadCallbackStub.defaultFlags;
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
