/*
 * Defines a one-method Binder interface for requesting an upload by source, destination and action
 * strings. IUploaderStub is the service side: it registers itself under the interface descriptor
 * and, in onTransact, unpacks incoming calls and runs its own upload. IUploaderProxy is the client
 * side: it packs the three strings into a Parcel and sends them through the remote binder.
 * asInterface chooses between the two, so callers in the same process skip marshalling.
 */
package com.cyrerio.uni.business.uploader.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUploader extends android.os.IInterface {
    void upload(String src, String dst, String action) throws RemoteException;

    abstract class IUploaderStub extends android.os.Binder implements IUploader {
        public static final int FLAG_NONE = 0;
        /**
         * Transaction code for upload. The proxy and the stub must use the same code for calls to
         * dispatch.
         */
        private static final int TRANSACTION_upload = IBinder.FIRST_CALL_TRANSACTION;

        public IUploaderStub() {
            // Registering the descriptor is what lets queryLocalInterface in asInterface return
            // this stub to callers in the same process.
            attachInterface(this, "com.cyrerio.uni.business.uploader.ipc.IUploader");
        }

        /** The stub itself when the binder lives in this process, otherwise a proxy to it. */
        public static IUploader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface local = binder.queryLocalInterface("com.cyrerio.uni.business.uploader.ipc.IUploader");
            if (local instanceof IUploader) {
                return (IUploader) local;
            }
            return new IUploaderProxy(binder);
        }

        public static final class IUploaderProxy implements IUploader {

            public final IBinder remote;

            public IUploaderProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void upload(String src, String dst, String action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // The strings are written in the same order onTransact reads them, so changing
                    // one side alone would swap the arguments. Flag 0 makes the call block until
                    // the stub replies.
                    _data.writeInterfaceToken("com.cyrerio.uni.business.uploader.ipc.IUploader");
                    _data.writeString(src);
                    _data.writeString(dst);
                    _data.writeString(action);
                    this.remote.transact(TRANSACTION_upload, _data, _reply, FLAG_NONE);
                    // readException rethrows an exception that the remote side wrote into the
                    // reply. The finally block still recycles both parcels in that case.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            //noinspection SwitchIntDef
            switch (code) {
                // Answers the system's descriptor query so this binder's interface can be
                // identified.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.cyrerio.uni.business.uploader.ipc.IUploader");
                    return true;
                case TRANSACTION_upload: {
                    // enforceInterface rejects a parcel whose token does not match this
                    // descriptor, before any argument is read.
                    data.enforceInterface("com.cyrerio.uni.business.uploader.ipc.IUploader");
                    String src = data.readString();
                    String dst = data.readString();
                    String action = data.readString();
                    this.upload(src, dst, action);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }

        }

    }
}
