/*
 * Remote operation that sends the service a CallbackRequest holding the result sink and an adapter
 * around this operation. executeOnClient casts the client, so the client must be a RemoteRequest,
 * and a RemoteException from the service propagates.
 */
package unnamed;

import android.os.RemoteException;

public final class RegisterCallbackOp extends RemoteOperationBase {
    public final ResponseSink resultSink;

    public RegisterCallbackOp(PlayServicesApiClient client, ResponseSink resultSink) {
        super(client);
        this.resultSink = resultSink;
    }

    @Override
    public final void executeOnClient(ServiceApi.Client clientApi) throws RemoteException {
        BaseServiceClient remoteRequest = (RemoteRequest) clientApi;
        StatusCallbackAdapter callbackAdapter = new StatusCallbackAdapter(this);
        ((RemoteService) remoteRequest.getService()).submitRequest(new CallbackRequest(resultSink, callbackAdapter));
    }
}
