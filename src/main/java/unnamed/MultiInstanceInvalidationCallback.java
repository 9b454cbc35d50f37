/*
 * Splits a one-call Binder interface into a receiving Stub and a sending Proxy. Stub.asInterface
 * returns the local object when the binder is in the same process, and otherwise wraps the binder
 * in a Proxy. The Proxy writes the descriptor token and the string array into a Parcel and
 * transacts one-way. The remote Stub's onTransact checks the token, reads the array back and calls
 * the subclass's onInvalidation.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the names of invalidated tables are delivered
 * from another process.
 */
public interface MultiInstanceInvalidationCallback extends IInterface {

    /**
     * Invalidates tables by {@code tables}.
     *
     * @param tables The array of invalidated tables.
     */
    void onInvalidation(String[] tables) throws RemoteException;


    abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {
        private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationCallback";
        /**
         * Proxy.onInvalidation and onTransact must agree on this code, or the call falls through
         * to super.onTransact.
         */
        static final int TRANSACTION_onInvalidation = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it without a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static MultiInstanceInvalidationCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof MultiInstanceInvalidationCallback) {
                return (MultiInstanceInvalidationCallback) iin;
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
                case TRANSACTION_onInvalidation:
                    // Throws SecurityException if the token the Proxy wrote first does not match
                    // DESCRIPTOR. Reads must follow the order of the writes.
                    data.enforceInterface(DESCRIPTOR);
                    String[] _arg0;
                    _arg0 = data.createStringArray();
                    // No reply is written, because the Proxy sends with FLAG_ONEWAY and a null
                    // reply Parcel.
                    onInvalidation(_arg0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements MultiInstanceInvalidationCallback {
            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }


            @Override
            public void onInvalidation(String[] tables) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(tables);
                    // Being one-way, transact returns without waiting for the remote
                    // onInvalidation to run.
                    mRemote.transact(Stub.TRANSACTION_onInvalidation, _data, null, FLAG_ONEWAY);
                } finally {
                    // Runs in finally so the obtained Parcel is recycled even if transact throws.
                    _data.recycle();
                }
            }
        }
    }
}
