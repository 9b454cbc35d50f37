/*
 * Builds one Retrofit per base URL and exposes every server call the screens make, through two
 * interfaces created on it: the private Endpoints and the public RestInterface api. Callback-style
 * wrappers take a header map and a MyCallback and enqueue the call at once, so results reach the
 * screen through RestCallback on the main thread. Feed and some nomination methods instead return
 * Rx types filled with AppController's headers, which send nothing until subscribed. getInstance
 * replaces the cached instance whenever AppController's base URL changes, so a caller holding an
 * older instance keeps the older URL.
 */
package retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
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
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import unnamed.AppreciationListModel;
import unnamed.DepartmentDetails;
import unnamed.KpiEntry;
import unnamed.OrgListModel;
import unnamed.StrengthListModel;
import unnamed.DeptByOrgPKModel;
import unnamed.NewDashboardDataModel;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.AllReceiptResponse;
import unnamed.AllReceiptResponse2;
import unnamed.BenefitCategory;
import unnamed.BenefitTypePage;
import unnamed.BrandModel;
import unnamed.DeptByOrgPKModel;
import unnamed.FrameCategoryModel;
import unnamed.ClapResponse;
import unnamed.ClappedUsersResponse;
import unnamed.CommentResponse;
import unnamed.CommentsResponse;
import unnamed.CreatePollRequest;
import unnamed.FeedDetailResponse;
import unnamed.FeedItem;
import unnamed.FeedResponse;
import unnamed.FeedUser;
import unnamed.GifResponse;
import unnamed.LikeResponse;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import unnamed.OrgByRegCodeModel;
import unnamed.CategoryListResponse;
import unnamed.MyNominationsDetailResponse;
import unnamed.QuestionsModel;
import unnamed.TeamMemberPage;
import unnamed.NominationCategoryListResponse;
import unnamed.ReceiptItemModel;
import unnamed.RegistrationRequest;
import unnamed.UmwDetailResponseModel;
import utils.AppController;

/**
 * The calls the screens make, over Retrofit at the app's base URL. Each hands its outcome to a
 * MyCallback, on the main thread.
 */
public class RestService {

    interface Endpoints {
        /**
         * The code goes as the registration_code query parameter.
         */
        @GET("profiles/api/organizations/")
        Call<OrgByRegCodeModel> getOrgByRegCode(@HeaderMap Map<String, String> headers,
                                                @Query("registration_code") String registrationCode);

        /**
         * The fixed query is part of the path, so every request carries affiliated=1 and
         * appreciation; pk fills the path segment, for example 9 gives organizations/9/.
         */
        @GET("profiles/api/organizations/{pk}/?affiliated=1&appreciation")
        Call<DeptByOrgPKModel> getDeptByOrgPK(@HeaderMap Map<String, String> headers, @Path("pk") int orgPk);

        // main screen
        @GET("profiles/api/users/current/dashboard/")
        Call<NewDashboardDataModel> getDashboardData(@HeaderMap Map<String, String> headers);

        // settings, appreciations, KPIs, cash reward
        @GET("/profiles/api/user_strengths/")
        Call<StrengthListModel> getP2PUserStrengthsFilter(@HeaderMap Map<String, String> headers);

        /**
         * Same fixed query as getDeptByOrgPK, but on the whole organization list.
         */
        @GET("profiles/api/organizations/?affiliated=1&appreciation")
        Call<OrgListModel> getOrgList(@HeaderMap Map<String, String> headers);

        /**
         * Each filters entry becomes one query parameter, so the screen decides which filters the
         * server sees, and an empty map sends none.
         */
        @GET("finance/api/appreciations/")
        Call<AppreciationListModel> getAppreciations(@HeaderMap Map<String, String> headers,
                                                     @QueryMap Map<String, String> filters);

        /**
         * Integer values are written with toString, so an entry with key k and value 7 adds k=7 to
         * the query.
         */
        @GET("kpis/api/department_details/")
        Call<DepartmentDetails> getDepartmentDetails(@HeaderMap Map<String, String> headers,
                                                     @QueryMap Map<String, Integer> params);

        @GET
        Call<List<KpiEntry>> getHODBarGraphData(@HeaderMap Map<String, String> headers, @Url String url);

        // rewards catalogue

        // redemption, wallet, addresses

        // receipts: Luxottica, UMW
        @GET("profiles/api/brands/")
        Call<BrandModel> getBrandCategory(@HeaderMap Map<String, String> headers);

        /**
         * The answer is a bare JSON array, which is why the return type is a List rather than a
         * page object.
         */
        @GET("profiles/api/frame_categories/")
        Call<List<FrameCategoryModel>> getFrameCategory(@HeaderMap Map<String, String> headers);

        @Multipart
        @POST("profiles/api/receipts/")
        Call<Object> uploadReceipts(@HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> fields,
                                    @Part MultipartBody.Part img);

        @GET
        Call<AllReceiptResponse2> getAllReceipts(@Url String url, @HeaderMap Map<String, String> headers);

        @GET("profiles/api/receipts/{pk}/")
        Call<ReceiptItemModel> getReceiptDetails(@HeaderMap Map<String, String> headers, @Path("pk") int pk);

        @GET
        Call<AllReceiptResponse> getFBReceipts(@Url String url, @HeaderMap Map<String, String> headers);

        /**
         * pk fills the path of one benefit receipt.
         */
        @GET("profiles/api/benefit_receipts/{pk}/")
        Call<UmwDetailResponseModel> getUMWReceiptDetails(@HeaderMap Map<String, String> headers, @Path("pk") int pk);

        @GET("profiles/api/benefit_categories/")
        Call<List<BenefitCategory>> getBenefitCategory(@HeaderMap Map<String, String> headers);

        /**
         * Both values go as query parameters, and the date string is sent exactly as the caller
         * formatted it.
         */
        @GET("profiles/api/benefit_types/")
        Call<BenefitTypePage> getBenefitType(@HeaderMap Map<String, String> headers,
                                             @Query("benefit_category") int category, @Query("date") String date);

        /**
         * A null img adds no part, and attachments adds one part per element, so an empty list
         * adds none.
         */
        @Multipart
        @POST("profiles/api/benefit_receipts/")
        Call<Object> uploadFBReceipts(@HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> fields,
                                      @Part MultipartBody.Part img, @Part List<MultipartBody.Part> attachments);

        /**
         * The HTTP verb is PATCH. A part named _method also goes out, carrying whatever body the
         * caller built, beside the fields and files.
         */
        @Multipart
        @PATCH("profiles/api/benefit_receipts/{pk}/")
        Call<Object> updateUMWReceipts(@HeaderMap Map<String, String> headers, @Path("pk") int pk,
                                       @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part img,
                                       @Part List<MultipartBody.Part> attachments, @Part("_method") RequestBody method);

        // receipts: Ledvance, Pru, Trend Setter
        @GET
        Call<unnamed.ReceiptPageResponse> getTrendReceipts(@retrofit2.http.Url String url, @HeaderMap Map<String, String> headers);

        /**
         * user goes in the query next to the pk in the path, so pk 12 and user 5 give
         * trend/receipts/12/?user=5.
         */
        @GET("profiles/api/trend/receipts/{pk}/")
        Call<unnamed.TrendReceiptDetailsResponse> getTrendReceiptDetails(@HeaderMap Map<String, String> headers,
                                                                         @Path("pk") int pk, @Query("user") int user);

        @GET("profiles/api/trend/user_types/")
        Call<java.util.List<unnamed.TrendUserTypeModel>> getTrendUserType(@HeaderMap Map<String, String> headers);

        @GET("profiles/api/trend/categories/")
        Call<unnamed.TrendCategoryModel> getTrendCategory(@HeaderMap Map<String, String> headers);

        @GET("profiles/api/trend/customers/")
        Call<unnamed.TrendCustomerModel> getTrendCustomer(@HeaderMap Map<String, String> headers);

        /**
         * Unlike uploadReceipts and uploadFBReceipts, every file travels in the one attachments
         * list, with no separate image part.
         */
        @retrofit2.http.Multipart
        @POST("profiles/api/trend/receipts/")
        Call<unnamed.ReceiptUploadResponse> uploadTrendReceipts(@HeaderMap Map<String, String> headers,
                                                                @retrofit2.http.PartMap Map<String, okhttp3.RequestBody> fields,
                                                                @retrofit2.http.Part java.util.List<okhttp3.MultipartBody.Part> attachments);

        /**
         * An update sent as POST to the receipt's own path. attachmentsToDelete and method go as
         * parts named attachments_to_delete and _method with the bodies the caller built, and pk
         * fills the path although it is the last parameter.
         */
        @retrofit2.http.Multipart
        @POST("profiles/api/trend/receipts/{pk}/")
        Call<unnamed.ReceiptUploadResponse> updateTrendReceipt(@HeaderMap Map<String, String> headers,
                                                               @retrofit2.http.PartMap Map<String, okhttp3.RequestBody> fields,
                                                               @retrofit2.http.Part java.util.List<okhttp3.MultipartBody.Part> attachments,
                                                               @retrofit2.http.Part("attachments_to_delete") okhttp3.RequestBody attachmentsToDelete,
                                                               @retrofit2.http.Part("_method") okhttp3.RequestBody method,
                                                               @Path("pk") int pk);

        @GET
        Call<unnamed.ReceiptListResponse> getLedReceipts(@retrofit2.http.Url String url, @HeaderMap Map<String, String> headers);

        /**
         * Like getTrendReceiptDetails, pk goes in the path and user in the query.
         */
        @GET("profiles/api/led/receipts/{pk}/")
        Call<unnamed.DocumentItem> getLedReceiptDetails(@HeaderMap Map<String, String> headers, @Path("pk") int pk,
                                                        @Query("user") int user);

        @retrofit2.http.Multipart
        @POST("profiles/api/led/receipts/")
        Call<unnamed.ReceiptUploadResponse> uploadLedReceipt(@HeaderMap Map<String, String> headers,
                                                             @retrofit2.http.PartMap Map<String, okhttp3.RequestBody> fields,
                                                             @retrofit2.http.Part java.util.List<okhttp3.MultipartBody.Part> files);

        /**
         * Same shape as updateTrendReceipt without a delete list.
         */
        @retrofit2.http.Multipart
        @POST("profiles/api/led/receipts/{pk}/")
        Call<unnamed.ReceiptUploadResponse> updateLedReceipt(@HeaderMap Map<String, String> headers,
                                                             @retrofit2.http.PartMap Map<String, okhttp3.RequestBody> fields,
                                                             @retrofit2.http.Part java.util.List<okhttp3.MultipartBody.Part> files,
                                                             @retrofit2.http.Part("_method") okhttp3.RequestBody method,
                                                             @Path("pk") int pk);

        @GET
        Call<unnamed.PruAllReceiptResponse> getPruReceipts(@retrofit2.http.Url String url, @HeaderMap Map<String, String> headers);

        @GET("profiles/api/pru/benefit_receipts/{pk}/")
        Call<unnamed.PruDetailResponse> getPruReceiptDetails(@HeaderMap Map<String, String> headers, @Path("pk") int pk);

        /**
         * A boolean query is written as true or false, giving upload_permitted=true or
         * upload_permitted=false.
         */
        @GET("profiles/api/pru/benefit_categories/")
        Call<unnamed.BenefitCategoryPage> getPruBenefitCategory(@HeaderMap Map<String, String> headers,
                                                                @Query("upload_permitted") boolean uploadPermitted);

        @GET("profiles/api/pru/benefit_types/")
        Call<unnamed.PaginatedBenefitTypes> getPruBenefitType(@HeaderMap Map<String, String> headers,
                                                              @Query("benefit_category") int categoryId);

        @GET("profiles/api/pru/dependents/")
        Call<unnamed.BenefitDependentModel> getBenefitDependent(@HeaderMap Map<String, String> headers,
                                                                @Query("organization") int orgId);

        /**
         * Here the category id fills the path rather than a query.
         */
        @GET("profiles/api/pru/available_credit/{category}/")
        Call<unnamed.PruAvailableCreditModel> getAvailableCreditFor(@HeaderMap Map<String, String> headers,
                                                                    @Path("category") int categoryId);

        /**
         * ResponseBody skips conversion, so on success the caller reads the server's answer
         * itself.
         */
        @retrofit2.http.Multipart
        @POST("profiles/api/pru/benefit_receipts/")
        Call<okhttp3.ResponseBody> uploadPruReceipt(@HeaderMap Map<String, String> headers,
                                                    @retrofit2.http.PartMap Map<String, okhttp3.RequestBody> fields,
                                                    @retrofit2.http.Part java.util.List<okhttp3.MultipartBody.Part> files);

        /**
         * Posted to the claim's own path; uploadPruReceipt picks this over the create call
         * whenever pk is not -1.
         */
        @retrofit2.http.Multipart
        @POST("profiles/api/pru/benefit_receipts/{pk}/")
        Call<okhttp3.ResponseBody> updatePruReceipt(@HeaderMap Map<String, String> headers,
                                                    @retrofit2.http.PartMap Map<String, okhttp3.RequestBody> fields,
                                                    @retrofit2.http.Part java.util.List<okhttp3.MultipartBody.Part> files,
                                                    @Path("pk") int pk);

        // news feed
        @GET("feeds/api/posts/")
        Single<FeedResponse> getFeedsList(@HeaderMap Map<String, String> headers, @Query("page") int page);

        /**
         * Same path as getFeedItem; the two differ only in the Rx type and in the model Gson fills
         * from the answer.
         */
        @GET("feeds/api/posts/{feedID}/")
        Observable<FeedDetailResponse> getFeedDetail(@HeaderMap Map<String, String> headers, @Path("feedID") int feedId);

        @GET("feeds/api/posts/{feedID}/")
        Single<FeedItem> getFeedItem(@HeaderMap Map<String, String> headers, @Path("feedID") int feedId);

        /**
         * page picks a comment page by number, while getMoreComments follows a full address
         * instead.
         */
        @GET("feeds/api/posts/{feedID}/comments/")
        Observable<CommentsResponse> getComments(@HeaderMap Map<String, String> headers, @Path("feedID") int feedId,
                                                 @Query("page") int page);

        @GET
        Observable<CommentsResponse> getMoreComments(@HeaderMap Map<String, String> headers, @Url String url);

        /**
         * A RequestBody is sent untouched, with the content type the caller gave it.
         */
        @POST("feeds/api/posts/{feedID}/comments/")
        Single<CommentResponse> makeCommentOnPost(@HeaderMap Map<String, String> headers, @Path("feedID") int feedId,
                                                  @Body RequestBody body);

        /**
         * No request body is sent; the comment id alone in the path selects the target.
         */
        @POST("feeds/api/comments/{commentID}/like/")
        Single<LikeResponse> doLikeOnComment(@HeaderMap Map<String, String> headers, @Path("commentID") int commentId);

        @POST("feeds/api/posts/{feedID}/appreciate/")
        Single<ClapResponse> clapOnFeed(@HeaderMap Map<String, String> headers, @Path("feedID") int feedId);

        /**
         * The Scalars converter sends body as it is, and the Content-type header labels it as
         * JSON, so body must already be JSON text.
         */
        @Headers({"Content-type: application/json"})
        @POST("feeds/api/posts/{feedID}/vote/")
        Single<FeedItem> votePoll(@HeaderMap Map<String, String> headers, @Path("feedID") int pollId, @Body String body);

        /**
         * As with votePoll, body must already be JSON text.
         */
        @Headers({"Content-type: application/json"})
        @POST("feeds/api/posts/{feedID}/priority/")
        Single<FeedItem> updateFeedPriority(@HeaderMap Map<String, String> headers, @Path("feedID") int feedId,
                                            @Body String body);

        @GET("feeds/api/posts/{feedID}/appreciators/")
        Single<ClappedUsersResponse> getClappedUsersList(@HeaderMap Map<String, String> headers,
                                                         @Path("feedID") int feedId, @Query("page") int page);

        /**
         * The query goes as the search parameter, and a null query leaves it out.
         */
        @GET("feeds/api/users/")
        Observable<List<FeedUser>> searchUsers(@HeaderMap Map<String, String> headers, @Query("search") String query);

        /**
         * The Scalars converter turns the int into a plain-text part, so 2 becomes a part named
         * shared_with holding 2. Each images element becomes its own part.
         */
        @Multipart
        @POST("feeds/api/posts/")
        Single<FeedItem> doCreatePostCall(@HeaderMap Map<String, String> headers, @Part("title") RequestBody title,
                                          @Part("description") RequestBody description,
                                          @Part List<MultipartBody.Part> images, @Part("shared_with") int sharedWith);

        /**
         * A PATCH request; deletedImageIds goes as a plain-text part exactly as the caller
         * formatted it.
         */
        @Multipart
        @PATCH("feeds/api/posts/{feedID}/")
        Single<FeedItem> doEditPostCall(@HeaderMap Map<String, String> headers, @Path("feedID") int feedId,
                                        @Part("title") RequestBody title, @Part("description") RequestBody description,
                                        @Part List<MultipartBody.Part> images,
                                        @Part("deleted_image_ids") String deletedImageIds);

        /**
         * No scalar converter accepts a CreatePollRequest, so Gson writes it as the JSON body.
         */
        @POST("feeds/api/polls/")
        Single<FeedItem> doCreatePollCall(@HeaderMap Map<String, String> headers, @Body CreatePollRequest request);

        /**
         * This takes no header map, so none of the app's headers go with this request.
         */
        @GET
        Single<GifResponse> getGIFs(@Url String url);

        // nominations
        @GET("nominations/api/categories/{pk}/questions/")
        Call<QuestionsModel> getNominateYourselfQuestions(@HeaderMap Map<String, String> headers, @Path("pk") int categoryId);

        /**
         * The answer uses the same model as getOrgByRegCode.
         */
        @GET("nominations/api/departments/")
        Call<OrgByRegCodeModel> getDepartmentsList(@HeaderMap Map<String, String> headers);

        /**
         * Form-encoded: each fields entry becomes a name=value pair in the request body.
         */
        @FormUrlEncoded
        @POST("nominations/api/team_member_nominations/")
        Call<MyNominationsDetailResponse> nominateTeamMember(@HeaderMap Map<String, String> headers,
                                                             @FieldMap Map<String, String> fields);

        /**
         * Same path as getNominationDetailList, but with no type query.
         */
        @GET("nominations/api/nominations/{pk}/")
        Call<MyNominationsDetailResponse> getNominationDetail(@HeaderMap Map<String, String> headers, @Path("pk") int nominationId);

        /**
         * user and category go as query parameters on the team-member nomination list.
         */
        @GET("nominations/api/team_member_nominations/")
        Single<CategoryListResponse> getThumbsUpBossCount(@HeaderMap Map<String, String> headers, @Query("user") int userPk,
                                                          @Query("category") int categoryId);

        /**
         * The team_members path also serves getLineManagers and searchByAny; only their query
         * parameters differ.
         */
        @GET("nominations/api/team_members/")
        Single<TeamMemberPage> getNominateTeamMemberList(@HeaderMap Map<String, String> headers, @Query("page") int page);

        @GET("nominations/api/categories/")
        Single<NominationCategoryListResponse> getNominationCategoryList(@HeaderMap Map<String, String> headers);

        /**
         * A null search is left out of the query, so the page is not narrowed by text.
         */
        @GET("nominations/api/nominations/")
        Single<CategoryListResponse> getNominations(@HeaderMap Map<String, String> headers, @Query("type") String type,
                                                    @Query("page") int page, @Query("search") String search);

        @GET("nominations/api/team_members/")
        Single<TeamMemberPage> getLineManagers(@HeaderMap Map<String, String> headers, @Query("department") int departmentPk,
                                               @Query("page") int page, @Query("search") String search);

        @GET("nominations/api/nominations/{pk}/")
        Call<MyNominationsDetailResponse> getNominationDetailList(@HeaderMap Map<String, String> headers,
                                                                  @Path("pk") int nominationId, @Query("type") String type);

        /**
         * file must carry its own part name, while nominateYourself turns plain strings into the
         * text parts in fields.
         */
        @Multipart
        @POST("nominations/api/nominations/")
        Call<MyNominationsDetailResponse> nominateYourself(@HeaderMap Map<String, String> headers,
                                                           @PartMap Map<String, RequestBody> fields,
                                                           @Part MultipartBody.Part file);

        /**
         * Form-encoded like nominateTeamMember, with the nomination id filling the path.
         */
        @FormUrlEncoded
        @POST("nominations/api/nominations/{pk}/review/")
        Call<MyNominationsDetailResponse> updateApproveRejectStatus(@HeaderMap Map<String, String> headers,
                                                                    @FieldMap Map<String, String> fields,
                                                                    @Path("pk") int nominationId);

        @GET("nominations/api/team_members/")
        Single<TeamMemberPage> searchByAny(@HeaderMap Map<String, String> headers, @Query("search") String text,
                                           @Query("page") int page);
    }

    /**
     * The cached service, replaced by getInstance when the base URL changes and only touched under
     * getInstance's class lock.
     */
    private static RestService instance;

    /**
     * Kept so getInstance can compare it with AppController's current base URL.
     */
    private final String baseUrl;
    private final Endpoints endpoints;
    /**
     * Created on the same Retrofit as endpoints, so it shares the base URL, the converters and the
     * callback thread.
     */
    public final RestInterface api;

    /**
     * Private, so instances come only through getInstance.
     */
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
        // Posts each enqueued call's callback onto the main looper.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Scalars comes before Gson because Retrofit tries converters in order and Gson accepts
        // every type; this way String and primitive bodies go as plain text rather than quoted
        // JSON. RxJava2CallAdapterFactory.create() runs Rx calls on the subscribing thread, so the
        // main-thread executor reaches only enqueue-style callbacks.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }

    /**
     * Reads the base URL on every call and builds a new service when it differs from the cached
     * one's. The method is synchronized, so two threads cannot both build one.
     */
    public static synchronized RestService getInstance(Context context) {
        String baseUrl = AppController.getInstance().getBaseUrl();
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new RestService(baseUrl);
        }
        return instance;
    }

    /**
     * Wrappers like this enqueue at once. The callback's T must match the endpoint's body, such as
     * OrgByRegCodeModel here, because enqueue checks nothing.
     */
    public <T> void getOrgByRegCode(Map<String, String> headers, String registrationCode, MyCallback<T> callback) {
        enqueue(endpoints.getOrgByRegCode(headers, registrationCode), callback);
    }

    public <T> void getDeptByOrgPK(Map<String, String> headers, int orgPk, MyCallback<T> callback) {
        enqueue(endpoints.getDeptByOrgPK(headers, orgPk), callback);
    }

    /**
     * Flattens the request into string fields under Gson's serialized names, so a property holding
     * 30 is sent as "30" and true as "true". Gson omits null properties by default, so those send
     * nothing, and a nested object property makes getAsString throw.
     */
    public <T> void registerUser(Map<String, String> headers, RegistrationRequest request, MyCallback<T> callback) {
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(request).getAsJsonObject().entrySet()) {
            fields.put(field.getKey(), field.getValue().getAsString());
        }
        enqueue(api.registerUser(headers, fields), callback);
    }

    // main screen
    public <T> void getDashboardData(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getDashboardData(headers), callback);
    }

    public <T> void getTotalPointsSummary(Map<String, String> headers, MyCallback<T> callback) {
        // Served by the shared RestInterface rather than Endpoints, through the same enqueue and
        // callback path.
        enqueue(api.getTotalPointsSummary(headers), callback);
    }

    public <T> void getPointsSummaryByPeriod(Map<String, String> headers, String period, MyCallback<T> callback) {
        enqueue(api.getPointsSummaryByPeriod(headers, period), callback);
    }

    public <T> void getHistoryByYear(Map<String, String> headers, String date, MyCallback<T> callback) {
        enqueue(api.getHistoryByYear(headers, date), callback);
    }

    public <T> void getHistoryByCategoryAndYear(Map<String, String> headers, String category, String date,
                                                MyCallback<T> callback) {
        enqueue(api.getHistoryByCategoryAndYear(headers, category, date), callback);
    }

    /**
     * url is handed to RestInterface unchanged, so it must be an address the caller already holds.
     */
    public <T> void getNextPageHistory(Map<String, String> headers, String url, MyCallback<T> callback) {
        enqueue(api.getNextPageHistory(headers, url), callback);
    }

    public <T> void getWhatsHappening(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(api.whatsHappening(headers), callback);
    }

    // settings, appreciations, KPIs, cash reward
    public <T> void getPrivacySettings(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(api.getPrivacySettings(headers), callback);
    }

    public <T> void setPrivacySettings(Map<String, String> headers, Map<String, Boolean> settings, MyCallback<T> callback) {
        // The settings map goes to RestInterface exactly as the caller filled it.
        enqueue(api.setPrivacySettings(headers, settings), callback);
    }

    public <T> void getCustomerSupport(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(api.getCustomerSupport(headers), callback);
    }

    public <T> void getP2PUserStrengthsFilter(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getP2PUserStrengthsFilter(headers), callback);
    }

    public <T> void getOrgList(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getOrgList(headers), callback);
    }

    /**
     * filters goes straight into the query map, so a null value fails when the request is built.
     */
    public <T> void getAppreciations(Map<String, String> headers, Map<String, String> filters, MyCallback<T> callback) {
        enqueue(endpoints.getAppreciations(headers, filters), callback);
    }

    /**
     * Each Integer in params becomes a query value through toString.
     */
    public <T> void getDepartmentDetails(Map<String, String> headers, Map<String, Integer> params, MyCallback<T> callback) {
        enqueue(endpoints.getDepartmentDetails(headers, params), callback);
    }

    /**
     * url is the whole address of the graph data, used as given.
     */
    public <T> void getHODBarGraphData(Map<String, String> headers, String url, MyCallback<T> callback) {
        enqueue(endpoints.getHODBarGraphData(headers, url), callback);
    }

    // rewards catalogue

    // redemption, wallet, addresses

    // receipts: Luxottica, UMW
    public <T> void getBrandCategory(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getBrandCategory(headers), callback);
    }

    public <T> void getFrameCategory(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getFrameCategory(headers), callback);
    }

    /**
     * img must already carry its form name and file, and fields become the text parts.
     */
    public <T> void uploadReceipts(Map<String, String> headers, Map<String, RequestBody> fields, MultipartBody.Part img,
                                   MyCallback<T> callback) {
        enqueue(endpoints.uploadReceipts(headers, fields, img), callback);
    }

    /**
     * The page address comes first and headers second, matching the endpoint's parameter order.
     */
    public <T> void getAllReceipts(String url, Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getAllReceipts(url, headers), callback);
    }

    public <T> void getReceiptDetails(Map<String, String> headers, int pk, MyCallback<T> callback) {
        enqueue(endpoints.getReceiptDetails(headers, pk), callback);
    }

    public <T> void getFBReceipts(String url, Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getFBReceipts(url, headers), callback);
    }

    public <T> void getUMWReceiptDetails(Map<String, String> headers, int pk, MyCallback<T> callback) {
        enqueue(endpoints.getUMWReceiptDetails(headers, pk), callback);
    }

    public <T> void getBenefitCategory(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getBenefitCategory(headers), callback);
    }

    /**
     * category and date go into the query exactly as passed.
     */
    public <T> void getBenefitType(Map<String, String> headers, int category, String date, MyCallback<T> callback) {
        enqueue(endpoints.getBenefitType(headers, category, date), callback);
    }

    /**
     * A null img adds no part, and each attachments element becomes its own part.
     */
    public <T> void uploadFBReceipts(Map<String, String> headers, Map<String, RequestBody> fields, MultipartBody.Part img,
                                     List<MultipartBody.Part> attachments, MyCallback<T> callback) {
        enqueue(endpoints.uploadFBReceipts(headers, fields, img, attachments), callback);
    }

    /**
     * pk fills the path, and method goes as the _method part with the body the caller built.
     */
    public <T> void updateUMWReceipts(Map<String, String> headers, int pk, Map<String, RequestBody> fields,
                                      MultipartBody.Part img, List<MultipartBody.Part> attachments, RequestBody method,
                                      MyCallback<T> callback) {
        enqueue(endpoints.updateUMWReceipts(headers, pk, fields, img, attachments, method), callback);
    }

    // receipts: Ledvance, Pru, Trend Setter
    public <T> void getTrendReceipts(String url, Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getTrendReceipts(url, headers), callback);
    }

    /**
     * pk goes in the path and user in the query.
     */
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

    /**
     * All files go in attachments, with no separate image part.
     */
    public <T> void uploadTrendReceipts(Map<String, String> headers, Map<String, okhttp3.RequestBody> fields,
                                        java.util.List<okhttp3.MultipartBody.Part> attachments, MyCallback<T> callback) {
        enqueue(endpoints.uploadTrendReceipts(headers, fields, attachments), callback);
    }

    /**
     * pk comes last here but still fills the path; attachmentsToDelete and method are parts the
     * caller builds.
     */
    public <T> void updateTrendReceipt(Map<String, String> headers, Map<String, okhttp3.RequestBody> fields,
                                       java.util.List<okhttp3.MultipartBody.Part> attachments,
                                       okhttp3.RequestBody attachmentsToDelete, okhttp3.RequestBody method, int pk,
                                       MyCallback<T> callback) {
        enqueue(endpoints.updateTrendReceipt(headers, fields, attachments, attachmentsToDelete, method, pk), callback);
    }

    public <T> void getLedReceipts(String url, Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getLedReceipts(url, headers), callback);
    }

    /**
     * Same split as getTrendReceiptDetails: pk goes in the path, user in the query.
     */
    public <T> void getLedReceiptDetails(Map<String, String> headers, int pk, int user, MyCallback<T> callback) {
        enqueue(endpoints.getLedReceiptDetails(headers, pk, user), callback);
    }

    public <T> void uploadLedReceipt(Map<String, String> headers, Map<String, okhttp3.RequestBody> fields,
                                     java.util.List<okhttp3.MultipartBody.Part> files, MyCallback<T> callback) {
        enqueue(endpoints.uploadLedReceipt(headers, fields, files), callback);
    }

    /**
     * There is no delete list here; method and pk work as in updateTrendReceipt.
     */
    public <T> void updateLedReceipt(Map<String, String> headers, Map<String, okhttp3.RequestBody> fields,
                                     java.util.List<okhttp3.MultipartBody.Part> files, okhttp3.RequestBody method, int pk,
                                     MyCallback<T> callback) {
        enqueue(endpoints.updateLedReceipt(headers, fields, files, method, pk), callback);
    }

    public <T> void getPruReceipts(String url, Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getPruReceipts(url, headers), callback);
    }

    public <T> void getPruReceiptDetails(Map<String, String> headers, int pk, MyCallback<T> callback) {
        enqueue(endpoints.getPruReceiptDetails(headers, pk), callback);
    }

    public <T> void getPruBenefitCategory(Map<String, String> headers, boolean uploadPermitted, MyCallback<T> callback) {
        // uploadPermitted goes as upload_permitted=true or upload_permitted=false.
        enqueue(endpoints.getPruBenefitCategory(headers, uploadPermitted), callback);
    }

    public <T> void getPruBenefitType(Map<String, String> headers, int categoryId, MyCallback<T> callback) {
        enqueue(endpoints.getPruBenefitType(headers, categoryId), callback);
    }

    public <T> void getBenefitDependent(Map<String, String> headers, int orgId, MyCallback<T> callback) {
        // orgId goes as the organization query parameter.
        enqueue(endpoints.getBenefitDependent(headers, orgId), callback);
    }

    public <T> void getAvailableCreditFor(Map<String, String> headers, int categoryId, MyCallback<T> callback) {
        // categoryId fills the path of the available-credit request.
        enqueue(endpoints.getAvailableCreditFor(headers, categoryId), callback);
    }

    /** A Pru claim, created (pk -1) or updated; the callback gets the server's answer as it is, success or error. */
    public void uploadPruReceipt(Map<String, String> headers, Map<String, okhttp3.RequestBody> fields,
                                 java.util.List<okhttp3.MultipartBody.Part> files, int pk, Callback<okhttp3.ResponseBody> callback) {
        (pk == -1 ? endpoints.uploadPruReceipt(headers, fields, files) : endpoints.updatePruReceipt(headers, fields, files, pk))
                .enqueue(callback);
    }

    // news feed
    public Single<FeedResponse> getFeedsList(int page) {
        // headers() is read now, when the Single is made, not at subscription, and the request
        // goes out only once something subscribes.
        return endpoints.getFeedsList(headers(), page);
    }

    public Observable<FeedDetailResponse> getFeedDetailObservable(int feedId) {
        // An Observable form of the same post; it emits one item and then completes, as Retrofit's
        // body observables do.
        return endpoints.getFeedDetail(headers(), feedId);
    }

    public Single<FeedItem> getFeedDetailsById(int feedId) {
        return endpoints.getFeedItem(headers(), feedId);
    }

    public Observable<CommentsResponse> getCommentsListObservable(int feedId, int page) {
        return endpoints.getComments(headers(), feedId, page);
    }

    public Observable<CommentsResponse> getMoreComments(String url) {
        // url is the full address of another comment page, used as given.
        return endpoints.getMoreComments(headers(), url);
    }

    public Single<CommentResponse> makeCommentOnPost(int feedId, RequestBody body) {
        return endpoints.makeCommentOnPost(headers(), feedId, body);
    }

    public Single<LikeResponse> doLikeOnComment(int commentId) {
        return endpoints.doLikeOnComment(headers(), commentId);
    }

    public Single<ClapResponse> clapOnFeed(int feedId) {
        return endpoints.clapOnFeed(headers(), feedId);
    }

    public Single<FeedItem> votePoll(int pollId, String body) {
        // body must already be JSON text, because nothing here serializes it.
        return endpoints.votePoll(headers(), pollId, body);
    }

    public Single<FeedItem> updateFeedPriority(int feedId, String body) {
        return endpoints.updateFeedPriority(headers(), feedId, body);
    }

    public Single<String> doReportAbuseCall(int feedId, String body) {
        // Reaches RestInterface, and the answer arrives as a plain String.
        return api.doReportAbuseCall(headers(), feedId, body);
    }

    public Completable doDeleteFeedCall(int feedId) {
        // Completable reports only success or error, with no body.
        return api.doDeleteFeedCall(headers(), feedId);
    }

    public Single<ResponseBody> downloadImage(String url) {
        // No app headers are sent, and the bytes come back as an unread ResponseBody that the
        // subscriber must read and close.
        return api.downloadImage(url);
    }

    public Single<ClappedUsersResponse> getClappedUsersList(int feedId, int page) {
        return endpoints.getClappedUsersList(headers(), feedId, page);
    }

    public Observable<List<FeedUser>> searchUsers(String query) {
        // Each query string makes a separate request, so the caller decides how often to search.
        return endpoints.searchUsers(headers(), query);
    }

    public Single<FeedItem> doCreatePostCall(RequestBody title, RequestBody description, List<MultipartBody.Part> images,
                                             int sharedWith) {
        // The caller builds every part; only the headers are added here.
        return endpoints.doCreatePostCall(headers(), title, description, images, sharedWith);
    }

    public Single<FeedItem> doEditPostCall(int feedId, RequestBody title, RequestBody description,
                                           List<MultipartBody.Part> images, String deletedImageIds) {
        return endpoints.doEditPostCall(headers(), feedId, title, description, images, deletedImageIds);
    }

    public Single<FeedItem> doCreatePollCall(CreatePollRequest request) {
        // Gson writes the request as the JSON body.
        return endpoints.doCreatePollCall(headers(), request);
    }

    /** GIFs from the address the caller built on the gif_base_url setting. */
    public Single<GifResponse> getGIFs(String url) {
        return endpoints.getGIFs(url);
    }

    /**
     * Fetched for every Rx call, so each call uses AppController's headers as they are when the
     * method runs.
     */
    private static Map<String, String> headers() {
        return AppController.getInstance().getHeaders();
    }

    // nominations
    public <T> void getNominateYourselfQuestions(Map<String, String> headers, int categoryId, MyCallback<T> callback) {
        enqueue(endpoints.getNominateYourselfQuestions(headers, categoryId), callback);
    }

    public <T> void getDepartmentsList(Map<String, String> headers, MyCallback<T> callback) {
        enqueue(endpoints.getDepartmentsList(headers), callback);
    }

    public <T> void nominateTeamMember(Map<String, String> headers, Map<String, String> fields, MyCallback<T> callback) {
        enqueue(endpoints.nominateTeamMember(headers, fields), callback);
    }

    /** The team-member nomination with this id, with its answers. */
    public <T> void getThumbsUpBossDetailsNominated(Map<String, String> headers, int nominationId, MyCallback<T> callback) {
        // Goes through getNominationDetail, which sends no type query, unlike
        // getNominationDetailList.
        enqueue(endpoints.getNominationDetail(headers, nominationId), callback);
    }

    public Single<CategoryListResponse> getThumbsUpBossCount(int userPk, int categoryId) {
        // userPk and categoryId go as the user and category query parameters.
        return endpoints.getThumbsUpBossCount(headers(), userPk, categoryId);
    }

    public Single<TeamMemberPage> getNominateTeamMemberList(int page) {
        return endpoints.getNominateTeamMemberList(headers(), page);
    }

    /** The nomination categories, each with its end date and whether one nominates oneself in it. */
    public Single<NominationCategoryListResponse> getNominationCategoryList() {
        return endpoints.getNominationCategoryList(headers());
    }

    /** A page of nominations of a type: "my_nominations" (made by the user) or "my_review" (waiting for the user). */
    public Single<CategoryListResponse> getNominations(String type, int page, String search) {
        return endpoints.getNominations(headers(), type, page, search);
    }

    /** A page of a department's people, to pick a line manager from. */
    public Single<TeamMemberPage> getLineManagers(int departmentPk, int page, String search) {
        // departmentPk, page and search go as query parameters on team_members, with a null search
        // left out.
        return endpoints.getLineManagers(headers(), departmentPk, page, search);
    }

    /** One nomination with its answers, as its nominator ("my_nominations") or its reviewer ("my_review") sees it. */
    public <T> void getNominationDetailList(String authToken, int nominationId, String type, MyCallback<T> callback) {
        // Only the Authorization header built from authToken is sent, not AppController's header
        // set.
        enqueue(endpoints.getNominationDetailList(authorization(authToken), nominationId, type), callback);
    }

    /** The fields go as plain parts beside the file. */
    public <T> void nominateYourself(String authToken, Map<String, String> fields, MultipartBody.Part file,
                                     MyCallback<T> callback) {
        // Each value becomes a text/plain part, to which OkHttp adds charset=utf-8, so an entry
        // with key k and value v gives a part named k holding v.
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            parts.put(field.getKey(), RequestBody.create(okhttp3.MediaType.parse("text/plain"), field.getValue()));
        }
        enqueue(endpoints.nominateYourself(authorization(authToken), parts, file), callback);
    }

    /** A reviewer's decision: {comment, reviewer, approval_status yes|no}. */
    public <T> void updateApproveRejectStatus(String authToken, Map<String, String> fields, int nominationId,
                                              MyCallback<T> callback) {
        // fields go form-encoded, and the nomination id fills the path.
        enqueue(endpoints.updateApproveRejectStatus(authorization(authToken), fields, nominationId), callback);
    }

    /**
     * Builds a map holding only Authorization, with the token as given, so the caller supplies any
     * prefix. A null token gives an empty map, and the request goes without the header.
     */
    private static Map<String, String> authorization(String authToken) {
        Map<String, String> headers = new HashMap<>();
        if (authToken != null) {
            headers.put("Authorization", authToken);
        }
        return headers;
    }

    public Single<TeamMemberPage> searchByAny(String text, int page) {
        // text goes as the search parameter and page as page.
        return endpoints.searchByAny(headers(), text, page);
    }

    /**
     * The raw cast attaches any MyCallback; the caller must choose T to match the endpoint's body
     * type, since nothing here checks it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void enqueue(Call<?> call, MyCallback<?> callback) {
        call.enqueue((Callback) callback);
    }
}
