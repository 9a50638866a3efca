/*
 * Binder callback through which a media pick reports its chosen paths back to the requesting
 * process. MediaSelectCallbackStub receives onSuccess transactions and sends the string list back
 * in the reply, while MediaSelectCallbackProxy sends the list and then copies that reply into the
 * caller's list. A second code is accepted but delivers nothing to the callback.
 */
package com.cyrerio.uni.business.explorer.ipc;

import android.os.IInterface;
import android.os.Parcel;

/**
 * 跨进程通信 返回页面的回调
 */
public interface MediaSelectCallback extends IInterface {


    public abstract static class MediaSelectCallbackStub extends android.os.Binder implements com.cyrerio.uni.business.explorer.ipc.MediaSelectCallback {

        public static final int TRANSACT_FAILED;

        static {
            TRANSACT_FAILED = 0;
        }

        public MediaSelectCallbackStub() {
            // Lets queryLocalInterface find this object, so MainExplorer's stub can use a
            // same-process callback directly instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public final static int interfaceId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * MainExplorer's stub looks up local callbacks with this same literal string, so the two
         * must stay identical.
         */
        private final static String DESCRIPTOR = "com.cyrerio.uni.business.explorer.ipc.MediaSelectCallback";

        @Override
        public final android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case interfaceId: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.ArrayList<java.lang.String> _arg1;
                    // A list written as null arrives here as null, so onSuccess must cope with a
                    // null argument.
                    _arg1 = data.createStringArrayList();
                    this.onSuccess(_arg1);
                    reply.writeNoException();
                    // The list goes back after onSuccess, so any change the callback makes to it
                    // reaches the caller's list.
                    reply.writeStringList(_arg1);
                    return true;
                }
                case interfaceId + 1: {
                    data.enforceInterface(DESCRIPTOR);
                    // The error code is read but not delivered
                    data.readInt();
                    // The reply still reports no exception, so a caller's readException passes.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static final class MediaSelectCallbackProxy implements com.cyrerio.uni.business.explorer.ipc.MediaSelectCallback {

            public MediaSelectCallbackProxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            public final android.os.IBinder mRemote;

            @Override
            public final android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final void onSuccess(java.util.List<java.lang.String> paths) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Paths written here are what the stub rebuilds with createStringArrayList.
                    _data.writeStringList(paths);
                    boolean _status = mRemote.transact(interfaceId, _data, _reply, 0);
                    if (!_status) {
                        // Failed transactions are not retried
                        int failed = MediaSelectCallbackStub.TRANSACT_FAILED;
                    }
                    _reply.readException();
                    // Replaces the contents of paths in place with the list the stub sent back, so
                    // the caller must pass a list that allows set, add and remove.
                    _reply.readStringList(paths);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }


    }
    /**
     * Receives the picked paths; a same-process caller gets this list object itself, and a remote
     * caller gets a copy whose changes are written back.
     */
    public void onSuccess(java.util.List<java.lang.String> paths) throws android.os.RemoteException;
}
