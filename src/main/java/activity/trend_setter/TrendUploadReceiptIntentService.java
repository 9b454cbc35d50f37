/*
 * Uploads a batch of trend-setter receipts in the background, sending one multipart request for
 * each entry of the intent's requestModelList. onHandleIntent turns each ReceiptUploadRequest2
 * into text fields plus attachments, which are scaled images or raw files. It then calls
 * RestService to create receipts when the intent's pk is -1, or to update the receipt with that pk
 * otherwise. Results come back through this service's onSuccess and onFailure, and both post a
 * ReceiptEvent on the default EventBus. The pk read from the intent applies to every request in
 * the batch, and currentRequest is overwritten on each pass of the loop.
 */
package activity.trend_setter;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiRequest;
import unnamed.CharUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageScaleTask;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import unnamed.ReceiptEvent;
import unnamed.ReceiptUploadRequest2;
import unnamed.ReceiptUploadResponse;
import okhttp3.RequestBody;
import unnamed.StringUtils;
import unnamed.ReceiptItem;

import utils.AppController;

public class TrendUploadReceiptIntentService extends IntentService implements RestCallback {

    /**
     * Set to "success" or to a failure's localized message by the callbacks, and sent as the
     * event's status text.
     */
    public String status = "error";
    public ArrayList<ReceiptUploadRequest2> requestModels;
    public ReceiptUploadRequest2 currentRequest;
    /**
     * Read from the intent's "pk" extra. A value of -1, which is also the default when the extra
     * is absent, puts the whole batch in create mode.
     */
    public int primaryKey = -1;
    /**
     * Used together in update mode: each field is encoded to ISO-8859-1 bytes, and those bytes are
     * then decoded as UTF-8.
     */
    public static final Charset latin1Charset = Charset.forName("ISO-8859-1");
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    public TrendUploadReceiptIntentService() {
        super("UploadReceiptIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The intent must carry requestModelList. If it is absent, getParcelableArrayListExtra
        // returns null and the size() call below throws.
        requestModels = intent.getParcelableArrayListExtra("requestModelList");
        primaryKey = intent.getIntExtra("pk", -1);

        for (int i = 0; i < requestModels.size(); i++) {
            currentRequest = requestModels.get(i);

            HashMap<String, RequestBody> map = new HashMap<>();
            RequestBody fileData;
            JSONArray jsonArray = new JSONArray();
            JSONObject item = new JSONObject();
            try {
                // Only update mode re-encodes the values. ASCII text passes through unchanged
                // because its bytes are the same in both charsets, so pk 42 still yields "42".
                if (primaryKey != -1) {
                    item.put("brand_category", new String(currentRequest.brandCategory.getBytes(latin1Charset), utf8Charset));
                    item.put("brand_id", new String(currentRequest.brandId.getBytes(latin1Charset), utf8Charset));
                    item.put("units", new String(currentRequest.units.getBytes(latin1Charset), utf8Charset));
                    item.put("pk", new String(String.valueOf(primaryKey).getBytes(latin1Charset), utf8Charset));
                } else {
                    item.put("brand_category", currentRequest.brandCategory);
                    item.put("brand_id", currentRequest.brandId);
                    item.put("units", currentRequest.units);
                }
            } catch (JSONException e) {
                // A JSONException is only printed. The item is still sent with whatever keys were
                // put before the failure.
                e.printStackTrace();
            }
            // The server receives a one-element JSON array as the text of the "items" field.
            jsonArray.put(item);
            fileData = RequestBody.create(MediaType.parse("text/plain"), jsonArray.toString());
            map.put("items", fileData);

            // The MediaType for the challenge_id body comes from StringUtils.buildMediaType, which
            // is also handed the map, challengeDate and the "challenge_date" key.
            fileData = RequestBody.create(
                    StringUtils.buildMediaType(MediaType.parse("text/plain"), currentRequest.challengeDate, map, "challenge_date", "text/plain"), currentRequest.challengeId);
            map.put("challenge_id", fileData);

            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            Exception partError = null;
            List<ReceiptItem> items = currentRequest.documents;
            if (items != null) {
                for (int j = 0; j < items.size(); j++) {
                    Uri fileUri = items.get(j).fileUri;
                    MultipartBody.Part part = null;

                    try {
                        String filePath = CharUtils.getFilePath(this, fileUri);
                        // The last four characters decide the type, so the checks for three-letter
                        // extensions include the dot. For example, "a.jpeg" gives "jpeg" and
                        // "b.PNG" gives ".PNG". A path shorter than four characters throws here,
                        // and the catch below records it as a part error.
                        String ext = filePath.substring(filePath.length() - 4);
                        String imagePath;
                        File file;
                        if (ext.equalsIgnoreCase("jpeg") ||
                                ext.equalsIgnoreCase(".jpg") ||
                                ext.equalsIgnoreCase(".png")) {
                            ImageScaleTask scaleTask = new ImageScaleTask(this);
                            try {
                                // get() blocks this worker thread until the scale task finishes. A
                                // failure leaves imagePath null, new File(null) then throws, and
                                // the outer catch records that exception.
                                imagePath = scaleTask.execute(filePath, ext, "500", "80").get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                imagePath = null;
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                                imagePath = null;
                            }
                            file = new File(imagePath);
                        } else {
                            file = new File(filePath);
                        }

                        // create RequestBody instance from file
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                        // MultipartBody.Part is used to send also the actual file name
                        part = MultipartBody.Part.createFormData("attachments", file.getName(), requestFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only the last failure is kept, but any single one is enough to skip this
                        // request.
                        partError = e;
                    }

                    // A failed entry adds a null part. The request is dropped just below, so that
                    // part is never sent.
                    parts.add(part);
                }
            }
            if (partError != null) {
                // Reports the failure with no Call and picks the request type by the same pk rule
                // as the upload, then moves on to the next request.
                onFailure(null, partError, primaryKey == -1 ? ApiRequest.RequestType.UPLOAD_RECEIPTS : ApiRequest.RequestType.UPDATE_RECEIPT);
                continue;
            }

            // Follows the same pattern as challenge_id. The two nested buildMediaType calls are
            // given customer and solution_portfolio with their keys, and the outer result types
            // the date_of_receipt body.
            fileData = RequestBody.create(StringUtils.buildMediaType(
                    StringUtils.buildMediaType(
                            MediaType.parse("text/plain"), currentRequest.customer,
                            map, "customer", "text/plain"), currentRequest.solutionPortfolio,
                    map, "solution_portfolio", "text/plain"), currentRequest.dateOfReceipt);
            map.put("date_of_receipt", fileData);

            // TextUtils.isEmpty is true for null or "", so remarks is sent only when it has text.
            if (!TextUtils.isEmpty(currentRequest.remarks)) {
                fileData = RequestBody.create(MediaType.parse("text/plain"), currentRequest.remarks);
                map.put("remarks", fileData);
            }


            // Create goes to uploadTrendReceipts. Update also sends the attachments to delete as
            // text, a "PATCH" text part and the pk, through a MyCallback tagged UPDATE_RECEIPT.
            if (primaryKey == -1) {
                RestService.getInstance(getApplicationContext())
                        .uploadTrendReceipts(AppController.getInstance().getHeaders(),
                                map, parts, new MyCallback<>(this, this, false, null, ApiRequest.RequestType.UPLOAD_RECEIPTS));
            } else {
                RestService.getInstance(getApplicationContext())
                        .updateTrendReceipt(AppController.getInstance().getHeaders(),
                                map, parts,
                                RequestBody.create(MediaType.parse("text/plain"), currentRequest.attachmentsToDelete.toString()),
                                RequestBody.create(MediaType.parse("text/plain"), "PATCH"), primaryKey,
                                new MyCallback<>(this, this, false, null, ApiRequest.RequestType.UPDATE_RECEIPT));
            }

        }
    }

    @Override
    public void onSuccess(Response response, ApiRequest.RequestType apiRequestType) {
        // Expects the body to be a ReceiptUploadResponse and posts a 200 event carrying the pk
        // that response returned.
        status = "success";
        ReceiptUploadResponse data = (ReceiptUploadResponse) response.body();
        ReceiptEvent event = new ReceiptEvent(200, status, data.pk);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiRequest.RequestType apiRequestType) {
        // Posts a 400 event with pk -1. t must not be null, since its message is read directly.
        status = t.getLocalizedMessage();
        ReceiptEvent event = new ReceiptEvent(400, status, -1);
        EventBus.getDefault().post(event);
    }
}
