/*
 * Defines a two-method Binder interface for reading and setting a voice room across processes.
 * MainPartyStub is the receiving side: it unpacks each incoming transaction by its code and calls
 * the abstract methods that a subclass implements. MainPartyProxy is the calling side: it writes
 * the arguments into a Parcel and sends them through the remote IBinder. Both sides must agree on
 * the descriptor, the codes, and the order of values written and read.
 */
package com.cyrerio.uni.business.party.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PartyIpcService extends IInterface {

    String getCurrentVoiceRoomId() throws RemoteException;
    void startNewPage(String voiceId) throws RemoteException;

    abstract class MainPartyStub extends Binder implements PartyIpcService {

        // Read by the proxy when a transaction is not handled; the value is not used further
        public static final int TRANSACT_FALLBACK = 0;

        /**
         * The proxy writes this token first and the stub checks it with enforceInterface, which
         * throws on a mismatch instead of running the call.
         */
        private static final java.lang.String DESCRIPTOR = "com.cyrerio.uni.business.party.ipc.IMainParty";

        /**
         * FIRST_CALL_TRANSACTION is 1, so startNewPage uses code 1 and getCurrentVoiceRoomId uses
         * code 2; both sides must use the same numbers.
         */
        static final int TRANSACTION_getCurrentVoiceRoomId = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_startNewPage = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public MainPartyStub() {
            // Registers this object under the descriptor so that queryLocalInterface can return it
            // directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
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
                case TRANSACTION_startNewPage:
                    data.enforceInterface(DESCRIPTOR);
                    String voiceId = data.readString();
                    startNewPage(voiceId);
                    // Writes the no-exception marker, which the proxy's readException consumes
                    // first.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCurrentVoiceRoomId:
                    data.enforceInterface(DESCRIPTOR);
                    String roomId = getCurrentVoiceRoomId();
                    reply.writeNoException();
                    // The result follows the marker, matching the proxy's
                    // readException-then-readString order.
                    reply.writeString(roomId);
                    return true;
            }
            // Codes not listed here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static final class MainPartyProxy implements PartyIpcService {

            public final IBinder remote;

            public MainPartyProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void startNewPage(String voiceId) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(voiceId);
                    if (!this.remote.transact(TRANSACTION_startNewPage, data, reply, 0)) {
                        int fallback = MainPartyStub.TRANSACT_FALLBACK;
                    }
                    // Rethrows an exception that the stub wrote into the reply; on success it only
                    // consumes the marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getCurrentVoiceRoomId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_getCurrentVoiceRoomId, data, reply, 0)) {
                        int fallback = MainPartyStub.TRANSACT_FALLBACK;
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }

}
