/*
 * Uploads a batch of flexi-benefit receipts in the background and reports each one through a
 * system notification whose id is the receipt's index in the batch. For each ReceiptUploadRequest,
 * onHandleIntent builds the text fields, a main image wrapped in a FileProgressRequestBody, and
 * any document attachments. It then calls RestService to create the receipt when pk is -1, or to
 * update it otherwise. Each call gets its own RestCallback, which shows a completion notification
 * and posts a 200 ReceiptStatusEvent once every receipt in the batch has succeeded. Failures go to
 * the service's onFailure, which clears all notifications and posts a 400 event; a receipt whose
 * documents cannot be read is skipped with a retry notification.
 */
package activity.umw;

import activity.userprofile.MainActivity;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import crimson.fullerton.rewardz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiRequest;
import unnamed.CharUtils;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImagePathTask;
import com.nguyenhoanglam.imagepicker.model.Image;
import unnamed.ImageScaleTask;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import androidx.core.app.NotificationCompat;
import unnamed.FileProgressRequestBody;
import unnamed.ReceiptItem;
import unnamed.ReceiptStatusEvent;
import unnamed.ReceiptUploadRequest;
import okhttp3.RequestBody;
import unnamed.StringUtils;

import utils.AppController;

public class FBUploadReceiptIntentService extends IntentService implements RestCallback, FileProgressRequestBody.UploadCallback<ReceiptUploadRequest> {

    /**
     * Set to "success" by the success paths or to a failure's message, and passed as the event's
     * status.
     */
    public String status = "error";
    public ArrayList<ReceiptUploadRequest> requestModels;
    public ReceiptUploadRequest currentRequest;
    public NotificationManager notificationManager;
    /**
     * currentIndex and lastReceiptNumber are written just before each upload and read only by the
     * service-level onSuccess.
     */
    public int currentIndex = -1;
    public String lastReceiptNumber = "";
    /**
     * Set by showUploadError just before the notification is built, because type 1 puts this item
     * in the retry intent's imageList.
     */
    public Image lastFailedItem;

    /**
     * Type 1 opens FlexiBenefitUploadReceiptActivity with lastFailedItem and the failed request so it
     * can be retried. Type 0 opens MainActivity. Any other type leaves contentIntent null.
     */
    public void showNotification(int id, String title, String text, int progressMax, int progress,
                                 int smallIcon, int largeIcon, boolean ongoing, int type, ReceiptUploadRequest failedData) {
        NotificationCompat.Builder builder;
        PendingIntent resultPendingIntent = null;

        // Fetched again on every call. onFailure reads this field, so it stays null until at least
        // one notification has been shown.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel. Calling createNotificationChannel again
        // with the same id does not add a second channel, so each call recreates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "ID";
            // The user-visible name of the channel.
            CharSequence channelName = "Name";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
            builder = new NotificationCompat.Builder(getApplicationContext(), mChannel.getId());
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext(), (String) null);
        }
        switch (type) {
            case 1:
                Intent resultIntent = new Intent(this, FlexiBenefitUploadReceiptActivity.class);

                ArrayList<Image> imageItems = new ArrayList<>();
                imageItems.add(lastFailedItem);
                resultIntent.putParcelableArrayListExtra("imageList", imageItems);
                resultIntent.putExtra("failedData", failedData);

                // The notification id doubles as the request code, so each receipt keeps its own
                // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras when the same index is
                // used again.
                resultPendingIntent = PendingIntent.getActivity(
                        this, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            case 0:
                Intent notificationIntent = new Intent(this, MainActivity.class);
                notificationIntent.putExtra("fromReceiptUploadNotification", true);
                notificationIntent.putExtra("action", "upload_receipt");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                resultPendingIntent = PendingIntent.getActivity(
                        this, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
        }

        builder.setOngoing(ongoing);
        // With onlyAlertOnce set, reposting an id that is still on screen updates it without a new
        // alert.
        builder.setOnlyAlertOnce(true);
        builder.setSmallIcon(smallIcon);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), largeIcon));
        builder.setColor(ContextCompat.getColor(this, R.color.holo_red_dark));
        builder.setContentTitle(title);
        builder.setContentInfo(getString(R.string.text));
        builder.setContentText(text);
        builder.setContentIntent(resultPendingIntent);
        builder.setPriority(-1);
        builder.setProgress(progressMax, progress, false);
        builder.setAutoCancel(true);
        // A finished notification cancels its id first. It is then posted anew rather than
        // silently updating a notification still shown under that id.
        if (!ongoing) {
            if (notificationManager != null) {
                notificationManager.cancel(id);
            }
        }
        if (notificationManager != null) {
            notificationManager.notify(id, builder.build());
        }
    }

    /**
     * Logs the failure and shows a non-ongoing type 1 notification with warning icons, which
     * reopens the upload screen for this receipt.
     */
    public void showUploadError(int index, String receiptNumber, Image item, ReceiptUploadRequest requestModel) {
        System.out.println("Upload error for receipt " + receiptNumber);
        lastFailedItem = item;
        showNotification(index, getString(R.string.receipt_upload_failed), String.format("%s: %s", getString(R.string.receipt_number), receiptNumber),
                0, 0, android.R.drawable.stat_sys_warning, android.R.drawable.stat_sys_warning, false, 1, requestModel);
    }

    public FBUploadReceiptIntentService() {
        super("UploadReceiptIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        requestModels = intent.getParcelableArrayListExtra("requestModelList");
        // Each upload's callback captures total and the one-element succeeded array. The array
        // lets the anonymous class change the shared count.
        final int total = requestModels.size();
        final int[] succeeded = {0};
        // Both the create call and the update call below are tagged UPLOAD_RECEIPTS.
        ApiRequest.RequestType apiRequestType = ApiRequest.RequestType.UPLOAD_RECEIPTS;

        for (int i = 0; i < requestModels.size(); i++) {
            currentRequest = requestModels.get(i);

            HashMap<String, RequestBody> map = new HashMap<>();
            RequestBody fileData;

            fileData = RequestBody.create(MediaType.parse("text/plain"), currentRequest.receiptNumber);
            map.put("receipt_number", fileData);

            // A value of -1 marks an unset category or type, and such fields are left out of the
            // form.
            if (currentRequest.benefitCategory != -1) {
                fileData = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currentRequest.benefitCategory));
                map.put("benefit_category", fileData);
            }

            if (currentRequest.benefitType != -1) {
                fileData = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currentRequest.benefitType));
                map.put("benefit_type", fileData);
            }

            // The nested buildMediaType calls receive description and amount with their keys and
            // the map. The outer result types the date_of_receipt body.
            fileData = RequestBody.create(StringUtils.buildMediaType(
                    StringUtils.buildMediaType(
                            MediaType.parse("text/plain"), currentRequest.description,
                            map, "benefit_description", "text/plain"), currentRequest.amount,
                    map, "amount", "text/plain"), currentRequest.dateOfReceipt);
            map.put("date_of_receipt", fileData);

            if (!TextUtils.isEmpty(currentRequest.remark)) {
                fileData = RequestBody.create(MediaType.parse("text/plain"), currentRequest.remark);
                map.put("remarks", fileData);
            }

            // Every receipt is sent with units fixed at "1".
            fileData = RequestBody.create(MediaType.parse("text/plain"), "1");
            map.put("units", fileData);

            // A pk other than -1 marks an update. Only updates send attachments_to_delete.
            if (currentRequest.pk != -1) {
                fileData = RequestBody.create(MediaType.parse("text/plain"), currentRequest.attachmentsToDelete.toString());
                map.put("attachments_to_delete", fileData);
            }

            MultipartBody.Part imgBody = null;

            String imagePath;
            ImagePathTask task = new ImagePathTask(this);
            try {
                // get() blocks until ImagePathTask returns. On interruption or task failure, the
                // original imagePath is used as is.
                imagePath = task.execute(currentRequest.imagePath).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
                imagePath = currentRequest.imagePath;
            } catch (ExecutionException e) {
                e.printStackTrace();
                imagePath = currentRequest.imagePath;
            }
            // The service's own onSuccess reads these fields; each upload below answers to its own
            // callback, which keeps its receipt's index and number.
            currentIndex = i;
            lastReceiptNumber = currentRequest.receiptNumber;
            // The uploaded bytes come from the resolved path, while the form file name below comes
            // from the original imagePath.
            FileProgressRequestBody<ReceiptUploadRequest> requestFile = new FileProgressRequestBody<>(new File(imagePath), this, i, getString(R.string.uploading_receipt), currentRequest.receiptNumber, 0, currentRequest);

            // MultipartBody.Part is used to send also the actual file name
            imgBody = MultipartBody.Part.createFormData("img", new File(currentRequest.imagePath).getName(), requestFile);

            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            boolean partFailed = false;
            List<ReceiptItem> items = currentRequest.documentItems;
            if (items != null) {
                for (int j = 0; j < items.size(); j++) {
                    Uri fileUri = items.get(j).fileUri;
                    MultipartBody.Part part = null;

                    try {
                        String filePath = CharUtils.getFilePath(this, fileUri);
                        // Only the last three characters are checked, so "a.jpg" and "b.PNG" are
                        // scaled, while "c.jpeg" ends in "peg" and is sent unscaled. A path under
                        // three characters throws and counts as a failed part.
                        String ext = filePath.substring(filePath.length() - 3);
                        String imagePath2;
                        File file;
                        if (ext.equalsIgnoreCase("jpg") ||
                                ext.equalsIgnoreCase("png")) {
                            ImageScaleTask task2 = new ImageScaleTask(this);
                            try {
                                // If scaling fails, the unscaled file is sent instead.
                                imagePath2 = task2.execute(filePath, ext, "500", "80").get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                imagePath2 = filePath;
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                                imagePath2 = filePath;
                            }
                            file = new File(imagePath2);
                        } else {
                            file = new File(filePath);
                        }

                        // create RequestBody instance from file
                        RequestBody requestFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                        // MultipartBody.Part is used to send also the actual file name
                        part = MultipartBody.Part.createFormData("attachments", file.getName(), requestFile2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        partFailed = true;
                    }

                    // A failed entry adds null here, but partFailed makes the receipt skip the
                    // upload below.
                    parts.add(part);
                }
            }
            // A document that could not be read stops this receipt, and its failure notification
            // offers a retry.
            if (partFailed) {
                // The retry item is built from the main image, with the batch index as its id. A
                // skipped receipt posts no event, so succeeded can no longer reach total and the
                // batch's 200 event is not sent.
                showUploadError(i, currentRequest.receiptNumber, new Image(i, new File(currentRequest.imagePath).getName(), currentRequest.imagePath), currentRequest);
                continue;
            }

            // Copied into final variables so that a response arriving later reports the receipt it
            // belongs to, not whichever one currentRequest holds by then.
            final int index = i;
            final String receiptNumber = currentRequest.receiptNumber;
            final ReceiptUploadRequest request = currentRequest;
            RestCallback callback = new RestCallback() {
                @Override
                public void onSuccess(Response response, ApiRequest.RequestType type) {
                    status = "success";
                    showNotification(index, getString(R.string.upload_complete), String.format("%s: %s", getString(R.string.receipt_number), receiptNumber),
                            0, 0, android.R.drawable.stat_sys_upload_done, android.R.drawable.stat_sys_upload_done, false, 0, request);
                    // Posts the batch event only on the success that brings the count to total.
                    // With 3 receipts, the third success to arrive posts it, whatever order they
                    // finish in.
                    if (++succeeded[0] == total) {
                        EventBus.getDefault().post(new ReceiptStatusEvent(200, status));
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t, ApiRequest.RequestType type) {
                    // Any single failure is handled as a batch failure: all notifications are
                    // cleared and a 400 event is posted.
                    FBUploadReceiptIntentService.this.onFailure(call, t, type);
                }
            };

            // pk -1 creates a receipt; any other value updates that receipt.
            if (currentRequest.pk != -1) {
                RestService.getInstance(getApplicationContext())
                        .updateUMWReceipts(AppController.getInstance().getHeaders(),
                                currentRequest.pk, map, imgBody, parts,
                                RequestBody.create(MediaType.parse("text/plain"), "PATCH"),
                                new MyCallback<>(this, callback, false, null, apiRequestType));
            } else {
                RestService.getInstance(getApplicationContext())
                        .uploadFBReceipts(AppController.getInstance().getHeaders(),
                                map, imgBody, parts, new MyCallback<>(this, callback, false, null,
                                        apiRequestType));
            }
        }
    }

    @Override
    public void onSuccess(Response response, ApiRequest.RequestType apiRequestType) {
        status = "success";

        // Builds its notification from currentIndex, lastReceiptNumber and currentRequest, which
        // hold the values of the last receipt the loop prepared.
        showNotification(currentIndex, getString(R.string.upload_complete), String.format("%s: %s", getString(R.string.receipt_number), lastReceiptNumber),
                0, 0, android.R.drawable.stat_sys_upload_done, android.R.drawable.stat_sys_upload_done, false, 0, currentRequest);

        // Posts the 200 event only when currentIndex is the last position, for example index 2 in
        // a batch of 3.
        if (requestModels.size() - 1 == currentIndex) {
            ReceiptStatusEvent event = new ReceiptStatusEvent(200, status);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiRequest.RequestType apiRequestType) {
        // t must not be null, since its message is read directly.
        status = t.getLocalizedMessage();
        // cancelAll removes every notification this app shows, including those for receipts that
        // already succeeded.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        ReceiptStatusEvent event = new ReceiptStatusEvent(400, status);
        EventBus.getDefault().post(event);
    }
}
