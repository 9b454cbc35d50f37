/*
 * Lets one screen receive several kinds of call through one object, telling them apart by the
 * request type passed with each result.
 */
package retrofit;

import retrofit2.Call;
import retrofit2.Response;
import unnamed.ApiRequest;

/** A screen's answer to a call made through RestService; both methods run on the main thread. */
public interface RestCallback<T> {

    void onSuccess(Response<T> response, ApiRequest.RequestType requestType);

    void onFailure(Call<Response<T>> call, Throwable throwable, ApiRequest.RequestType requestType);
}
