/*
 * Carries the three outcomes of a billing flow across a Binder. Stub.asInterface gives a caller
 * holding an IBinder the Stub itself when it lives in the same process. Otherwise it gives a
 * Proxy, which writes the interface token and any argument into a Parcel and sends them under a
 * fixed transaction code. On the receiving side, Stub.onTransact checks the token, reads the
 * argument in the same order and calls the matching method on the subclass.
 */
package com.cyrerio.uni.business.pay.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of a billing flow: success with the result as JSON, cancel or failure. (AIDL interface, written out by hand.)
 */
public interface PayCallback extends android.os.IInterface {
    void onSuccess(String res) throws RemoteException;

    void onCancel() throws RemoteException;

    void onFail() throws RemoteException;

    abstract class Stub extends android.os.Binder implements PayCallback {
        private static final String DESCRIPTOR = "com.cyrerio.uni.business.pay.ipc.PayCallback";
        /**
         * Proxy sends these codes and Stub switches on them, so both ends of a call must number
         * the three methods alike. They start at FIRST_CALL_TRANSACTION, clear of the codes Binder
         * reserves for itself.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onCancel = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFail = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface can find it and
            // same-process callers skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when in the same process, else a proxy over the binder. */
        public static PayCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only when the binder's own object attached this descriptor, that is, when
            // it lives in this process.
            android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PayCallback) {
                return (PayCallback) local;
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
                    // Throws SecurityException when the caller's token is not DESCRIPTOR, before
                    // any argument is read; the string must then be read in the order Proxy wrote
                    // it.
                    data.enforceInterface(DESCRIPTOR);
                    String res = data.readString();
                    this.onSuccess(res);
                    // Marks the reply as successful; this is the header that Proxy's readException
                    // reads.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCancel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFail: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onFail();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes go to Binder, which handles its own codes and returns false for
                    // unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements PayCallback {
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
                    // Flags 0 make the call synchronous: the caller waits until the callee's
                    // onSuccess returns.
                    remote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    // Rethrows on this side an exception that the callee wrote into the reply.
                    reply.readException();
                } finally {
                    // Runs even when transact throws, so both pooled parcels are returned.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onCancel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFail() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onFail, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
