package com.cyrerio.uni.business.pay.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The main process's pay service as seen from other processes: product queries and billing flows, answered through callbacks. (AIDL interface, written out by hand.)
 */
public interface IMainPay extends android.os.IInterface {
    void queryThirdProductsDetails(java.util.List<String> productIds, int paymentChannelId, QueryCallback callback) throws RemoteException;

    void launchBillingFlow(String productId, int productType, int paymentChannelId, PayCallback callback) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IMainPay {
        private static final String DESCRIPTOR = "com.cyrerio.uni.business.pay.ipc.IMainPay";
        static final int TRANSACTION_queryThirdProductsDetails = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_launchBillingFlow = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when in the same process, else a proxy over the binder. */
        public static IMainPay asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMainPay) {
                return (IMainPay) local;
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
                case TRANSACTION_queryThirdProductsDetails: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<String> productIds = data.createStringArrayList();
                    int paymentChannelId = data.readInt();
                    QueryCallback callback = QueryCallback.Stub.asInterface(data.readStrongBinder());
                    this.queryThirdProductsDetails(productIds, paymentChannelId, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_launchBillingFlow: {
                    data.enforceInterface(DESCRIPTOR);
                    String productId = data.readString();
                    int productType = data.readInt();
                    int paymentChannelId = data.readInt();
                    PayCallback callback = PayCallback.Stub.asInterface(data.readStrongBinder());
                    this.launchBillingFlow(productId, productType, paymentChannelId, callback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements IMainPay {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void queryThirdProductsDetails(java.util.List<String> productIds, int paymentChannelId, QueryCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(productIds);
                    data.writeInt(paymentChannelId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_queryThirdProductsDetails, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void launchBillingFlow(String productId, int productType, int paymentChannelId, PayCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(productId);
                    data.writeInt(productType);
                    data.writeInt(paymentChannelId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_launchBillingFlow, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
