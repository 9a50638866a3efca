/*
 * Carries a product query's result string across a Binder with a single call. Stub.asInterface
 * gives same-process callers the Stub itself and others a Proxy. The Proxy writes the interface
 * token and then the string under TRANSACTION_onSuccess. Stub.onTransact checks the token, reads
 * the string back and calls onSuccess on the subclass.
 */
package com.cyrerio.uni.business.pay.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of a product query: the result as JSON. (AIDL interface, written out by hand.)
 */
public interface QueryCallback extends android.os.IInterface {
    void onSuccess(String res) throws RemoteException;

    abstract class Stub extends android.os.Binder implements QueryCallback {
        private static final String DESCRIPTOR = "com.cyrerio.uni.business.pay.ipc.QueryCallback";
        /**
         * The only call code; Proxy sends it and Stub switches on it, so both ends must agree on
         * its value.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when in the same process, else a proxy over the binder. */
        public static QueryCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof QueryCallback) {
                return (QueryCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess: {
                    // A token other than DESCRIPTOR throws SecurityException before the string is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    String res = data.readString();
                    this.onSuccess(res);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements QueryCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess(String res) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(res);
                    // Flags 0 make the call synchronous: the caller waits for the callee's
                    // onSuccess to return.
                    remote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    // Rethrows here an exception that the callee side wrote into the reply.
                    reply.readException();
                } finally {
                    // Runs even if transact throws, so both parcels go back to the pool.
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
