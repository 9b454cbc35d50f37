package retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import com.velnelin.rewardsm.module.retrofit.RestInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.DeptByOrgPKModel;
import unnamed.OrgByRegCodeModel;
import unnamed.RegistrationRequest;
import utils.AppController;

/**
 * The calls the screens make, over Retrofit at the app's base URL. Each hands its outcome to a
 * MyCallback, on the main thread.
 */
public class RestService {

    interface Endpoints {
        @GET("profiles/api/organizations/")
        Call<OrgByRegCodeModel> getOrgByRegCode(@HeaderMap Map<String, String> headers,
                                                @Query("registration_code") String registrationCode);

        @GET("profiles/api/organizations/{pk}/?affiliated=1&appreciation")
        Call<DeptByOrgPKModel> getDeptByOrgPK(@HeaderMap Map<String, String> headers, @Path("pk") int orgPk);

        @FormUrlEncoded
        @POST("/profiles/api/register")
        Call<Object> registerUser(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

        // issue 9: main screen

        // issue 10: settings, appreciations, KPIs, cash reward

        // issue 11: rewards catalogue

        // issue 12: redemption, wallet, addresses

        // issue 13: receipts: Luxottica, UMW

        // issue 14: receipts: Ledvance, Pru, Trend Setter
        @GET
        Call<unnamed.ReceiptPageResponse> getTrendReceipts(@retrofit2.http.Url String url, @HeaderMap Map<String, String> headers);

        @GET("profiles/api/trend/receipts/{pk}/")
        Call<unnamed.TrendReceiptDetailsResponse> getTrendReceiptDetails(@HeaderMap Map<String, String> headers,
                                                                         @Path("pk") int pk, @Query("user") int user);

        @GET("profiles/api/trend/user_types/")
        Call<java.util.List<unnamed.TrendUserTypeModel>> getTrendUserType(@HeaderMap Map<String, String> headers);

        @GET("profiles/api/trend/categories/")
        Call<unnamed.TrendCategoryModel> getTrendCategory(@HeaderMap Map<String, String> headers);

        @GET("profiles/api/trend/customers/")
        Call<unnamed.TrendCustomerModel> getTrendCustomer(@HeaderMap Map<String, String> headers);

        @retrofit2.http.Multipart
        @POST("profiles/api/trend/receipts/")
        Call<unnamed.ReceiptUploadResponse> uploadTrendReceipts(@HeaderMap Map<String, String> headers,
                                                                @retrofit2.http.PartMap Map<String, okhttp3.RequestBody> fields,
                                                                @retrofit2.http.Part java.util.List<okhttp3.MultipartBody.Part> attachments);

        @retrofit2.http.Multipart
        @POST("profiles/api/trend/receipts/{pk}/")
        Call<unnamed.ReceiptUploadResponse> updateTrendReceipt(@HeaderMap Map<String, String> headers,
                                                               @retrofit2.http.PartMap Map<String, okhttp3.RequestBody> fields,
                                                               @retrofit2.http.Part java.util.List<okhttp3.MultipartBody.Part> attachments,
                                                               @retrofit2.http.Part("attachments_to_delete") okhttp3.RequestBody attachmentsToDelete,
                                                               @retrofit2.http.Part("_method") okhttp3.RequestBody method,
                                                               @Path("pk") int pk);

        // issue 15: news feed

        // issue 16: nominations
    }

    private static RestService instance;

    private final String baseUrl;
    private final Endpoints endpoints;
    public final RestInterface api;

    private RestService(String baseUrl) {
        this.baseUrl = baseUrl;
        Retrofit retrofit = retrofit(baseUrl);
        endpoints = retrofit.create(Endpoints.class);
        api = retrofit.create(RestInterface.class);
    }

    /**
     * Retrofit at a base URL: plain-text and JSON bodies, Rx return types, and callbacks on the
     * main thread. The rewards module's ApiService builds its own from here, at its own URL.
     */
    public static Retrofit retrofit(String baseUrl) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }

    public static synchronized RestService getInstance(Context context) {
        String baseUrl = AppController.getInstance().getBaseUrl();
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new RestService(baseUrl);
        }
        return instance;
    }

    public <T> void getOrgByRegCode(Map<String, String> headers, String registrationCode, MyCallback<T> callback) {
        enqueue(endpoints.getOrgByRegCode(headers, registrationCode), callback);
    }

    public <T> void getDeptByOrgPK(Map<String, String> headers, int orgPk, MyCallback<T> callback) {
        enqueue(endpoints.getDeptByOrgPK(headers, orgPk), callback);
    }

    public <T> void registerUser(Map<String, String> headers, RegistrationRequest request, MyCallback<T> callback) {
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(request).getAsJsonObject().entrySet()) {
            fields.put(field.getKey(), field.getValue().getAsString());
        }
        enqueue(endpoints.registerUser(headers, fields), callback);
    }

    // issue 9: main screen

    // issue 10: settings, appreciations, KPIs, cash reward

    // issue 11: rewards catalogue

    // issue 12: redemption, wallet, addresses

    // issue 13: receipts: Luxottica, UMW

    // issue 14: receipts: Ledvance, Pru, Trend Setter
    public <T> void getTrendReceipts(String url, Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getTrendReceipts(url, headers), callback);
    }

    public <T> void getTrendReceiptDetails(Map<String, String> headers, int pk, int user, MyCallback<T> callback) {
        enqueue(endpoints.getTrendReceiptDetails(headers, pk, user), callback);
    }

    public <T> void getTrendUserType(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getTrendUserType(headers), callback);
    }

    public <T> void getTrendCategory(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getTrendCategory(headers), callback);
    }

    public <T> void getTrendCustomer(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getTrendCustomer(headers), callback);
    }

    public <T> void uploadTrendReceipts(Map<String, String> headers, Map<String, okhttp3.RequestBody> fields,
                                        java.util.List<okhttp3.MultipartBody.Part> attachments, MyCallback<T> callback) {
        enqueue(endpoints.uploadTrendReceipts(headers, fields, attachments), callback);
    }

    public <T> void updateTrendReceipt(Map<String, String> headers, Map<String, okhttp3.RequestBody> fields,
                                       java.util.List<okhttp3.MultipartBody.Part> attachments,
                                       okhttp3.RequestBody attachmentsToDelete, okhttp3.RequestBody method, int pk,
                                       MyCallback<T> callback) {
        enqueue(endpoints.updateTrendReceipt(headers, fields, attachments, attachmentsToDelete, method, pk), callback);
    }

    // issue 15: news feed

    // issue 16: nominations

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void enqueue(Call<?> call, MyCallback<?> callback) {
        call.enqueue((Callback) callback);
    }
}
