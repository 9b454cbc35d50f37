/*
 * Declares the Retrofit service contract for the app's backend. Each abstract method maps to one
 * HTTP request whose verb, path and body encoding are fixed by its annotations, and Retrofit
 * generates the implementation at runtime. Nearly every method takes a header map that the caller
 * fills per call, so this interface does not hold or share any header state. Methods returning
 * Call send nothing until the caller executes or enqueues the Call. Single and Completable methods
 * need an RxJava 2 call adapter and send the request when subscribed.
 */
package com.velnelin.rewardsm.module.retrofit;

import com.velnelin.rewardsm.module.activities.EditProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import unnamed.AddressListResponse;
import unnamed.AddressModel;
import io.reactivex.Completable;
import unnamed.DeliveryAddressRequest;
import unnamed.UserProfile;
import okhttp3.MultipartBody;
import unnamed.NormalRewardsModel;
import io.reactivex.Single;
import unnamed.RedeemRequest;
import unnamed.RedemptionDetailModel;
import unnamed.RedemptionResponse;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import unnamed.RewardsModel;
import unnamed.SpecialDealsResponse;

/**
 * Call<String> methods need a converter on the Retrofit instance that can produce a String, while
 * model-typed returns need one that maps the body onto those classes. The factories registered
 * where this interface is instantiated decide which converter applies.
 */
public interface RestInterface {
// login
    // profiles/api/token-auth/  POST
    @FormUrlEncoded
    @POST("profiles/api/token-auth/")
    Call<String> login(@Header("USER-AGENT") String userAgent, @Header("Accept-Language") String lang, @FieldMap Map<String, String> map);
// get chat users
    //profiles/api/layer_user/ GET
    @GET("profiles/api/layer_user/")
    Call<String> getChatUsers(@HeaderMap Map<String, String> headers);

    // Join group chat
    @FormUrlEncoded
    @POST("profiles/api/layer/group/")
    Call<String> joinEventChatRoom(@HeaderMap Map<String, String> header, @FieldMap HashMap<String, Integer> post);

    //profiles/api/layer/ POST
    @FormUrlEncoded
    @POST("profiles/api/layer/")
    Call<String> respondToChallenge(@HeaderMap Map<String, String> header, @FieldMap HashMap<String, String> param);

    /**
     * A path without a leading slash resolves against the base URL's own path, so a base ending in
     * /v1/ yields /v1/events/api/whats_on. Paths starting with a slash resolve from the host root
     * instead.
     */
    @GET("events/api/whats_on")
    Call<String> whatsHappening(@HeaderMap Map<String, String> header);

    @GET("services/api/connect/")
    Call<String> checkConnectedService(@HeaderMap Map<String, String> header);
    /**
     * serviceName is URL-encoded before substitution, so a value containing a slash becomes %2F
     * and stays within one path segment.
     */
    @GET("services/api/disconnect/{serviceName}/")
    Call<String> disconnectService(@HeaderMap Map<String, String> header,
                                   @Path("serviceName") String serviceName);
    @GET()
    Call<String> getRewardDetail(@HeaderMap Map<String, String> header, @Url String url);

    @GET("facilities/api/categories/")
    Call<String> getFacilityCategories(@HeaderMap Map<String, String> headers);

    /**
     * Retrofit keeps the fixed query string in the template and substitutes pk into the path, so
     * pk "7" gives profiles/api/organizations/7/?affiliated=1&appreciation.
     */
    @GET("profiles/api/organizations/{pk}/?affiliated=1&appreciation")
    Call<String> getDepartmentsOfOrg(@HeaderMap Map<String, String> headers,
                                     @Path("pk") String pk);

    @GET
    Call<String> getEventDetails(@HeaderMap Map<String, String> headers,
                                 @Url String url);

    @GET
    Call<String> getEventPhotos(@HeaderMap Map<String, String> headers,
                                @Url String url);

    @GET
    Call<String> getEvents(@HeaderMap Map<String, String> headers,
                           @Url String url);

    @GET
    Call<String> getNotifications(@HeaderMap Map<String, String> headers, @Url String url);

    @PUT("push_notifications/api/notifications/{pk}/mark_read/")
    Call<String> markNotificationAsRead(@HeaderMap Map<String, String> headers,
                                        @Path("pk") String notificationPK);

    @GET("profiles/api/organizations/?affiliated=1&appreciation")
    Call<String> getOrganization(@HeaderMap Map<String, String> headers);


    @GET("profiles/api/departments/")
    Call<String> getDepartments(@HeaderMap Map<String, String> headers);

    @GET("profiles/api/customersupport/")
    Call<String> getCustomerSupport(@HeaderMap Map<String, String> headers);

    /**
     * No header map here, so this method adds no headers of its own. Form encoding turns each map
     * entry into a URL-encoded key=value pair, joined with &.
     */
    @FormUrlEncoded
    @POST
    Call<String> postToWorkplace(@Url String url, @FieldMap Map<String, String> params);

    @GET
    Call<String> getWorkID(@Url String url);

    /**
     * Posts to the same endpoint as both referSomeone overloads. This one sends plain form fields
     * only.
     */
    @FormUrlEncoded
    @POST("messages/api/send/")
    Call<String> referral(@HeaderMap Map<String, String> header,
                          @FieldMap Map<String, String> param);

    /**
     * Form POST to a caller-chosen URL. The third parameter supplies the form fields.
     */
    @FormUrlEncoded
    @POST
    Call<String> rsvpEvent(@HeaderMap Map<String, String> headers,
                           @Url String url, @FieldMap HashMap<String, String> header);

    @GET
    Call<String> getAnnouncements(@HeaderMap Map<String, String> headers,
                                  @Url String url);

    /**
     * The leading slash resolves this path from the host root, dropping any path in the base URL.
     * pk is an int, so it can never be null and is written in decimal: 12 gives
     * /rewards/api/specialdeals/12.
     */
    @GET("/rewards/api/specialdeals/{pk}")
    Call<RewardsModel> getListOfSpecialDeals(@HeaderMap Map<String, String> header,
                                                    @Path("pk") int pk);

    @GET("/rewards/api/browse_reward_categories/")
    Call<NormalRewardsModel> getNormalRewards(@HeaderMap Map<String, String> headers);

    @GET("/rewards/api/specialdeals/")
    Call<SpecialDealsResponse> getSpecialDeals(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("profiles/api/users/reset_password/")
    Call<String> resetPassword(@HeaderMap Map<String, String> header,
                               @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/profiles/api/register")
    Call<ResponseBody> registerUser(@HeaderMap Map<String, String> header,
                                               @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("push_notifications/api/gcm/")
    Call<String> registerGCM(@HeaderMap Map<String, String> header,
                                                  @FieldMap Map<String, String> params);

    /**
     * POST with neither body nor fields, so an empty body is sent to the URL the caller gives.
     */
    @POST()
    Call<String> sendAuthCode(@HeaderMap Map<String, String> headers,
                              @Url String url);

    @FormUrlEncoded
    @PUT
    Call<String> editCaption(@HeaderMap Map<String, String> headers,
                             @Url String url, @FieldMap HashMap<String, String> header);

    /**
     * Each PartMap entry becomes a part named by its key. The file Part carries no name from this
     * declaration, so it must already hold its own form name and filename.
     */
    @Multipart
    @POST
    Call<String> addPhotoToEvent(@HeaderMap Map<String, String> headers,
                                 @Url String url,
                                 @PartMap Map<String, RequestBody> param,
                                 @Part MultipartBody.Part file);

    @DELETE
    Call<String> deletePhoto(@HeaderMap Map<String, String> headers,
                             @Url String url);

    /**
     * notificationPK is URL-encoded into the path, and the DELETE carries no body.
     */
    @DELETE("push_notifications/api/notifications/{pk}/")
    Call<String> deleteNotification(@HeaderMap Map<String, String> header,
                                    @Path("pk") String notificationPK);

    /**
     * Removing every notification is issued as a GET here, resolved from the host root.
     */
    @GET("/push_notifications/api/notifications/delete_all/")
    Call<String> deleteAllNotification(@HeaderMap Map<String, String> header);

    @GET("/facilities/api/facilities/{pk}")
    Call<String> getFacilityDetails(@HeaderMap Map<String, String> headers,
                                    @Path("pk") String item_pk);

    @GET
    Call<String> getNearByRewards(@HeaderMap Map<String, String> headers,
                                  @Url String url);

    @FormUrlEncoded
    @POST("facilities/api/checkin/")
    Call<String> checkIntoFacility(@HeaderMap Map<String, String> headers,
                                   @FieldMap Map<String, String> map);

    @GET
    Call<String> getFacilitiesByCategory(@HeaderMap Map<String, String> headers,
                                         @Url String url);

    @GET("finance/api/transactions/points_summary/")
    Call<String> getTotalPointsSummary(@HeaderMap Map<String, String> header);

    @GET("finance/api/point_categories/")
    Call<String> getPointCategories(@HeaderMap Map<String, String> header);

    /**
     * Sent as ?period=value. A null period omits the parameter altogether.
     */
    @GET("finance/api/transactions/point_categories/")
    Call<String> getPointsSummaryByPeriod(@HeaderMap Map<String, String> header,
                                          @Query("period") String period);

    @GET("finance/api/transactions/yearly/")
    Call<String> getHistoryByYear(@HeaderMap Map<String, String> header,
                                  @Query("date") String date);

    /**
     * Shares its path with getHistoryByYear. A null category is omitted, which makes the request
     * identical to getHistoryByYear with the same date. Category c and date d give
     * ?category=c&date=d.
     */
    @GET("finance/api/transactions/yearly/")
    Call<String> getHistoryByCategoryAndYear(@HeaderMap Map<String, String> header,
                                             @Query("category") String category,
                                             @Query("date") String date);

    /**
     * Fetches whatever URL the caller prepared, with the caller's headers.
     */
    @GET
    Call<String> getNextPageHistory(@HeaderMap Map<String, String> header,
                                    @Url String url);

    @GET
    Call<String> getHistoryDetails(@HeaderMap Map<String, String> header,
                                   @Url String url);



    @GET("profiles/api/leaderboard/")
    Call<String> getLeaderboard(@HeaderMap Map<String, String> header);

    /**
     * Same path as getLeaderboard plus ?filter=code. The int is always sent, so this method cannot
     * omit the filter.
     */
    @GET("profiles/api/leaderboard/")
    Call<String> getFilteredLeaderboard(@HeaderMap Map<String, String> header,
                                        @Query("filter") int code);

    /**
     * Boolean values are written via toString, so true becomes the field value "true".
     */
    @FormUrlEncoded
    @POST("/profiles/api/users/current/privacy_settings/")
    Call<String> setPrivacySettings(@HeaderMap Map<String, String> header,
                                    @FieldMap Map<String, Boolean> map);

    @GET("/profiles/api/users/current/privacy_settings/")
    Call<String> getPrivacySettings(@HeaderMap Map<String, String> header);

    @GET("push_notifications/api/badge_counter/")
    Call<String> getNotificationCount(@HeaderMap Map<String, String> header);


    /**
     * A list query repeats the key once per element. Category "food", sub categories ["a","b"] and
     * a null sort give rewards/api/rewards/?category=food&sub_category=a&sub_category=b.
     */
    @GET("rewards/api/rewards/")
    Call<RewardsModel> getRewardsList(@HeaderMap Map<String, String> header,
                                             @Query("category") String category,
                                             @Query("sub_category") List<String> subCategories,
                                             @Query("sort") String sort);

    /**
     * Adds q ahead of the same filters as getRewardsList. Because of the leading slash, it
     * resolves from the host root, whereas getRewardsList resolves against the base path.
     */
    @GET("/rewards/api/rewards/")
    Call<RewardsModel> getSearchedRewardsList(@HeaderMap Map<String, String> header,
                                                     @Query("q") String q,
                                                     @Query("category") String category,
                                                     @Query("sub_category") List<String> subCategories,
                                                     @Query("sort") String sort

    );

    @GET
    Call<RedemptionResponse> getFilteredRedemptionList(@HeaderMap Map<String, String> header,
                                                       @Url String url);

    @GET("/redemptions/api/redemptions/yearly/")
    Call<RedemptionResponse> getMyRedemption(@HeaderMap Map<String, String> header, @Query("date") String date);

    @GET("profiles/api/physical_address/")
    Call<AddressListResponse> getAddressesList(@HeaderMap Map<String, String> header);

    /**
     * POST without a body; id is substituted into the path. The response is parsed as a single
     * AddressModel.
     */
    @POST("/profiles/api/physical_address/{id}/mark_default/")
    Call<AddressModel> makeDefaultAddress(@HeaderMap Map<String, String> header,
                                          @Path("id") int id);

    /**
     * Deletion is done by POSTing to a delete sub-path rather than by an HTTP DELETE.
     */
    @POST("/profiles/api/physical_address/{id}/delete/")
    Call<String> deleteAddress(@HeaderMap Map<String, String> header,
                               @Path("id") int id);

    /**
     * Updates an existing address with PUT to its id. saveAddress below creates one with POST to
     * the collection path.
     */
    @FormUrlEncoded
    @PUT("profiles/api/physical_address/{id}/")
    Call<AddressModel> editAddress(@HeaderMap Map<String, String> header,
                                   @Path("id") int id,
                                   @FieldMap HashMap<String, String> map);

    /**
     * The RedeemRequest object is serialized by whichever converter accepts that type. There is no
     * form encoding, so the Content-Type comes from that converter.
     */
    @POST("redemptions/api/redemptions/")
    Call<String> redeemReward(@HeaderMap Map<String, String> header,
                                              @Body RedeemRequest requestBody);

    @GET("rewards/api/categories/")
    Call<String> getRewardCategories(@HeaderMap Map<String, String> header,
                                     @Query("type") String type);

    /**
     * Hits the same categories endpoint as getRewardCategories, but filters by category and
     * resolves from the host root.
     */
    @GET("/rewards/api/categories/")
    Call<String> getRewardSubcategories(@HeaderMap Map<String, String> header,
                                        @Query("category") String category);

    @FormUrlEncoded
    @POST("profiles/api/physical_address/")
    Call<AddressModel> saveAddress(@HeaderMap Map<String, String> header,
                                   @FieldMap HashMap<String, String> map);

    /**
     * Shares profiles/api/users/current/ with every editProfile and editProfileWithImage overload.
     * Here the body object goes through the converter.
     */
    @PUT("profiles/api/users/current/")
    Call<String> inputDeliveryAddress(@HeaderMap Map<String, String> header,
                                      @Body DeliveryAddressRequest.DeliveryAddressBody body);

    /**
     * This and the next two methods are typed only by their return model. The caller-supplied URL
     * decides what is fetched, and the response must match that model.
     */
    @GET
    Call<RewardsModel> getNextPageListOfRewards(@HeaderMap Map<String, String> header,
                                                       @Url String url);

    @GET
    Call<RedemptionResponse> getNextPageRedemption(@HeaderMap Map<String, String> header,
                                                   @Url String url);

    @GET
    Call<RewardsModel> getNextPageSearchResults(@HeaderMap Map<String, String> header,
                                                       @Url String url);

    @GET("/redemptions/api/redemptions/{redemption_pk}/")
    Call<RedemptionDetailModel> getRedemptionDetail(@HeaderMap Map<String, String> header,
                                                    @Path("redemption_pk") int redemptionPK);

    @GET("finance/api/appreciations/")
    Call<String> getAppreciateMessages(@HeaderMap Map<String, String> header,
                                       @Query("user") int user,
                                       @Query("strength") int strength);

    @GET
    Call<String> getAppreciateMessages(@HeaderMap Map<String, String> header,
                                       @Url String url);

    /**
     * pk is substituted before the fixed ?affiliated=1 query. The body is parsed into UserProfile.
     */
    @GET("profiles/api/users/{pk}/?affiliated=1")
    Call<UserProfile> getUserProfile(@HeaderMap Map<String, String> header,
                                                 @Path("pk") String userPk);

    /**
     * A prebuilt RequestBody is sent as is, with the media type it was created with, and no
     * converter runs.
     */
    @PUT("/redemptions/api/redemptions/{redemption_pk}/")
    Call<String> updateVoucherStatus(@HeaderMap Map<String, String> header,
                                     @Path("redemption_pk") int redemptionPK,
                                     @Body RequestBody body);

    @GET("/profiles/api/user_strengths/")
    Call<String> getAppreciateStrengths(@HeaderMap Map<String, String> header);

    /**
     * Multipart overload of referSomeone. It sends text parts from the map plus one part per
     * element of files, so an empty list adds no file parts. Java picks between this and the form
     * overload by argument types.
     */
    @Multipart
    @POST("/messages/api/send/")
    Call<String> referSomeone(@HeaderMap Map<String, String> header,
                              @PartMap HashMap<String, RequestBody> map,
                              @Part List<MultipartBody.Part> files);

    /**
     * Four overloads below target the same PUT endpoint. This one sends only text parts, the next
     * sends a converted object body, and the last two add an image part with or without extra text
     * parts.
     */
    @Multipart
    @PUT("profiles/api/users/current/")
    Call<String> editProfile(@HeaderMap Map<String, String> header,
                             @PartMap Map<String, RequestBody> map);

    @PUT("profiles/api/users/current/")
    Call<String> editProfile(@HeaderMap Map<String, String> header,
                             @Body EditProfile.ProfileRequest request);

    @Multipart
    @PUT("profiles/api/users/current/")
    Call<String> editProfileWithImage(@HeaderMap Map<String, String> header,
                                      @Part MultipartBody.Part image);

    @Multipart
    @PUT("profiles/api/users/current/")
    Call<String> editProfileWithImage(@HeaderMap Map<String, String> header,
                                      @PartMap Map<String, RequestBody> map,
                                      @Part MultipartBody.Part image);

    /**
     * The static Content-type header is added alongside the caller's map. The whole peopleIDs
     * string becomes the body.
     */
    @POST("push_notifications/api/notifications/")
    @Headers({"Content-type: application/json"})
    Call<String> sendGreeting(@HeaderMap Map<String, String> header,
                              @Body String peopleIDs);

    /**
     * Form-encoded overload of referSomeone, for sending fields without attachments.
     */
    @FormUrlEncoded
    @POST("/messages/api/send/")
    Call<String> referSomeone(@HeaderMap Map<String, String> header,
                              @FieldMap HashMap<String, String> map);

    /**
     * The same header rule as sendGreeting applies, so body must already be JSON text. The return
     * type works only if a matching call adapter is registered on the Retrofit instance.
     */
    @Headers({"Content-type: application/json"})
    @POST("feeds/api/posts/{feedID}/flag/")
    Single<String> doReportAbuseCall(@HeaderMap Map<String, String> header, @Path("feedID") int feedID, @Body String body);

    /**
     * Completable discards the response body and only signals success or failure.
     */
    @DELETE("feeds/api/posts/{feedID}/")
    Completable doDeleteFeedCall(@HeaderMap Map<String, String> header, @Path("feedID") int feedID);

    /**
     * Form POST of the password fields. The first map supplies headers, not fields.
     */
    @FormUrlEncoded
    @POST("profiles/api/users/current/set_password/")
    Call<String> changePassword(@HeaderMap Map<String, String> params, @FieldMap Map<String, String> map);

    @GET()
    Single<ResponseBody> downloadImage(@Url String fileUrl);


    @GET
    Call<String> getGreetings(@HeaderMap Map<String, String> headers,
                              @Url String url);


}
