/*
 * Defines a Binder interface to a chat service in another process, with a server-side stub and a
 * client-side proxy that must agree on transaction codes 1 to 6, the argument order for each, and
 * one descriptor string. A client wraps the remote IBinder in MainImManagerProxy; each method
 * writes the descriptor and its arguments into a pooled Parcel, calls transact, and rethrows any
 * exception the reply carries. MainImManagerStub.onTransact checks the descriptor, reads the
 * arguments in the same order and calls the method a subclass implements. Callbacks and listeners
 * travel as binders and are rebuilt on the receiving side.
 */
package com.cyrerio.uni.business.chat.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ChatIpcService extends IInterface {
    /**
     * Sent as code 5 with a session id and a long timestamp; nothing comes back except a possible
     * exception.
     */
    void clearMessagesUnreadStatus(String sessionId, long msgTimeStamp) throws RemoteException;

    /**
     * Code 2. Results do not return from this call; they arrive later through the callback, which
     * may be null and then reaches the implementation as null.
     */
    void fetchMessages(String sessionId, long timestamp, int count, ImCallback callback) throws RemoteException;

    void queryUnreadCount(String sessionId, ImUnreadCallback callback) throws RemoteException;

    /**
     * Code 3; the listener crosses as a binder so the service can call it back later.
     */
    void registerImMessageListener(ImMessageListener listener) throws RemoteException;

    /**
     * Code 1. The message is preceded by a presence flag, so a null message reaches the
     * implementation as null.
     */
    void sendMessage(String nickname, ImMessageBean message) throws RemoteException;

    /**
     * Code 4 sends only the interface token, with no argument naming a listener.
     */
    void unregisterImMessageListener() throws RemoteException;

    /**
     * This is the server side. Every call is forwarded to this stub's own ChatIpcService methods,
     * which the subclass serving incoming transactions implements.
     */
    abstract class MainImManagerStub extends Binder implements ChatIpcService {
        public static final int defaultFlags;

        static {
            defaultFlags = 0;
        }

        public MainImManagerStub() {
            // Registers this object under the descriptor, so queryLocalInterface with that string
            // returns it directly and callers in the same process skip marshalling.
            attachInterface(this, "com.cyrerio.uni.business.chat.ipc.IMainImManager");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            // Any other code is a regular call; this one only asks for the descriptor, answered at
            // the end without an enforceInterface check.
            if (code != 1598968902) {
                if (code == 1) {
                    // Throws if the caller wrote a different interface token; every branch does
                    // this before reading any argument.
                    data.enforceInterface("com.cyrerio.uni.business.chat.ipc.IMainImManager");
                    String sessionId = data.readString();
                    // A 0 flag means null; any other value means a parcelled ImMessageBean
                    // follows, mirroring what the proxy's sendMessage writes.
                    ImMessageBean imMessageBean = data.readInt() != 0 ? ImMessageBean.CREATOR.createFromParcel(data) : null;
                    ((ChatIpcService) this).sendMessage(sessionId, imMessageBean);
                    // Marks success in the reply header; the proxy's readException reads it, and
                    // an exception thrown by the implementation is reported there instead.
                    reply.writeNoException();
                    return true;
                }
                if (code == 2) {
                    data.enforceInterface("com.cyrerio.uni.business.chat.ipc.IMainImManager");
                    String sessionId2 = data.readString();
                    long timestamp = data.readLong();
                    int msgCount = data.readInt();
                    IBinder callbackBinder = data.readStrongBinder();
                    IInterface localInterface;
                    // A null binder gives a null callback. A binder from this process whose local
                    // interface is an ImCallback is used directly. Any other binder is wrapped in
                    // a proxy, so calls travel back across processes. Reads must keep the proxy's
                    // order: string, long, int, binder.
                    ImCallback callback = callbackBinder != null ? (callbackBinder == null || (localInterface = callbackBinder.queryLocalInterface("com.cyrerio.uni.business.chat.ipc.ImResultCallback")) == null || !(localInterface instanceof ImCallback)) ? new ImCallback.ImResultCallbackStub.ImResultCallbackProxy(callbackBinder) : (ImCallback) localInterface : null;
                    ((ChatIpcService) this).fetchMessages(sessionId2, timestamp, msgCount, callback);
                    reply.writeNoException();
                    return true;
                }
                if (code == 3) {
                    data.enforceInterface("com.cyrerio.uni.business.chat.ipc.IMainImManager");
                    IBinder listenerBinder = data.readStrongBinder();
                    IInterface localInterface;
                    // Same unwrapping as for callbacks: null stays null, a local ImMessageListener
                    // is used as is, and anything else becomes a proxy.
                    ImMessageListener listener = listenerBinder != null ? (listenerBinder == null || (localInterface = listenerBinder.queryLocalInterface("com.cyrerio.uni.business.chat.ipc.ImMessageListener")) == null || !(localInterface instanceof ImMessageListener)) ? new ImMessageListener.ImMessageListenerStub.ImMessageListenerProxy(listenerBinder) : (ImMessageListener) localInterface : null;
                    ((ChatIpcService) this).registerImMessageListener(listener);
                    reply.writeNoException();
                    return true;
                }
                if (code == 4) {
                    data.enforceInterface("com.cyrerio.uni.business.chat.ipc.IMainImManager");
                    ((ChatIpcService) this).unregisterImMessageListener();
                    reply.writeNoException();
                    return true;
                }
                if (code == 5) {
                    data.enforceInterface("com.cyrerio.uni.business.chat.ipc.IMainImManager");
                    String sessionId3 = data.readString();
                    // Read as a long to match the proxy's writeLong; reading an int here would
                    // shift the stream.
                    long oldestTime = data.readLong();
                    ((ChatIpcService) this).clearMessagesUnreadStatus(sessionId3, oldestTime);
                    reply.writeNoException();
                    return true;
                }
                if (code == 6) {
                    data.enforceInterface("com.cyrerio.uni.business.chat.ipc.IMainImManager");
                    String sessionId4 = data.readString();
                    IBinder callbackBinder2 = data.readStrongBinder();
                    IInterface localInterface;
                    // Null, local and remote unread callbacks are handled in the same way as the
                    // fetch callback.
                    ImUnreadCallback callback2 = callbackBinder2 != null ? (callbackBinder2 == null || (localInterface = callbackBinder2.queryLocalInterface("com.cyrerio.uni.business.chat.ipc.ImUnreadCallback")) == null || !(localInterface instanceof ImUnreadCallback)) ? new ImUnreadCallback.ImUnreadCallbackStub.ImUnreadCallbackProxy(callbackBinder2) : (ImUnreadCallback) localInterface : null;
                    ((ChatIpcService) this).queryUnreadCount(sessionId4, callback2);
                    reply.writeNoException();
                    return true;
                }
                // Codes with no matching branch fall through to Binder's default handling, which
                // returns false for codes it does not recognize.
                return super.onTransact(code, data, reply, flags);
            }
            // The descriptor query gets only the descriptor string as its reply.
            reply.writeString("com.cyrerio.uni.business.chat.ipc.IMainImManager");
            return true;
        }

        /**
         * Client-side view of the remote service. Each method mirrors one stub branch, so its code
         * and write order must change together with onTransact.
         */
        public static final class MainImManagerProxy implements ChatIpcService {
            public final IBinder remote;

            public MainImManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // com.cyrerio.uni.business.chat.ipc.ChatIpcService
            public final void clearMessagesUnreadStatus(String sessionId, long msgTimeStamp) throws RemoteException {
                // Both parcels come from the shared pool and are returned in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyrerio.uni.business.chat.ipc.IMainImManager");
                    _data.writeString(sessionId);
                    _data.writeLong(msgTimeStamp);
                    // Flags 0 make this a blocking two-way call: the thread waits until the stub
                    // has run the method and written its reply.
                    boolean _status = this.remote.transact(5, _data, _reply, 0);
                    if (!_status) {
                        int ignored = ChatIpcService.MainImManagerStub.defaultFlags;
                    }
                    // Rethrows an exception the remote side wrote in place of writeNoException;
                    // otherwise returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.cyrerio.uni.business.chat.ipc.ChatIpcService
            public final void sendMessage(String tag, ImMessageBean msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyrerio.uni.business.chat.ipc.IMainImManager");
                    _data.writeString(tag);
                    // Writes 1 and then the message, or only 0 for null; the stub reads this flag
                    // to decide whether to build an ImMessageBean.
                    if (msg != null) {
                        _data.writeInt(1);
                        msg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    if (!_status) {
                        int ignored = ChatIpcService.MainImManagerStub.defaultFlags;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.cyrerio.uni.business.chat.ipc.ChatIpcService
            public final void registerImMessageListener(ImMessageListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyrerio.uni.business.chat.ipc.IMainImManager");
                    // A null listener crosses as a null binder. Otherwise its binder is sent, and
                    // the stub turns it back into the same object or a proxy.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    boolean _status = this.remote.transact(3, _data, _reply, 0);
                    if (!_status) {
                        int ignored = ChatIpcService.MainImManagerStub.defaultFlags;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.cyrerio.uni.business.chat.ipc.ChatIpcService
            public final void fetchMessages(String sessionId, long timestamp, int count, ImCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyrerio.uni.business.chat.ipc.IMainImManager");
                    _data.writeString(sessionId);
                    _data.writeLong(timestamp);
                    _data.writeInt(count);
                    // A null callback is sent as a null binder, and the stub then passes null to
                    // fetchMessages.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.remote.transact(2, _data, _reply, 0);
                    if (!_status) {
                        int ignored = ChatIpcService.MainImManagerStub.defaultFlags;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.cyrerio.uni.business.chat.ipc.ChatIpcService
            public final void unregisterImMessageListener() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyrerio.uni.business.chat.ipc.IMainImManager");
                    // Only the interface token is written for code 4.
                    boolean _status = this.remote.transact(4, _data, _reply, 0);
                    if (!_status) {
                        int ignored = ChatIpcService.MainImManagerStub.defaultFlags;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.cyrerio.uni.business.chat.ipc.ChatIpcService
            public final void queryUnreadCount(String sessionId, ImUnreadCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyrerio.uni.business.chat.ipc.IMainImManager");
                    _data.writeString(sessionId);
                    // The callback binder travels last, after the session id, matching the stub's
                    // read order for code 6.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.remote.transact(6, _data, _reply, 0);
                    if (!_status) {
                        int ignored = ChatIpcService.MainImManagerStub.defaultFlags;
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
