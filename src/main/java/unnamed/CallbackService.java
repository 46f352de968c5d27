/*
 * Defines a one-method binder interface that reports a task's name, progress and status across
 * processes. CallbackStub is the receiving side: a subclass implements reportStatus, and
 * onTransact unpacks incoming parcels into that call. CallbackProxy is the sending side: it writes
 * the descriptor token and the three arguments into a parcel and transacts them to the remote
 * binder. Both sides must agree on the descriptor string, the transaction code and the argument
 * order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CallbackService extends IInterface {

    void reportStatus(String taskName, int progress, int status) throws RemoteException;

    public abstract class CallbackStub extends Binder implements CallbackService {

        /**
         * Returns null for a null binder. If the binder lives in this process and implements
         * CallbackService, it returns that local object. Otherwise it returns a CallbackProxy that
         * marshals each call over the binder.
         */
        public static CallbackService asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("ICallback");
            if (iin != null && iin instanceof CallbackService)
                return (CallbackService) iin;
            return new CallbackProxy(obj);
        }

        /**
         * Codes other than the interface query and reportStatus fall through to Binder's default
         * handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("ICallback");
                    return true;
                case TRANSACTION_reportStatus:
                    // Rejects parcels whose token differs from the descriptor the proxy writes.
                    // The reads below must keep the proxy's write order: string, int, int.
                    data.enforceInterface("ICallback");
                    String task = data.readString();
                    int progress = data.readInt();
                    int status = data.readInt();
                    reportStatus(task, progress, status);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class CallbackProxy implements CallbackService {

            private IBinder binder;

            CallbackProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void reportStatus(String taskName, int progress, int status) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("ICallback");
                    data.writeString(taskName);
                    data.writeInt(progress);
                    data.writeInt(status);
                    // Flag 0 makes this a two-way call that blocks until the stub has written its
                    // reply. readException then rethrows any exception the stub reported.
                    binder.transact(TRANSACTION_reportStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * The only custom transaction code, shared by proxy and stub.
         */
        static final int TRANSACTION_reportStatus = (IBinder.FIRST_CALL_TRANSACTION);
    }
}
