/*
 * Sends a data sources result over a binder: the result is written into a request parcel obtained
 * from ServiceProxy and sent with transaction code 1 through transactOneWay, under the
 * IDataSourcesCallback interface descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DataSourcesCallbackProxy extends ServiceProxy implements DataSourcesCallback {

    public DataSourcesCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.fitness.internal.IDataSourcesCallback");
    }

    @Override
    public final void onDataSourcesResult(DataSourcesResult dataSourcesResult) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(parcel, dataSourcesResult);
        transactOneWay(1, parcel);
    }
}
