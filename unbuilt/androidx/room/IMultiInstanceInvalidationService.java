/*
 * Defines a Binder interface through which a client registers an invalidation callback,
 * unregisters it, and broadcasts that named tables changed. Stub runs on the service side. Its
 * onTransact checks the interface token, reads arguments from the Parcel in the order Proxy wrote
 * them, calls the matching abstract method and writes any reply. Proxy runs on the client side and
 * turns each method into a transact call with code 1, 2 or 3, so both sides must keep the same
 * codes and argument order. Registration returns an int, and the other two calls each take an int
 * client id.
 */
package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationService extends IInterface {
    void broadcastInvalidation(int clientId, String[] tables) throws RemoteException;

    int registerCallback(IMultiInstanceInvalidationCallback callback, String name) throws RemoteException;

    void unregisterCallback(IMultiInstanceInvalidationCallback callback, int clientId) throws RemoteException;

    public abstract class Stub extends Binder implements IMultiInstanceInvalidationService {
        public static final int NO_FLAGS;

        static {
            NO_FLAGS = 0;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes from 1 to 16777215 must carry the descriptor token. enforceInterface
            // throws SecurityException if the token is missing or different, while codes outside
            // that range skip the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
            }
            if (code == 1598968902) {
                // Interface descriptor query
                reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                return true;
            }
            // Stays null when the caller sent a null binder, so registerCallback and
            // unregisterCallback can be handed null.
            IMultiInstanceInvalidationCallback callback = null;
            switch (code) {
                case 1: {
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        // For a binder in this process, queryLocalInterface returns the callback
                        // object and it is called directly. Otherwise a Proxy wraps the remote
                        // binder so calls cross the process boundary.
                        IInterface local = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                        if (local != null && local instanceof IMultiInstanceInvalidationCallback) {
                            callback = (IMultiInstanceInvalidationCallback) local;
                        } else {
                            callback = new IMultiInstanceInvalidationCallback.Stub.Proxy(binder);
                        }
                    }
                    // The name is read after the callback binder, the same order
                    // Proxy.registerCallback writes them.
                    String name = data.readString();
                    int result = registerCallback(callback, name);
                    // The no-exception marker must come before the result because the client calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 2: {
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface local = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
                        if (local != null && local instanceof IMultiInstanceInvalidationCallback) {
                            callback = (IMultiInstanceInvalidationCallback) local;
                        } else {
                            callback = new IMultiInstanceInvalidationCallback.Stub.Proxy(binder);
                        }
                    }
                    // The client id follows the binder, mirroring Proxy.unregisterCallback.
                    // Nothing beyond the no-exception marker is written back.
                    int clientId = data.readInt();
                    unregisterCallback(callback, clientId);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    // One-way call: no reply is written
                    int clientId = data.readInt();
                    // createStringArray returns null if the proxy wrote a null array, so
                    // broadcastInvalidation can receive null tables.
                    String[] tables = data.createStringArray();
                    broadcastInvalidation(clientId, tables);
                    return true;
                }
                default:
                    // Any other code goes to Binder.onTransact, which returns false for codes it
                    // does not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public Stub() {
            // Attaching the descriptor makes queryLocalInterface return this stub in its own
            // process, which is how local callers avoid the Proxy.
            attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        public static final class Proxy implements IMultiInstanceInvalidationService {
            /**
             * Every call in this proxy is sent through this binder, and asBinder returns it so the
             * proxy can be passed on or compared.
             */
            public final IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // androidx.room.IMultiInstanceInvalidationService
            public final int registerCallback(IMultiInstanceInvalidationCallback callback, String name) throws RemoteException {
                // One pooled parcel carries the arguments and one the reply. Both are recycled in
                // finally, even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    obtain.writeStrongInterface(callback);
                    obtain.writeString(name);
                    this.remote.transact(1, obtain, obtain2, 0);
                    // readException rethrows any exception the service reported before the int is
                    // read. Flag 0 makes transact wait for that reply.
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // androidx.room.IMultiInstanceInvalidationService
            public final void unregisterCallback(IMultiInstanceInvalidationCallback callback, int clientId) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    obtain.writeStrongInterface(callback);
                    obtain.writeInt(clientId);
                    // Code 2 must match case 2 in Stub.onTransact. The call waits until the
                    // service has written its marker, which readException then checks.
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // androidx.room.IMultiInstanceInvalidationService
            public final void broadcastInvalidation(int clientId, String[] tables) throws RemoteException {
                // A single parcel suffices because the call passes flag 1 and a null reply, so it
                // returns without waiting and cannot receive exceptions thrown by the service.
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    obtain.writeInt(clientId);
                    obtain.writeStringArray(tables);
                    this.remote.transact(3, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
}
