/*
 * Runs on the IntentService's single worker thread, one intent at a time. For each request it
 * builds the text fields, resolves the picture to a file wrapped in a progress-reporting body,
 * adds the documents, and hands them to RestService with an Answer bound to the receipt's index.
 * That index is also the notification id, so progress, success and failure of one receipt replace
 * one another in a single notification.
 */
package activity.ledvance;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import crimson.fullerton.rewardz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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
import unnamed.FileProgressRequestBody;
import unnamed.ImagePathTask;
import unnamed.LedItem;
import unnamed.LedReceiptUploadRequest;
import unnamed.ReceiptItem;

import utils.AppController;

/**
 * Uploads the Ledvance receipts of one upload screen in the background, one multipart call per
 * receipt: its fields, its product lines (JSON), its picture (with a progress notification) and its
 * supporting documents. A "pk" extra makes the call an update of that receipt (lines and documents
 * removed, added). Each result is shown as a notification.
 */
public class LedUploadReceiptIntentService extends IntentService implements FileProgressRequestBody.UploadCallback<LedReceiptUploadRequest> {

    /**
     * Filled from each new intent; position i in it is receipt i, whose notification id is i.
     */
    public ArrayList<LedReceiptUploadRequest> requestModels;

    public LedUploadReceiptIntentService() {
        super("LedUploadReceiptIntentService");
    }

    /**
     * Receives progress from the file body, which gets this service as its UploadCallback, and
     * final states from failed and Answer. Creating the existing "ID" channel again on each call
     * changes nothing.
     */
    @Override
    public void showNotification(int id, String title, String text, int progressMax, int progress, int smallIcon,
                                 int largeIcon, boolean ongoing, int type, LedReceiptUploadRequest options) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setOnlyAlertOnce keeps progress updates on one id from sounding each time; the final
        // calls pass 0 and 0, which shows no bar.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "ID")
                .setOngoing(ongoing).setOnlyAlertOnce(true).setSmallIcon(smallIcon).setContentTitle(title)
                .setContentText(text).setProgress(progressMax, progress, false).setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        requestModels = intent.getParcelableArrayListExtra("requestModelList");
        // -1, the default, means every receipt in the list is new; any other value is the pk of
        // the receipt being updated.
        int pk = intent.getIntExtra("pk", -1);
        for (int i = 0; i < requestModels.size(); i++) {
            LedReceiptUploadRequest request = requestModels.get(i);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("receipt_number", text(request.receiptNumber));
            map.put("date_of_receipt", text(request.dateOfReceipt));
            map.put("remarks", text(request.remarks));
            // The product lines travel as one JSON array in a text field, built by items().
            map.put("items", text(items(request).toString()));
            map.put("attachments_to_delete", text(request.attachmentsToDelete.toString()));
            map.put("items_to_delete", text(request.itemsToDelete.toString()));
            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            try {
                // get() blocks this worker thread until the picture is a local file.
                File picture = new File(new ImagePathTask(this).execute(request.img).get());
                parts.add(MultipartBody.Part.createFormData("img", picture.getName(), new FileProgressRequestBody<>(picture,
                        this, i, getString(R.string.uploading_receipt), request.receiptNumber, 0, request)));
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                // A receipt whose picture cannot be resolved gets the failure notification and no
                // upload; the loop goes on with the next receipt.
                failed(i, request);
                continue;
            }
            for (ReceiptItem document : request.documentItems) {
                Uri uri = document.fileUri;
                // A file: Uri already holds its path; any other scheme goes through
                // CharUtils.getFilePath to get one.
                String path = "file".equals(uri.getScheme()) ? uri.getPath() : CharUtils.getFilePath(this, uri);
                File file = new File(path);
                parts.add(MultipartBody.Part.createFormData("attachments", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
            // The request type follows the same pk test as the call below, so MyCallback is told
            // UPDATE_RECEIPT exactly when updateLedReceipt is used.
            MyCallback<Object> callback = new MyCallback<>(this, new Answer(i, request), false, null,
                    pk == -1 ? ApiRequest.RequestType.UPLOAD_RECEIPTS : ApiRequest.RequestType.UPDATE_RECEIPT);
            if (pk == -1) {
                RestService.getInstance(getApplicationContext()).uploadLedReceipt(AppController.getInstance().getHeaders(), map, parts, callback);
            } else {
                // The update sends "PATCH" as a text part beside the pk, with the same fields and
                // parts as an upload.
                RestService.getInstance(getApplicationContext()).updateLedReceipt(AppController.getInstance().getHeaders(), map, parts,
                        text("PATCH"), pk, callback);
            }
        }
    }

    /**
     * Builds one object per product line with the server's field names, in the order of
     * request.items.
     */
    private static JSONArray items(LedReceiptUploadRequest request) {
        JSONArray items = new JSONArray();
        try {
            for (LedItem item : request.items) {
                JSONObject line = new JSONObject();
                line.put("pk", item.pk);
                line.put("brand_category_name", item.brandCategoryName);
                line.put("brand", item.brand);
                line.put("brand_model", item.brandModel);
                line.put("units", item.units);
                // JSONObject.put with a Java null would drop the key, so a missing amount is
                // written as JSONObject.NULL and sent as an explicit null.
                line.put("amount", item.amount == null ? JSONObject.NULL : item.amount);
                items.put(line);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    private static RequestBody text(String value) {
        // null becomes "", so every key put in the map is always sent as a part.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /**
     * Type 1 and the warning icon mark a final, dismissable failure on the receipt's own
     * notification id.
     */
    private void failed(int index, LedReceiptUploadRequest request) {
        showNotification(index, getString(R.string.receipt_upload_failed), String.format("%s: %s", getString(R.string.receipt_number),
                request.receiptNumber), 0, 0, android.R.drawable.stat_sys_warning, android.R.drawable.stat_sys_warning, false, 1, request);
    }

    /** One receipt's answer, shown as its notification. */
    private final class Answer implements RestCallback<Object> {
        private final int index;
        private final LedReceiptUploadRequest request;

        Answer(int index, LedReceiptUploadRequest request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public void onSuccess(Response<Object> response, ApiRequest.RequestType requestType) {
            // Uses the upload-done icon and the same id, replacing that receipt's progress
            // notification.
            showNotification(index, getString(R.string.upload_complete), String.format("%s: %s", getString(R.string.receipt_number),
                    request.receiptNumber), 0, 0, android.R.drawable.stat_sys_upload_done, android.R.drawable.stat_sys_upload_done, false, 0, request);
        }

        @Override
        public void onFailure(Call<Response<Object>> call, Throwable t, ApiRequest.RequestType requestType) {
            // A failed answer, whatever its cause, shows the same notification as a picture that
            // could not be resolved.
            failed(index, request);
        }
    }
}
