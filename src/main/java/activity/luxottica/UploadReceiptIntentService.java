/*
 * On the IntentService worker thread, each request gets its text fields, its picture resolved to a
 * file and wrapped in a progress body, and one uploadReceipts call. That call carries an
 * UploadCallback bound to the request's index. The index is also the notification id and the
 * PendingIntent request code, so each receipt keeps one notification and one tap target. answered
 * counts the answers of the current list, success or failure alike. answer() posts the
 * ReceiptStatusEvent when that count reaches the list's size.
 */
package activity.luxottica;

import activity.userprofile.MainActivity;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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

import org.greenrobot.eventbus.EventBus;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiRequest;
import unnamed.FileProgressRequestBody;
import unnamed.ImagePathTask;
import unnamed.ImageSource;
import unnamed.ReceiptStatusEvent;
import unnamed.ReceiptUploadRequestModel;

import utils.AppController;

/**
 * Uploads the Luxottica receipts of one upload screen, one multipart call per receipt (its fields and
 * its picture). Each result is shown as a notification: a success opens the receipts section, a
 * failure reopens the upload screen with that receipt's picture and fields. When the last call has
 * answered, a ReceiptStatusEvent is posted.
 */
public class UploadReceiptIntentService extends IntentService implements FileProgressRequestBody.UploadCallback<ReceiptUploadRequestModel> {

    /**
     * The current intent's list; answer() compares the answer count with its size.
     */
    public ArrayList<ReceiptUploadRequestModel> requestModels;
    /**
     * Reset to 0 at each intent and raised once per answer in answer().
     */
    public int answered;

    public UploadReceiptIntentService() {
        super("UploadReceiptIntentService");
    }

    /**
     * Type 1 opens PickImageUploadReceiptActivity with the failed receipt's picture and fields, type 0
     * opens MainActivity's receipts; other types open nothing.
     */
    @Override
    public void showNotification(int id, String title, String text, int progressMax, int progress,
                                 int smallIcon, int largeIcon, boolean ongoing, int type, ReceiptUploadRequestModel failedData) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "ID");
        Intent intent = null;
        if (type == 1) {
            ArrayList<ImageSource> images = new ArrayList<>();
            // Uses the request's imagePath as it was given, not the file ImagePathTask resolved in
            // onHandleIntent, as both the Uri and the path.
            images.add(new ImageSource(Uri.fromFile(new File(failedData.imagePath)), failedData.imagePath));
            intent = new Intent(this, PickImageUploadReceiptActivity.class);
            intent.putParcelableArrayListExtra("imageList", images);
            intent.putExtra("failedData", failedData);
        } else if (type == 0) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("fromReceiptUploadNotification", true);
            intent.putExtra("action", "upload_receipt");
            // REORDER_TO_FRONT brings a running MainActivity forward; its onNewIntent then reads
            // "action" and opens the receipts section.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        if (intent != null) {
            // Using the notification id as request code keeps the PendingIntents of different
            // receipts apart. FLAG_UPDATE_CURRENT puts this call's extras into an existing one
            // with the same code, and FLAG_IMMUTABLE stops receivers from changing the intent.
            builder.setContentIntent(PendingIntent.getActivity(this, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        builder.setOngoing(ongoing);
        builder.setOnlyAlertOnce(true);
        builder.setSmallIcon(smallIcon);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setProgress(progressMax, progress, false);
        builder.setAutoCancel(true);
        // A final notification first cancels the progress one with the same id, so it is posted as
        // new and, despite setOnlyAlertOnce, alerts the user.
        if (!ongoing) {
            notificationManager.cancel(id);
        }
        notificationManager.notify(id, builder.build());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        requestModels = intent.getParcelableArrayListExtra("requestModelList");
        answered = 0;
        for (int i = 0; i < requestModels.size(); i++) {
            ReceiptUploadRequestModel request = requestModels.get(i);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("receipt_number", text(request.receiptNumber));
            map.put("brand", text(request.brand));
            map.put("brand_model", text(request.brandModel));
            map.put("brand_category", text(String.valueOf(request.brandCategory)));
            map.put("date_of_receipt", text(request.dateOfReceipt));
            map.put("amount", text(request.amount));
            map.put("units", text(request.unitSold));

            String imagePath;
            try {
                // get() blocks this worker thread until the picture is a local file.
                imagePath = new ImagePathTask(this).execute(request.imagePath).get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                // A picture that cannot be resolved shows this receipt's failure notification and
                // skips its upload.
                showUploadError(i, request);
                continue;
            }
            // The body is handed this service, index i and the receipt number; i is the same id
            // the final notification of this receipt uses.
            FileProgressRequestBody<ReceiptUploadRequestModel> requestFile = new FileProgressRequestBody<>(new File(imagePath),
                    this, i, getString(R.string.uploading_receipt), request.receiptNumber, 0, request);
            MultipartBody.Part img = MultipartBody.Part.createFormData("img", new File(imagePath).getName(), requestFile);
            RestService.getInstance(getApplicationContext()).uploadReceipts(AppController.getInstance().getHeaders(), map, img,
                    new MyCallback<>(this, new UploadCallback(i, request), false, null, ApiRequest.RequestType.UPLOAD_RECEIPTS));
        }
    }

    private static RequestBody text(String value) {
        // value is passed on unchanged, so each field must hold text.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Type 1 makes a tap on the notification reopen the upload screen with this request.
     */
    public void showUploadError(int index, ReceiptUploadRequestModel request) {
        showNotification(index, getString(R.string.receipt_upload_failed), String.format("%s: %s", getString(R.string.receipt_number), request.receiptNumber),
                0, 0, android.R.drawable.stat_sys_warning, android.R.drawable.stat_sys_warning, false, 1, request);
    }

    /** One receipt's answer: its notification, then the event once every receipt has answered. */
    private final class UploadCallback implements RestCallback<Object> {
        private final int index;
        private final ReceiptUploadRequestModel request;

        UploadCallback(int index, ReceiptUploadRequestModel request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public void onSuccess(Response<Object> response, ApiRequest.RequestType requestType) {
            // Type 0 makes a tap open MainActivity's receipts section.
            showNotification(index, getString(R.string.upload_complete), String.format("%s: %s", getString(R.string.receipt_number), request.receiptNumber),
                    0, 0, android.R.drawable.stat_sys_upload_done, android.R.drawable.stat_sys_upload_done, false, 0, request);
            // This answer posts the event only if it is the last one, so the event's code and
            // status belong to the last answer, not the whole list.
            answer(200, "success");
        }

        @Override
        public void onFailure(Call<Response<Object>> call, Throwable t, ApiRequest.RequestType requestType) {
            showUploadError(index, request);
            // The localized message may be null and goes into the event as it is.
            answer(400, t.getLocalizedMessage());
        }
    }

    private void answer(int statusCode, String status) {
        // The count, not the index, decides which answer is last: with three receipts, the third
        // answer to arrive posts the event, whichever receipt it belongs to.
        answered++;
        if (answered == requestModels.size()) {
            EventBus.getDefault().post(new ReceiptStatusEvent(statusCode, status));
        }
    }
}
