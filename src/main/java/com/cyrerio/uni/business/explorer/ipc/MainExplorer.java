/*
 * Binder interface for calling into another process. pickMedia sends a media request plus a
 * callback binder, and a second transaction code opens the feedback route. MainExplorerStub is the
 * receiving side and decodes each code in onTransact; MainExplorerProxy is the calling side and
 * writes arguments into a Parcel in the exact order the stub reads them. asInterface returns the
 * stub itself when caller and stub share a process and a proxy otherwise.
 */
package com.cyrerio.uni.business.explorer.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import router.Router;

/**
 * 跨进程通信 主页面
 */
public interface MainExplorer extends IInterface {

    public abstract static class MainExplorerStub extends android.os.Binder implements com.cyrerio.uni.business.explorer.ipc.MainExplorer {

        public static final int TRANSACT_FAILED;

        static {
            TRANSACT_FAILED = 0;
        }

        public MainExplorerStub() {
            // Registering under DESCRIPTOR makes queryLocalInterface return this object in the
            // same process, which is how asInterface skips the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }


        /**
         * Code used for pickMedia; interfaceId + 1 is the feedback transaction, so new calls must
         * take codes after these two.
         */
        public final static int interfaceId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Both sides must agree on this exact string: the proxy writes it as the interface token
         * and enforceInterface rejects a call whose token differs.
         */
        final static String DESCRIPTOR = "com.cyrerio.uni.business.explorer.ipc.IMainExplorer";

        @Override
        public final android.os.IBinder asBinder() {
            return this;
        }

        /** The local object in this process, else a proxy that writes to the binder. */
        public static MainExplorer asInterface(IBinder binder) {
            // A null binder yields a null interface rather than a proxy around nothing.
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MainExplorer) {
                return (MainExplorer) iin;
            }
            // A different process, or a binder of another type, gets a proxy whose every call
            // becomes a transaction.
            return new MainExplorerProxy(binder);
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException
        {

            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    // Answers the standard descriptor query so a remote side can learn which
                    // interface this binder serves.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case interfaceId:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads int, long, int, binder, the same order pickMedia in MainExplorerProxy
                    // writes them; changing one side alone misreads every later field.
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    int _arg2 = data.readInt();
                    MediaSelectCallback _arg3 = null;
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface iin = binder.queryLocalInterface("com.cyrerio.uni.business.explorer.ipc.MediaSelectCallback");
                        // A callback from the same process is used directly; otherwise it is
                        // wrapped in a MediaSelectCallbackProxy so onSuccess crosses back over
                        // binder.
                        _arg3 = ((iin != null) && iin instanceof MediaSelectCallback) ? ((MediaSelectCallback) iin) : new MediaSelectCallback.MediaSelectCallbackStub.MediaSelectCallbackProxy(binder);
                    }
                    this.pickMedia(_arg0, _arg1, _arg2, _arg3);
                    // Writes the no-exception marker that the caller's readException expects.
                    reply.writeNoException();
                    return true;
                }
                case interfaceId + 1:
                {
                    // Takes no arguments beyond the interface token; the proxy has no method that
                    // sends this code.
                    data.enforceInterface(DESCRIPTOR);
                    // Route to the feedback page
                    Router.build("/feedback").navigate(null, null);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code, including unknown ones, goes to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        public final static class MainExplorerProxy implements com.cyrerio.uni.business.explorer.ipc.MainExplorer {

            public MainExplorerProxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            /**
             * Binder of the remote stub; every call is sent through it.
             */
            public final android.os.IBinder mRemote;

            @Override
            public final android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final void pickMedia(int mediaType, long requestId, int flags, com.cyrerio.uni.business.explorer.ipc.MediaSelectCallback callback) throws android.os.RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Token first, then the arguments in the order onTransact reads them back.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mediaType);
                    _data.writeLong(requestId);
                    _data.writeInt(flags);
                    // A null callback goes as a null binder, which the stub turns back into a null
                    // callback.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Flags 0 makes this a blocking two-way call, so the reply is filled before
                    // transact returns.
                    boolean _status = mRemote.transact(interfaceId, _data, _reply, 0);
                    if (!_status) {
                        // Failed transactions are not retried
                        int failed = MainExplorerStub.TRANSACT_FAILED;
                    }
                    // Rethrows on this side any exception the stub wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both pooled parcels go back to the pool even when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

    }

    /**
     * The second argument travels as a raw long and the stub reads it back unchanged.
     */
    public void pickMedia(int mediaType, long maxSize, int flags, MediaSelectCallback callback) throws android.os.RemoteException;
}
