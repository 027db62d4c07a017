/*
 * Binder interface with one call, sendBundle, that carries a Bundle to another component.
 * Stub.asInterface returns the local implementation when the binder lives in the same process.
 * Otherwise it returns a Proxy that marshals the call into a Parcel and sends it as transaction
 * code 1.
 */
package app.mcs.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMcsSdkService extends IInterface {
    void sendBundle(Bundle bundle) throws RemoteException;


    abstract class Stub extends Binder implements IMcsSdkService {
        public static IMcsSdkService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // This descriptor is the same string the Proxy writes as its interface token.
            IInterface in = obj.queryLocalInterface("com.mcs.aidl.IMcsSdkService");
            return ((in != null) && (in instanceof IMcsSdkService)) ? ((IMcsSdkService) in) : new Proxy(obj);
        }

        private static class Proxy implements IMcsSdkService {

            public static IMcsSdkService sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder mRemoteBinder) {
                mRemote = mRemoteBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendBundle(Bundle params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                    // A leading 1 or 0 tells the reader whether a Bundle follows, so null is sent
                    // as only the 0 flag.
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // If transact reports false and a default implementation is set, the call is
                    // repeated on it; otherwise readException rethrows any exception recorded in
                    // the reply.
                    boolean _status = mRemote.transact(1, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendBundle(params);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Both parcels come from the pool and are returned in finally, even if writing
                    // or transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        public static IMcsSdkService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
