/*
 * Wraps the Retrofit interface in methods that either enqueue a call with the caller's Callback or
 * return the unstarted Call. getInstance reads the current base URL every time it runs and
 * rebuilds the service if the URL changed, so a switched server takes effect at the next
 * getInstance. Both static fields are shared by every caller and are overwritten by getInstance.
 */
package unnamed;

import android.content.Context;

import com.velnelin.rewardsm.module.activities.EditProfile;
import com.velnelin.rewardsm.module.retrofit.RestInterface;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * The rewards module's calls: RestInterface over Retrofit at DialogHelper's base URL, built as
 * RestService builds its own, so callbacks come on the main thread. The service is kept while the
 * URL stays the same; setting {@link #client} to null drops it, and the next getInstance builds it
 * again. {@link #api} is the kept service's interface.
 */
public class ApiService {

    public static ApiService client;
    public static RestInterface api;

    private final String baseUrl;
    private final RestInterface restInterface;

    private ApiService(String baseUrl) {
        this.baseUrl = baseUrl;
        restInterface = RestService.retrofit(baseUrl).create(RestInterface.class);
    }

    /**
     * Synchronized so that two threads cannot both build a client and leave client and api
     * pointing at different services.
     */
    public static synchronized ApiService getInstance(Context context) {
        String baseUrl = DialogHelper.getInstance().getBaseUrl();
        // If the URL differs from the one the cached client was built with, a new Retrofit service
        // replaces the cached one.
        if (client == null || !client.baseUrl.equals(baseUrl)) {
            client = new ApiService(baseUrl);
        }
        // Refreshed on every call, even when the client is reused, so that after getInstance
        // returns, api always belongs to the current client.
        api = client.restInterface;
        return client;
    }

    /** This service's RestInterface; {@link #api} is the kept service's. */
    public RestInterface getApi() {
        return restInterface;
    }

    /**
     * The enqueue methods return at once, and the callback runs later with the response or the
     * failure.
     */
    public void addressesList(Map<String, String> headers, Callback<AddressListResponse> callback) {
        restInterface.getAddressesList(headers).enqueue(callback);
    }

    public void makeDefaultAddress(Map<String, String> headers, int id, Callback<AddressModel> callback) {
        restInterface.makeDefaultAddress(headers, id).enqueue(callback);
    }

    public void deleteAddress(Map<String, String> headers, int id, Callback<String> callback) {
        restInterface.deleteAddress(headers, id).enqueue(callback);
    }

    public void redeemReward(Map<String, String> headers, RedeemRequest request, Callback<String> callback) {
        restInterface.redeemReward(headers, request).enqueue(callback);
    }

    public void getUserProfile(Map<String, String> headers, String userPk, Callback<UserProfile> callback) {
        restInterface.getUserProfile(headers, userPk).enqueue(callback);
    }

    public void editProfile(Map<String, String> headers, EditProfile.ProfileRequest request,
                            Callback<String> callback) {
        restInterface.editProfile(headers, request).enqueue(callback);
    }

    /**
     * Returns the Call without running it, so the caller chooses between execute and enqueue and
     * can cancel it.
     */
    public Call<NormalRewardsModel> getNormalRewards(Map<String, String> headers) {
        return restInterface.getNormalRewards(headers);
    }

    public Call<String> updateVoucherStatus(Map<String, String> headers, int redemptionPk, RequestBody body) {
        return restInterface.updateVoucherStatus(headers, redemptionPk, body);
    }
}
