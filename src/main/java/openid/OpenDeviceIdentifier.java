/*
 * Binder interface for a remote service that returns an identifier string, written in the layout
 * of AIDL-generated code. `asInterface` returns the service's own object when the binder is local
 * and implements this interface, and otherwise wraps the binder in a proxy. The proxy's
 * `getIdentifier` writes the interface token, makes transaction 1, rethrows any remote exception
 * and then reads the reply string.
 */
package openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenDeviceIdentifier extends IInterface {
    public String getIdentifier() throws RemoteException;

    abstract class OpenDeviceIdentifierStub extends Binder implements OpenDeviceIdentifier {
        public static OpenDeviceIdentifier asInterface(IBinder service) {
            if (service == null) {
                return null;
            }
            IInterface iInterface = service.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // A binder from another process has no local interface, so it gets a proxy that
            // marshals calls through `transact`.
            if (iInterface == null || !(iInterface instanceof OpenDeviceIdentifier)) {
                return new OpenDeviceIdentifierProxy(service);
            }
            return (OpenDeviceIdentifier) iInterface;
        }

        private static class OpenDeviceIdentifierProxy implements OpenDeviceIdentifier {
            private IBinder mRemote;

            OpenDeviceIdentifierProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getIdentifier() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // Flag 0 makes a synchronous call that blocks until the reply parcel is
                    // filled.
                    mRemote.transact(1, data, reply, 0);
                    // Must come before reading the result: it rethrows an exception written by the
                    // remote side, and otherwise moves past the status header to the string.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
