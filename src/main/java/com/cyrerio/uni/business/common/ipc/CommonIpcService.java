/*
 * Binder interface that carries one call, setCurrentTab, between processes. MainCommonStub is the
 * receiving side: onTransact checks the descriptor token, reads the int and calls setCurrentTab on
 * the subclass. MainCommonProxy is the calling side: it writes the token and tab index into a
 * Parcel, sends it with transaction code 1, and rethrows any exception the stub reported. Both
 * sides must use the same descriptor string and transaction code.
 */
package com.cyrerio.uni.business.common.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CommonIpcService extends IInterface {
    void setCurrentTab(int tabIndex) throws RemoteException;

    abstract class MainCommonStub extends Binder implements CommonIpcService {
        public static final int DEFAULT_FLAGS = 0;

        private static final String DESCRIPTOR = "com.cyrerio.uni.business.common.ipc.IMainCommon";

        private static final int TRANSACTION_setCurrentTab = 1;

        public MainCommonStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setCurrentTab:
                    // enforceInterface throws SecurityException if the caller's token differs from
                    // DESCRIPTOR. The int must be read in the same order the proxy wrote it.
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    setCurrentTab(arg0);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static final class MainCommonProxy implements CommonIpcService {
            public final IBinder remote;

            public MainCommonProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void setCurrentTab(int tabIndex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(tabIndex);
                    boolean contains = remote.transact(TRANSACTION_setCurrentTab, data, reply, DEFAULT_FLAGS);
                    if (!contains) {
                        // 事务未被处理时不调用默认实现
                        int flags = DEFAULT_FLAGS;
                    }
                    // Rethrows an exception that the remote side wrote into the reply. The recycle
                    // calls sit in finally so both Parcels go back to the pool even when transact
                    // throws.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
